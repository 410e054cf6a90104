/*
 * Popup for refilling the game screen's magic bar: buy charges a price scaled to the missing mana
 * and queues RecoverAllTask, which refills the bar after quit; upgrade and a failed buy queue a
 * ShowShopTask instead. enter must run before the window is used, since it sets the price and its
 * image on the buy button.
 */
package com.torvivio.doodle.ui.window;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.ui.screen.GameScreen;
import com.torvivio.doodle.ui.screen.game.button.WindowGameButton;
import com.torvivio.doodle.ui.screen.game.widget.MagicBar;
import com.torvivio.doodle.ui.screen.game.widget.fontdrawer.BuyWindowFontDrawer;

public class BuyManaWindow extends GameWindow{

	private TextureRegion backGround;
	private WindowGameButton ok;
	private WindowGameButton upgrade;
	private WindowGameButton buy;
	private TextureRegion tip;
	private MagicBar magicBar;
	private BuyWindowFontDrawer drawer;
	private int costCoin;
	private boolean lowDark;

	public BuyManaWindow(final GameScreen gameScreen){
		super(gameScreen);
		this.magicBar=gameScreen.getMagicBar();
		this.setSize(368, 316);
		this.ok=new WindowGameButton(210,15);
		this.upgrade=new WindowGameButton(185,90);
		this.buy=new WindowGameButton(45,90);
		this.setPosition((480-this.getWidth())/2, (800-this.getHeight())/2);
		this.addActor(ok);
		this.addActor(buy);
		this.addActor(upgrade);
		this.drawer=new BuyWindowFontDrawer(this);

		ok.setClickTask(new Runnable(){

			@Override
			public void run() {
				BuyManaWindow.this.quit();
			}
		});
		buy.setClickTask(new Runnable(){

			@Override
			public void run() {
				// The price comes from the last enter; a purchase charges it and defers the refill
				// to RecoverAllTask, run after the window closes.
				if(Comman.coin.getNumber(true)>=costCoin){
					Comman.coin.consumeNumber(-costCoin);
					BuyManaWindow.this.eventTask=new RecoverAllTask();
					BuyManaWindow.this.quit();
				} else {
					BuyManaWindow.this.quit();
					BuyManaWindow.this.eventTask=new ShowShopTask(gameScreen, BuyManaWindow.this, true);
				}
			}
		});
		upgrade.setClickTask(new Runnable(){

			@Override
			public void run() {
				BuyManaWindow.this.quit();
				BuyManaWindow.this.eventTask=new ShowShopTask(gameScreen, BuyManaWindow.this, false);
			}
		});
	}

	public void enter() {
		super.enter();
		// Price steps by 20 missing points: up to 20 costs 40, up to 40 costs 80, up to 60 costs
		// 120, up to 80 costs 160, more costs 200; mp 55 leaves 45 missing, costing 120.
		int lackMp=100-magicBar.getMp();
		if(lackMp==0){
			costCoin=40;
		} else {
			if(lackMp<=20){
				costCoin=40;
			} else if(lackMp<=40){
				costCoin=80;
			} else if(lackMp<=60){
				costCoin=120;
			} else if(lackMp<=80){
				costCoin=160;
			} else {
				costCoin=200;
			}
		}
		// While STUDY_IN_USE is set, lowDark pins the dim level at 0.4 instead of following the
		// window's position; quit clears it.
		if(Comman.STUDY_IN_USE){
			lowDark=true;
		} else {
			lowDark=false;
		}
		// The price image is the game region named by the cost itself, such as 120.
		buy.setExtra(Resource.getGameRegion(""+costCoin), 60, 11);
	}
	
	public void quit(){
		lowDark=false;
		super.quit();
	}

	public void init(){
		this.backGround=Resource.getGameRegion("wbg");
		this.tip=Resource.getGameRegion("skill");
		this.ok.init(Resource.getShopRegion("okay"), 123, 50);
		this.buy.init(Resource.getGameRegion("buy"));
		this.upgrade.init(Resource.getGameRegion("upgrade"));
	}

	public void draw(SpriteBatch batch, float parentAlpha){
		batch.setShader(null);
		batch.setColor(Comman.NORMAL_COLOR);
		batch.draw(backGround, this.getX(), this.getY());
		batch.draw(tip, this.getX()+120, this.getY()+145);
		super.draw(batch, parentAlpha);
		drawer.draw(batch);
	}
	
	public float calculateWindowPercent(){
		return lowDark ? 0.4f : super.calculateWindowPercent();
	}
	
	class RecoverAllTask implements Runnable{

		@Override
		public void run() {
			magicBar.recoverAll();
		}
		
	}
}
