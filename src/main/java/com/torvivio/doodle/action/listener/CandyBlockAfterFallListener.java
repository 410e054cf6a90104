/*
 * Listener that runs GameUtil.afterClearHandle on the map once a block's move has completed.
 */
package com.torvivio.doodle.action.listener;

import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.ui.screen.game.GameMap;

public class CandyBlockAfterFallListener extends CandyBlockMoveActionListener {

	private GameMap gameMap;

	public CandyBlockAfterFallListener(GameMap gameMap) {
		this.gameMap = gameMap;
	}

	@Override
	public void onComplete() {
		GameUtil.afterClearHandle(gameMap);
	}

}
