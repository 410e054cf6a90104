/*
 * Listener that dismisses the drop block when its move ends in the map's logical bottom row, and
 * otherwise does nothing.
 */
package com.torvivio.doodle.action.listener;

import com.torvivio.doodle.ui.screen.block.DropBlock;

public class DropBlockDownListener extends CandyBlockMoveActionListener {

	private DropBlock block;

	public DropBlockDownListener(DropBlock block) {
		this.block = block;
	}

	@Override
	public void onComplete() {
		if (block.getCol().getRow().getRowNo() == block.getCol().getGameMap().logicBottomRowNo) {
			block.dismiss();
		}
	}
}
