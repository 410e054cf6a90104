/*
 * Eliminates blocks on the game grid along lines through a given block, for the effects of special
 * blocks. Each basic method takes the block's Col, Row and GameMap, starts the map's light effect
 * in one direction, and then calls eliminate on every non-null block in that line. The scan stays
 * inside logicLeftColNo..logicRightColNo and logicBottomRowNo..logicTopRowNo. The combined effects
 * build on the basic ones: overlap is green plus blue, rice is cross plus overlap, and the plus
 * variants add neighbours. One call can therefore start several light effects and reach the same
 * cell, such as the origin, more than once.
 */
package com.torvivio.doodle.comman.util;

import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.domain.LightDir;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.Row;

public class EliminateUtil {
    /**横向消除*/
	public static void red(Block block) {
		Col col = block.getCol();
		col.getRow().getGameMap().lightEffect(block, LightDir.horizontal);


		Array<Col> cols = col.getRow().getCols();
		// Only columns inside the logic range are cleared; cells outside it keep their blocks.
		for (int i = col.getGameMap().logicLeftColNo; i <= col.getGameMap().logicRightColNo; i++) {
			Col focusCol = cols.get(i);
			if (focusCol.getBlock() != null)
				focusCol.getBlock().eliminate();
		}
	}

    /**左下角到右上角消除*/
	public static void blue(Block block) {
		Col col = block.getCol();
		col.getRow().getGameMap().lightEffect(block, LightDir.toRight);
		Array<Row> rows = col.getGameMap().getRows();
		for (int i = col.getGameMap().logicBottomRowNo; i <= col.getGameMap().logicTopRowNo; i++) {
			Row row = rows.get(i);
			// The column moves with the row: from an origin at row 5, column 3, row 4 maps to
			// column 2 and row 7 to column 5. That gives a line from lower left to upper right,
			// and indexes outside the logic columns are skipped.
			int colIndex = col.getColNo() - (col.getRow().getRowNo() - row.getRowNo());
			if (colIndex >= col.getGameMap().logicLeftColNo && colIndex <= col.getGameMap().logicRightColNo) {
				Col focusCol = row.getCols().get(colIndex);
				if (focusCol.getBlock() != null)
					focusCol.getBlock().eliminate();
			}
		}
	}

    /**左上角到右下角消除*/
	public static void green(Block block) {
		Col col = block.getCol();
		col.getRow().getGameMap().lightEffect(block, LightDir.toLeft);
		Array<Row> rows = col.getGameMap().getRows();
		for (int i = col.getGameMap().logicBottomRowNo; i <= col.getGameMap().logicTopRowNo; i++) {
			Row row = rows.get(i);
			// This is the mirror of blue: from row 5, column 3, row 4 maps to column 4 and row 7
			// to column 1, which runs from upper left to lower right.
			int colIndex = col.getColNo() + (col.getRow().getRowNo() - row.getRowNo());
			if (colIndex >= col.getGameMap().logicLeftColNo && colIndex <= col.getGameMap().logicRightColNo) {
				Col focusCol = row.getCols().get(colIndex);
				if (focusCol.getBlock() != null)
					focusCol.getBlock().eliminate();
			}
		}
	}

    /**十字*/
	public static void cross(Block block) {
		Col col = block.getCol();
		col.getRow().getGameMap().lightEffect(block, LightDir.cross);
		Array<Col> cols = col.getRow().getCols();
		for (int i = col.getGameMap().logicLeftColNo; i <= col.getGameMap().logicRightColNo; i++) {
			Col focusCol = cols.get(i);
			if (focusCol.getBlock() != null)
				focusCol.getBlock().eliminate();
		}

		// The column pass also reaches the origin cell that the row pass already covered.
		Array<Row> rows = col.getGameMap().getRows();
		for (int i = col.getGameMap().logicBottomRowNo; i <= col.getGameMap().logicTopRowNo; i++) {
			Row row = rows.get(i);
			Col focusCol = row.getCols().get(col.getColNo());
			if (focusCol.getBlock() != null)
				focusCol.getBlock().eliminate();
		}
	}

