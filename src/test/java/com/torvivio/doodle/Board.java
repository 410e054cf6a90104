/*
 * Reads a GameMap's cells for the tests, finds candies of one colour that link into a chain by
 * depth-first search, and turns cells into stage points for Touchscreen to drag through. Row and
 * column numbers index the map's row and column lists, and searches stay inside its logic bounds.
 */
package com.torvivio.doodle;

import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.block.base.TrapCandy;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.Row;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** The board as a player reads it: which cells hold candies of one colour, and where they are. */
public class Board {
	private final GameMap map;

	public Board(GameMap map) {
		this.map = map;
	}

	public Col cell(int row, int col) {
		return map.getRows().get(row).getCols().get(col);
	}

	public Block block(int row, int col) {
		return cell(row, col).getBlock();
	}

	/** The blocks of a kind on the board, row by row from the bottom. */
	public List<Block> blocks(Predicate<Block> kind) {
		// Scans from logicBottomRowNo upward and left to right within each row, skipping empty
		// cells.
		List<Block> blocks = new ArrayList<>();
		for (int row = map.logicBottomRowNo; row <= map.logicTopRowNo; row++) {
			for (int col = map.logicLeftColNo; col <= map.logicRightColNo; col++) {
				Block block = block(row, col);
				if (block != null && kind.test(block)) {
					blocks.add(block);
				}
			}
		}
		return blocks;
	}

	/** The board's rows, then the extra rows still to come up under it. */
	public List<Row> rowsAndExtras() {
		List<Row> rows = new ArrayList<>();
		for (Row row : map.getRows()) {
			rows.add(row);
		}
		for (Row row : map.getExtras()) {
			rows.add(row);
		}
		return rows;
	}

	/** The colour of a linkable candy, 0 for anything else: a trap too, as a chain through it may win. */
	public int colour(int row, int col) {
		Block block = block(row, col);
		// Traps and empty cells give 0; otherwise the block type's value is made positive, so -3
		// and 3 both give colour 3.
		int value = block == null || block instanceof TrapCandy ? 0 : Math.abs(block.getBlockType().getValue());
		// Values outside 1 to 5, such as 7, also give 0, so those blocks never start or join a
		// chain.
		return value >= 1 && value <= 5 ? value : 0;
	}

	public boolean full() {
		for (int row = map.logicBottomRowNo; row <= map.logicTopRowNo; row++) {
			for (int col = map.logicLeftColNo; col <= map.logicRightColNo; col++) {
				if (block(row, col) == null) {
					return false;
				}
			}
		}
		return true;
	}

	/** A chain of neighbouring candies of one colour (diagonals count), as {row, col} cells. */
	public List<int[]> chain(int length) {
		for (int row = map.logicBottomRowNo; row <= map.logicTopRowNo; row++) {
			for (int col = map.logicLeftColNo; col <= map.logicRightColNo; col++) {
				List<int[]> path = new ArrayList<>();
				// Each start cell gets a fresh path, and the first that reaches the length is
				// returned, so the chain starts at the lowest, then leftmost, cell that can start
				// one.
				if (colour(row, col) != 0 && extend(path, row, col, colour(row, col), length)) {
					return path;
				}
			}
		}
		// The search tries every start and every neighbour, so this is reached only when no such
		// chain exists in bounds.
		throw new AssertionError("no chain of " + length + " on the board");
	}

	private boolean extend(List<int[]> path, int row, int col, int colour, int length) {
		// A cell already on the path cannot be used twice, which also keeps the search from going
		// round in circles.
		for (int[] cell : path) {
			if (cell[0] == row && cell[1] == col) {
				return false;
			}
		}
		if (row < map.logicBottomRowNo || row > map.logicTopRowNo || col < map.logicLeftColNo
				|| col > map.logicRightColNo || colour(row, col) != colour) {
			return false;
		}
		path.add(new int[] {row, col});
		if (path.size() == length) {
			return true;
		}
		for (int dr = -1; dr <= 1; dr++) {
			for (int dc = -1; dc <= 1; dc++) {
				if ((dr != 0 || dc != 0) && extend(path, row + dr, col + dc, colour, length)) {
					return true;
				}
			}
		}
		// Backtracks: the cell is dropped when no neighbour leads to a full chain, leaving the
		// path as it was before this call.
		path.remove(path.size() - 1);
		return false;
	}

	/** The middles of the cells, on the stage. */
	public static float[] points(List<int[]> cells) {
		float[] points = new float[cells.size() * 2];
		for (int i = 0; i < cells.size(); i++) {
			// Columns are 78 wide from x 4 and rows 79 high from y 75, so cell {3, 2} maps to x
			// 199 and y 351.5.
			points[2 * i] = 4 + 78 * cells.get(i)[1] + 39;
			points[2 * i + 1] = 75 + 79 * cells.get(i)[0] + 39.5f;
		}
		return points;
	}

	/** Touches the first cell, drags through the others and lifts at the last. */
	public static void drag(List<int[]> cells) {
		Touchscreen.drag(points(cells));
	}
}
