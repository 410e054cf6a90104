/*
 * Full-height popup for buying lives with coins: buy1 spends 500 to refill lives, buy2 spends 4000
 * to raise the life limit and then disables itself. When coins are short, the current eventTask is
 * parked and replaced by a GoShopTask, which runs once the slide-out ends and opens the shop;
 * leaving the shop with enough coins brings this window back. enter and quit animate the window
 * and toggle the global darkening flag.
 */
package com.torvivio.doodle.ui.window;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.torvivio.doodle.CandyGame;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.sundry.LifeManager;
import com.torvivio.doodle.ui.screen.game.button.BuyExtraLifeButton;
import com.torvivio.doodle.ui.screen.game.button.WindowGameButton;
import com.torvivio.doodle.ui.screen.game.widget.fontdrawer.BuyLifeWindowFontDrawer;

public class BuyLifeWindow extends AbstractWindow{

	private TextureRegion backGround;
	private WindowGameButton ok=new WindowGameButton(250,125);
	private WindowGameButton buy1;
	private WindowGameButton buy2;
	private BuyLifeWindowFontDrawer drawer;

	private Runnable savedEventTask;
	private Runnable eventTask;

	public BuyLifeWindow(CandyGame game) {
		super(game);
		this.ok.setAfterUpTask(new Runnable(){
			@Override
			public void run() {
				BuyLifeWindow.this.quit();
			}});
		this.buy1=new WindowGameButton(220,435);
		this.buy2=new BuyExtraLifeButton(220,275);
		// Raising the limit is offered only while LifeManager.maxLife is not 8.
		this.buy2.setClickable(LifeManager.maxLife!=8);
		this.buy1.setAfterUpTask(new Runnable(){
			@Override
			public void run() {
				if(Comman.coin.getNumber(true)>=500){
					Comman.coin.consumeNumber(-500);
					LifeManager.recover();
				} else {//前往商店
					// The current eventTask is saved so GoShopTask can put it back if the
					// player returns from the shop with enough coins.
					savedEventTask=eventTask;
					eventTask=new GoShopTask(500);
					quit();
				}
			}});
		this.buy2.setAfterUpTask(new Runnable(){
			@Override
			public void run() {
				if(Comman.coin.getNumber(true)>=4000){
					Comman.coin.consumeNumber(-4000);
					LifeManager.increaseLimit();
					buy2.setClickable(false);
				} else {//前往商店
					savedEventTask=eventTask;
					eventTask=new GoShopTask(4000);
					quit();
				}
			}});
		this.drawer=new BuyLifeWindowFontDrawer(this);
		this.addActor(buy2);
		this.addActor(buy1);
		this.addActor(ok);
	}
	
	public void init(){
		this.backGround=Resource.getSelectRegion("lbg");
		ok.init(Resource.getShopRegion("okay"));
		buy1.init(Resource.getSelectRegion("500"));
		buy2.init(Resource.getSelectRegion("4000"));
	}

	public void draw(SpriteBatch batch, float parentAlpha){
		batch.setColor(Comman.NORMAL_COLOR);
		batch.setShader(null);
		batch.draw(backGround, this.getX()+20, this.getY()+100);
		super.draw(batch, parentAlpha);
		drawer.draw(batch);
	}

	public void enter() {
		// Ignores the call while any action is still running, so a tap during a slide cannot
		// restart or stack animations.
		if(this.getActions().size==0){
			ShaderUtil.allDark=true;
			this.clearActions();
			// Starts above the 800-high screen; with height 661 it drops to y=59.5 in 0.2s, then
			// settles up to the centered 69.5 in 0.1s.
			this.setPosition(this.getX(), 800);
			this.addAction(Actions.sequence(
					Actions.moveTo((480-this.getWidth())/2, (800-this.getHeight()-20)/2,0.2f,Interpolation.circleOut),
					Actions.moveTo(this.getX(), (800-this.getHeight())/2,0.1f,Interpolation.linear)));
		}
	}

	public void quit() {
		// Dips 20 below center, slides off the top, and only then clears darkening, runs and
		// forgets any eventTask, and removes itself, so a queued shop opens after the window has
		// left.
		if(this.getActions().size==0)
			this.addAction(Actions.sequence(
					Actions.moveTo((480-this.getWidth())/2, (800-this.getHeight())/2-20,0.15f,Interpolation.linear),
					Actions.moveTo((480-this.getWidth())/2, 800,0.2f),
					Actions.run(new Runnable(){
						@Override
						public void run() {
							ShaderUtil.allDark=false;
							if(eventTask!=null){
								eventTask.run();
								eventTask=null;
							}
							remove();
						}})));
	}
	
	public void setEventTask(Runnable eventTask){
		this.eventTask=eventTask;
	}
	
	class GoShopTask implements Runnable{
		private int num;
		public GoShopTask(int num){
			this.num=num;
		}
		public void run() {//前往商店
			// Opens the shop on its coin section and attaches it to this window's stage; getStage
			// still works here because quit runs this task before remove.
			game.shopWindow.toCoin();
			game.shopWindow.enter();
			getStage().addActor(game.shopWindow);
			game.shopWindow.setQuitTask(new Runnable(){
				@Override
				public void run() {
					// getNumber(false) is compared with the price that sent the player to the
					// shop, 500 or 4000; with fewer coins the window stays closed.
					if(Comman.coin.getNumber(false)>=num){
						game.shopWindow.getStage().addActor(BuyLifeWindow.this);
						eventTask=savedEventTask;
						savedEventTask=null;
						enter();
					}
				}});
		}
	}
}
