/*
 * Popup in a game screen selling bombs for coins: buy1 trades 150 coins for one, buy2 250 coins
 * for three, and ok just closes. Short of coins, either buy button closes the window and stores a
 * ShowShopTask as the inherited eventTask so the shop opens. init must run before the first draw,
 * since draw uses the regions it loads.
 */
package com.torvivio.doodle.ui.window;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.LogEvent;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.ui.screen.GameScreen;
import com.torvivio.doodle.ui.screen.game.button.WindowGameButton;
import com.torvivio.doodle.ui.screen.game.widget.fontdrawer.BuyWindowFontDrawer;

public class BuyItemWindow extends GameWindow{

	private TextureRegion backGround;
	private TextureRegion tip1;
	private TextureRegion tip2;
	private BuyWindowFontDrawer drawer;
	private WindowGameButton ok;
	private WindowGameButton buy1;
	private WindowGameButton buy2;
	
	public BuyItemWindow(final GameScreen gameScreen){
		super(gameScreen);
		this.setSize(368, 316);
		this.drawer=new BuyWindowFontDrawer(this);

		this.ok=new WindowGameButton(210,15);
		// Centers the 368x316 window on a 480x800 screen, at x=56 and y=242.
		this.setPosition((480-this.getWidth())/2, (800-this.getHeight())/2);
		this.buy1=new WindowGameButton(50,90);
		this.buy2=new WindowGameButton(205,85);
		ok.setClickTask(new Runnable(){
			@Override
			public void run() {
				BuyItemWindow.this.quit();
			}});
		buy1.setClickTask(new Runnable(){
			@Override
			public void run() {
				// getNumber(true) reads the coin count for the price check; the price is then
				// passed to consumeNumber negated, as each window here does for coin.
				if(Comman.coin.getNumber(true)>=150){
					Comman.item1.consumeNumber(1);
					game.handler.logEvent("Bomb", LogEvent.entry("buy bomb","1"));
					Comman.coin.consumeNumber(-150);
					BuyItemWindow.this.quit();
				} else {
					BuyItemWindow.this.quit();
					BuyItemWindow.this.eventTask=new ShowShopTask(BuyItemWindow.this.gameScreen, BuyItemWindow.this, true);
				}
			}});
		buy2.setClickTask(new Runnable(){
			@Override
			public void run() {
				if(Comman.coin.getNumber(true)>=250){
					Comman.item1.consumeNumber(3);
					Comman.coin.consumeNumber(-250);
					game.handler.logEvent("Bomb", LogEvent.entry("buy bomb","3"));
					BuyItemWindow.this.quit();
				} else {
					BuyItemWindow.this.quit();
					BuyItemWindow.this.eventTask=new ShowShopTask(BuyItemWindow.this.gameScreen, BuyItemWindow.this, true);
				}
			}});
		
		addActor(ok);
		addActor(buy1);
		addActor(buy2);
	}

	@Override
	public void enter() {
		super.enter();
	}
	
	public void init(){
		this.backGround=Resource.getGameRegion("wbg");
		this.ok.init(Resource.getShopRegion("okay"), 123, 50);
		this.buy1.init(Resource.getGameRegion("b150"));
		this.buy2.init(Resource.getGameRegion("b250"));
		this.tip1=Resource.getGameRegion("item1");
		this.tip2=Resource.getGameRegion("item3");
	}
	
	/**
	 * Layers the background and both item tips under the child buttons, with the
	 * BuyWindowFontDrawer text on top; shader and color are reset first so state left on the
	 * shared batch does not tint the window.
	 */
	public void draw(SpriteBatch batch, float parentAlpha){
		batch.setShader(null);
		batch.setColor(Comman.NORMAL_COLOR);
		batch.draw(backGround, this.getX(), this.getY());
		batch.draw(tip1, this.getX()+35, this.getY()+140);
		batch.draw(tip2, this.getX()+175, this.getY()+145);
		super.draw(batch, parentAlpha);
		drawer.draw(batch);
	}
}
