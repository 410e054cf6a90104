/*
 * Settings popup for the main screen: four ToggleButtons each run a task that flips a Comman
 * setting for music, sound, and the day-prize and life notifications, the last two also logging
 * the new state. The how-to-play button queues HowTask, which shows the help screen and logs the
 * first locked level once the slide-out finishes. enter attaches the window to the main screen's
 * stage itself and animates it in; quit animates it out and removes it.
 */
package com.torvivio.doodle.ui.window;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.LogEvent;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.ui.screen.MainScreen;
import com.torvivio.doodle.ui.screen.game.button.ToggleButton;
import com.torvivio.doodle.ui.screen.game.button.WindowGameButton;

public class ConfigWindow extends AbstractWindow{

	private WindowGameButton okey;
	private TextureRegion backGround;
	private WindowGameButton how;
	private ToggleButton music;
	private ToggleButton sound;
	private ToggleButton day;
	private ToggleButton life;
	private MainScreen mainScreen;
	private Runnable eventTask;

	public ConfigWindow(final MainScreen mainScreen) {
		super(mainScreen.getGame());
		this.mainScreen=mainScreen;
		this.okey=new WindowGameButton(158,35);
		this.how=new WindowGameButton(115,165);
		okey.setAfterUpTask(new Runnable(){
			@Override
			public void run() {
				quit();
			}});
		how.setAfterUpTask(new Runnable(){
			@Override
			public void run() {
				eventTask=new HowTask();
				quit();
			}});
		this.music=new ToggleButton(350,487, new MusicTask());
		this.sound=new ToggleButton(350,423, new SoundTask());
		this.day=new ToggleButton(350,320, new DayTask());
		this.life=new ToggleButton(350,256, new LifeTask());
		this.addActor(how);
		this.addActor(sound);
		this.addActor(music);
		this.addActor(day);
		this.addActor(life);
		this.addActor(okey);
	}

	public void init(){
		this.backGround=Resource.getMainRegion("bg");
		okey.init(Resource.getShopRegion("ok"));
		how.init(Resource.getMainRegion("howtoplay"));
		// Toggle states are read from the saved settings here; music and sound are read again on
		// each enter.
		day.init(Comman.isDayNotification());
		music.init(Comman.isMusic());
		life.init(Comman.isLifeNotification());
		sound.init(Comman.isSound());
	}

	public void draw(SpriteBatch batch, float parentAlpha){
		batch.setShader(null);
		batch.setColor(Comman.NORMAL_COLOR);
		batch.draw(backGround, this.getX()+23, this.getY()+100);
		super.draw(batch, parentAlpha);
	}

	public void enter() {
		// Ignored while an animation runs; otherwise darkens the screen, drops the window from
		// above the screen to just below center, settles it centered, and adds it to the stage.
		if(this.getActions().size==0){
			ShaderUtil.allDark=true;
			this.clearActions();
			this.setPosition(this.getX(), 800);
			this.addAction(Actions.sequence(
					Actions.moveTo((480-this.getWidth())/2, (800-this.getHeight()-20)/2,0.2f,Interpolation.circleOut),
					Actions.moveTo(this.getX(), (800-this.getHeight())/2,0.1f,Interpolation.linear)));
			mainScreen.getStage().addActor(this);
			music.init(Comman.isMusic());
			sound.init(Comman.isSound());
		}
	}

	public void quit() {
		// Only one exit can be in flight; the queued eventTask, if any, runs after darkening is
		// cleared and before removal, then is dropped.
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
	
	class HowTask implements Runnable{

		public void run() {
			mainScreen.showHowtoplay();
			// Scans levels 0 to 199 for the first one not unlocked and logs its 1-based number;
			// with 0 to 4 unlocked it logs 6, and with all unlocked the default 200.
			String lastNo="200";
			for(int i=0; i<200; i++){
				if(!game.getSave().isUnlock(i)){
					lastNo=""+(i+1);
					break;
				}
			}
			game.handler.logEvent("Help", LogEvent.entry("help",lastNo));
		}
		
	}
	
	class DayTask implements Runnable{

		public void run() {
			Comman.dayNotification();
			// Logs the setting read back after the toggle, as True or False.
			game.handler.logEvent("Notifiction", LogEvent.entry("prize",Comman.isDayNotification() ? "True" : "False"));
		}
		
	}
	class MusicTask implements Runnable{

		public void run() {
			Comman.music(game);
		}
		
	}
	class SoundTask implements Runnable{

		public void run() {
			Comman.sound();
		}
		
	}
	class LifeTask implements Runnable{

		public void run() {
			Comman.lifeNotification();
			game.handler.logEvent("Notifiction", LogEvent.entry("life",Comman.isLifeNotification() ? "True" : "False"));
		}
		
	}

}
