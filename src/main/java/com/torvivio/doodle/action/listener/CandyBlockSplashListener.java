/*
 * Listener that schedules a SplashAction on the map 0.2 s after a block's move completes.
 */
package com.torvivio.doodle.action.listener;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.torvivio.doodle.action.SplashAction;
import com.torvivio.doodle.ui.screen.game.GameMap;

public class CandyBlockSplashListener extends CandyBlockMoveActionListener {

	private GameMap gameMap;

	public CandyBlockSplashListener(GameMap gameMap) {
		this.gameMap = gameMap;
	}

	@Override
	public void onComplete() {
		//延迟执行爆炸
		gameMap.addAction(Actions.delay(0.2f, new SplashAction(gameMap)));	
	}	
}
