/*
 * Base for panels shown over the game screen, sized 480 by 661 on a 480 by 800 layout. enter shows
 * the handler's bottom view, sets ShaderUtil.allDark, drops the panel in from the top with a small
 * overshoot and adds it to the game screen's stage. quit hides the bottom view and slides the
 * panel to y 900. It then clears allDark, runs and clears the eventTask a subclass set, and
 * removes the panel. Both methods ignore calls while an animation runs.
 */
package com.torvivio.doodle.ui.window;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.ui.screen.GameScreen;

public class GameWindow extends AbstractWindow {
	
	protected GameScreen gameScreen;
	protected Runnable eventTask;
	
	public GameWindow(GameScreen gameScreen){
		super(gameScreen.getGame());
		this.gameScreen = gameScreen;
		setSize(480, 661);
		// For this size the centred position is x 0 and y (800 - 661) / 2 = 69.5.
		setPosition((480 - getWidth()) / 2, (800 - getHeight()) / 2);
	}
	
	public void enter(){
		if(getActions().size != 0)
			return ;
		game.handler.showBottomView();
		ShaderUtil.allDark = true;
		clearActions();
		setPosition(getX(), 800);
		addAction(
				Actions.sequence(
						Actions.moveTo((480 - getWidth()) / 2, (800 - getHeight() - 20) / 2, 0.2f, Interpolation.circleOut),
						Actions.moveTo(getX(), (800 - getHeight()) / 2, 0.1f, Interpolation.linear)
				)
		);
		gameScreen.getStage().addActor(this);
	}
	
	public void quit(){
		if(getActions().size != 0)
			return ;
		game.handler.hideBottomView();
		addAction(
				Actions.sequence(
						Actions.moveTo((480 - getWidth()) / 2, (800 - getHeight()) / 2 - 20, 0.15f, Interpolation.linear),
						Actions.moveTo((480 - getWidth()) / 2, 900, 0.2f),
						Actions.run(new Runnable(){

							@Override
							public void run() {
								ShaderUtil.allDark = false;
								if(eventTask != null){
									eventTask.run();
									eventTask = null;
								}
								remove();
							}
							
						})
				)
		);
	}
	
	public GameScreen getGameScreen() {
		return gameScreen;
	}

}
