/*
 * Cream-clearing goal. It is met once no cell in the main rows or the extra rows has a cream or
 * doubleCream type and no stone still has a positive cream-generation type. getGoalMessage counts
 * the remaining single and double layers as "single:double" and caches that string until eliminate
 * marks it dirty. reachTarget first runs handleExtra, which sets the inherited extraHandle flag
 * from whether the logical area above its bottom row still holds cream.
 */
package com.torvivio.doodle.domain.target;

import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.domain.TargetType;
import com.torvivio.doodle.ui.screen.block.Stone;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.Row;

import java.util.List;

public class EliminateBlockStepTarget extends Target {

	/**
	 * When true, the next getGoalMessage call recounts; it starts true so the first call builds
	 * the string.
	 */
	private boolean dirty = true;
	
	private String goalMsg;

	public EliminateBlockStepTarget(GameMap gameMap) {
		super(gameMap);
		type = TargetType.eliminateBlockStep;
	}

	@Override
	public boolean reachTarget() {
		// Refreshes extraHandle before scanning, though the result below does not depend on that
		// flag.
		handleExtra();
		Array<Row> rows = gameMap.getRows();
		// Scans every row and column, not only the logical window that handleExtra uses.
		for (Row row : rows) {
			Array<Col> cols = row.getCols();
			for (Col col : cols) {
				if (col.getType() != null) {
					switch (col.getType()) {
					case cream:
					case doubleCream:
						return false;
					}
				}
				if (col.getBlock() != null && col.getBlock().getBlockType() == BlockType.stone) {
					// A stone with a positive cream-generation type still counts as unfinished
					// cream.
					if (((Stone) col.getBlock()).getGenCreamType() > 0) {
						return false;
					}
				}
			}
		}

		if (gameMap.getExtras() != null) {
			Array<Row> extras = gameMap.getExtras();
			for (Row row : extras) {
				Array<Col> cols = row.getCols();
				for (Col col : cols) {
					if (col.getType() != null) {
						switch (col.getType()) {
						case cream:
						case doubleCream:
							return false;
						}
					}
					if (col.getBlock() != null && col.getBlock().getBlockType() == BlockType.stone) {
						if (((Stone) col.getBlock()).getGenCreamType() > 0) {
							return false;
						}
					}
				}
			}
		}

		return true;
	}

	private void handleExtra() {
		// With no extra rows, the flag is set true and the scan is skipped.
		if (gameMap.getExtras() == null || gameMap.getExtras().size == 0) {
			extraHandle = true;
			return;
		}
		extraHandle = false;
		Array<Row> rows = gameMap.getRows();
		// Starts one row above logicBottomRowNo, so the bottom logical row never sets the flag.
		for (int i = gameMap.logicBottomRowNo + 1; i <= gameMap.logicTopRowNo; i++) {
			Row row = rows.get(i);
			Array<Col> cols = row.getCols();
			for (int j = gameMap.logicLeftColNo; j <= gameMap.logicRightColNo; j++) {
				Col col = cols.get(j);
				if (col.getType() != null) {
					if (col.getType() == BlockType.cream || col.getType() == BlockType.doubleCream) {
						extraHandle = true;
						// The break leaves only the column loop; the row loop keeps going, but the
						// flag stays true.
						break;
					}
				}
				if (col.getBlock() != null && col.getBlock().getBlockType() == BlockType.stone) {
					if (((Stone) col.getBlock()).getGenCreamType() > 0) {
						extraHandle = true;
						break;
					}
				}
			}
		}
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
		if (!dirty)
			return goalMsg;

		int count1 = 0;
		int count2 = 0;
		Array<Row> rows = gameMap.getRows();
		for (Row row : rows) {
			Array<Col> cols = row.getCols();
			for (Col col : cols) {
				if (col.getType() != null) {
					switch (col.getType()) {
					case cream:
						count1++;
						break;
					case doubleCream:
						count2++;
						break;
					}
				}
				if (col.getBlock() != null && col.getBlock().getBlockType() == BlockType.stone) {
					// Each stone adds to the count that matches its cream-generation type, 1 to
					// single and 2 to double; other values add nothing.
					int type = ((Stone) col.getBlock()).getGenCreamType();
					if(type == 1){
						count1++;
					}else if(type == 2){
						count2++;
					}
				}
			}
		}

		if (gameMap.getExtras() != null) {
			Array<Row> extras = gameMap.getExtras();
			for (Row row : extras) {
				Array<Col> cols = row.getCols();
				for (Col col : cols) {
					if (col.getType() != null) {
						switch (col.getType()) {
						case cream:
							count1++;
							break;
						case doubleCream:
							count2++;
							break;
						}
					}
					if (col.getBlock() != null && col.getBlock().getBlockType() == BlockType.stone) {
						int type = ((Stone) col.getBlock()).getGenCreamType();
						if(type == 1){
							count1++;
						}else if(type == 2){
							count2++;
						}
					}
				}
			}
		}
		// For example, three cream cells and one stone of type 2 give "3:1".
		goalMsg = count1 + ":" + count2;
		dirty = false;
		return goalMsg;
	}

	@Override
	public void eliminate(List<Block> eliminateBlocks) {
		// Marks the cached message stale before the inherited handling runs.
		dirty = true;
		super.eliminate(eliminateBlocks);
	}

}
