/*
 * Drop goal that counts arrivals through next and is won when the arrivals equal the total. The
 * total is the queued drop types plus any dropCake blocks already in the logical area at
 * construction. nextDropBlock hands the queued types out one at a time as new DropBlocks.
 */
package com.torvivio.doodle.domain.target;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.domain.TargetType;
import com.torvivio.doodle.ui.screen.block.DropBlock;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.Row;

import java.util.List;

public class DropStepTarget extends Target {

	private List<BlockType> dropTypes;

	public int dismissCount;

	private int dropNum;

	private int reachNum;

	public DropStepTarget(GameMap gameMap, List<BlockType> dropTypes) {
		super(gameMap);
		// Taken before the scan, so the total is the queue size plus the cakes on the board; for
		// example, 3 queued and 2 on the board give 5.
		dropNum = dropTypes.size();
		this.dropTypes = dropTypes;
		type = TargetType.dropStep;

		Array<Row> rows = gameMap.getRows();
		for (int i = gameMap.logicBottomRowNo; i <= gameMap.logicTopRowNo; i++) {
			Row row = rows.get(i);
			Array<Col> cols = row.getCols();
			for (int j = gameMap.logicLeftColNo; j <= gameMap.logicRightColNo; j++) {
				Col col = cols.get(j);
				if (col.getBlock() != null && col.getBlock().getBlockType() == BlockType.dropCake) {
					dropNum++;
				}
			}
		}
	}

	@Override
	public boolean reachTarget() {
		return reachNum == dropNum;
	}

	@Override
	public boolean reachDefeat() {
		return stepLeft == 0;
	}

	@Override
	public String getMessage() {
		return null;
	}

	@Override
	public String getLimitMessage() {
		return "" + stepLeft;
	}

	@Override
	public String getGoalMessage() {
		return "" + (dropNum - reachNum);
	}

	@Override
	public void next() {
		reachNum++;
	}

	public Block nextDropBlock() {
		Block dropBlock;
		if (dropTypes.size() == 0) {
			dropBlock = null;
		} else {
			// Removes from the caller's list, so that list shrinks as blocks are handed out; an
			// empty queue yields null.
			BlockType dropType = dropTypes.remove(0);
			TextureRegion region = Resource.getGameRegion(dropType.name());
			dropBlock = new DropBlock(region, dropType);
		}
		return dropBlock;
	}
}