    /**纵横加强*/
	public static void crossPlus(Block block) {
		// Adds the up to four diagonal neighbours on top of the cross; each one is cleared only if
		// it lies inside the logic bounds.
		cross(block);
		Col col = block.getCol();
		GameMap gameMap = col.getGameMap();
		Array<Row> rows = gameMap.getRows();
		Row row = col.getRow();

		// The row above is rowNo + 1, so higher row numbers lie toward logicTopRowNo.
		if (row.getRowNo() < gameMap.logicTopRowNo) {
			Row headRow = rows.get(row.getRowNo() + 1);
			if (col.getColNo() > gameMap.logicLeftColNo) {
				Col headLeft = headRow.getCols().get(col.getColNo() - 1);
				if (headLeft.getBlock() != null)
					headLeft.getBlock().eliminate();
			}
			if (col.getColNo() < gameMap.logicRightColNo) {
				Col headRight = headRow.getCols().get(col.getColNo() + 1);
				if (headRight.getBlock() != null)
					headRight.getBlock().eliminate();
			}
		}

		if (row.getRowNo() > gameMap.logicBottomRowNo) {
			Row downRow = rows.get(row.getRowNo() - 1);
			if (col.getColNo() > gameMap.logicLeftColNo) {
				Col downLeft = downRow.getCols().get(col.getColNo() - 1);
				if (downLeft.getBlock() != null)
					downLeft.getBlock().eliminate();
			}
			if (col.getColNo() < gameMap.logicRightColNo) {
				Col downRight = downRow.getCols().get(col.getColNo() + 1);
				if (downRight.getBlock() != null)
					downRight.getBlock().eliminate();
			}
		}

	}

    /**叠加*/
	public static void overlap(Block block) {
		// Both diagonals form an X, with two light effects.
		green(block);
		blue(block);
	}

    /**叠加加强*/
	public static void overlapPlus(Block block) {
		// Adds the up to four direct neighbours (left, right, above, below) to the X, each checked
		// against the logic bounds.
		overlap(block);
		Col col = block.getCol();
		GameMap gameMap = col.getGameMap();
		Array<Row> rows = gameMap.getRows();
		Row row = col.getRow();

		if (col.getColNo() > gameMap.logicLeftColNo) {
			Col leftCol = row.getCols().get(col.getColNo() - 1);
			if (leftCol.getBlock() != null)
				leftCol.getBlock().eliminate();
		}
		if (col.getColNo() < gameMap.logicRightColNo) {
			Col rightCol = row.getCols().get(col.getColNo() + 1);
			if (rightCol.getBlock() != null)
				rightCol.getBlock().eliminate();
		}
		if (row.getRowNo() < gameMap.logicTopRowNo) {
			Row headRow = rows.get(row.getRowNo() + 1);
			Col headCol = headRow.getCols().get(col.getColNo());
			if (headCol.getBlock() != null)
				headCol.getBlock().eliminate();
		}
		if (row.getRowNo() > gameMap.logicBottomRowNo) {
			Row downRow = rows.get(row.getRowNo() - 1);
			Col downCol = downRow.getCols().get(col.getColNo());
			if (downCol.getBlock() != null)
				downCol.getBlock().eliminate();
		}
	}

    /**两个方向加强*/
	public static void rice(Block block) {
		// Covers the row, the column and both diagonals, with four light effects in total.
		cross(block);
		overlap(block);
	}

    /**纵向消除*/
	public static void yellow(Block block) {
		Col col = block.getCol();
		col.getRow().getGameMap().lightEffect(block, LightDir.vertical);
		Array<Row> rows = col.getGameMap().getRows();
		for (int i = col.getGameMap().logicBottomRowNo; i <= col.getGameMap().logicTopRowNo; i++) {
			Row row = rows.get(i);
			Col focusCol = row.getCols().get(col.getColNo());
			if (focusCol.getBlock() != null)
				focusCol.getBlock().eliminate();
		}
	}


}
