/*
 * Listener that schedules an EliminateAction on the map 0.2 s after a block's move completes.
 */
package com.torvivio.doodle.action.listener;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.torvivio.doodle.action.EliminateAction;
import com.torvivio.doodle.ui.screen.game.GameMap;

public class CandyBlockEliminateListener extends CandyBlockMoveActionListener {

	private GameMap gameMap;

	public CandyBlockEliminateListener(GameMap gameMap) {
		this.gameMap = gameMap;
	}

	@Override
	public void onComplete() {
		gameMap.addAction(Actions.delay(0.2f, new EliminateAction(gameMap)));
	}
}
