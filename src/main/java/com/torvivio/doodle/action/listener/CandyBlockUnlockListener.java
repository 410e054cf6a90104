/*
 * Listener that calls unlock on the map's own listener once a block's move completes.
 */
package com.torvivio.doodle.action.listener;

import com.torvivio.doodle.ui.screen.game.GameMap;

public class CandyBlockUnlockListener extends CandyBlockMoveActionListener {
	
	private GameMap gameMap;
	
	public CandyBlockUnlockListener(GameMap gameMap) {
		this.gameMap = gameMap;
	}
	
	@Override
	public void onComplete() {
		gameMap.getListener().unlock();
	}
}
