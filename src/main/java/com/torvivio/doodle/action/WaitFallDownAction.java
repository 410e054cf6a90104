/*
 * Wraps GameUtil.fallDown for the given map in a runnable action, so blocks fall when the action
 * sequence reaches this step.
 */
package com.torvivio.doodle.action;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.ui.screen.game.GameMap;

public class WaitFallDownAction extends RunnableAction {

	private GameMap gameMap;
	
	public WaitFallDownAction(GameMap gameMap) {
		this.gameMap = gameMap;
	}

	@Override
	public void run() {
		GameUtil.fallDown(gameMap);	
	}

}
