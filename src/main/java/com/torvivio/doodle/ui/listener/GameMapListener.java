/*
 * Turns single-finger drags on the game map into block selections. touchDown claims the gesture
 * only when the listener is unlocked and the map is neither in its splash nor finished state.
 * touchDragged hit-tests each block under the finger and passes it to GameUtil.clickHandle, and
 * touchUp clears any selection GameUtil still holds. The screen's skillEffect calls lock, and no
 * input is processed until unlock is called.
 */
package com.torvivio.doodle.ui.listener;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.domain.Bright;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.Row;

public class GameMapListener extends InputListener {
	private GameMap gameMap;
	/**
	 * Starts locked, so the map ignores touches until unlock() is called.
	 */
	private boolean lock=true;
	public GameMapListener(GameMap gameMap) {
		super();
		this.gameMap = gameMap;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		// Returning true makes scene2d send this pointer's later drag and up events here; only
		// pointer 0 is accepted, so a second finger cannot start another selection.
		return pointer == 0 && !gameMap.splash && !gameMap.finish&&!lock;
	}

	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		if (pointer == 0  && !lock&&!gameMap.finish) {
			Array<Row> rows = gameMap.getRows();
			for (int i = 0; i < rows.size; i++) {
				Row row = rows.get(i);
				Array<Col> cols = row.getCols();
				for (int j = 0; j < cols.size; j++) {
					Col col = cols.get(j);
					if (col.getBlock() != null) {
						// The touch point is converted into the block's own space in the shared
						// Comman.temp vector, so hit() tests it against that block's bounds.
						col.getBlock().parentToLocalCoordinates(
								Comman.temp.set(x, y));
						if (col.getBlock().hit(Comman.temp.x, Comman.temp.y,
								true) == col.getBlock()) {
							// Dark cells are not handled, but the method still returns on the
							// first block hit, so at most one block is considered per drag event.
							if (col.getBright()!=Bright.dark)
								GameUtil.clickHandle(col);
							return;
						}
					}
				}
			}

		}
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		if (pointer == 0 && !lock ) {
			// Lifting the finger drops the current selection; nothing happens when no blocks are
			// selected.
			if( GameUtil.selectedBlocks.size() > 0){
				GameUtil.clearSelect(gameMap, false);
			}
		}
	}
	public void lock() {
	
		lock = true;
	}
	public void unlock() {
	
		lock = false;
	}

	public boolean isLock() {
		return lock;
	}
}
