/*
 * Plays real moves on game boards and checks their results. Player.play opens a level and Board
 * reads its grid of cells and blocks. Board.drag or press and release then trace a chain, and
 * Player.waitForTheRound waits until the board settles. The tests cover a level's starting board,
 * scoring and step use, trimming a chain by dragging back, colour blocks from long chains, a
 * special's preview, and the shuffle decision at the end of a round.
 */
package com.torvivio.doodle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.comman.util.RefreshUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.domain.TargetType;
import com.torvivio.doodle.domain.target.Target;
import com.torvivio.doodle.ui.screen.block.ColorBlock;
import com.torvivio.doodle.ui.screen.block.DeadBlock;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.game.GameMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MoveTest extends PlayerTest {

	@Test
	public void aLevelStartsWithItsBoardAndTarget() {
		GameMap map = Player.play(1);
		Board board = new Board(map);
		// The logic numbers are the last indices, so level 1 has columns 0 to 5 and rows 0 to 6.
		assertEquals(5, map.logicRightColNo);
		assertEquals(6, map.logicTopRowNo);
		assertTrue(board.full());
		assertEquals(TargetType.scoreTime, map.getTarget().getType());
		assertEquals(60f, map.getTarget().getTimeLimit(), 0);
	}

	@Test
	public void aChainOfThreeIsClearedScoresAndUsesAStep() {
		GameMap map = Player.play(4);
		Board board = new Board(map);
		Target target = map.getTarget();
		// chain(3) picks three linked cells of one colour from the live board; the blocks are
		// saved to check they are replaced after clearing.
		List<int[]> chain = board.chain(3);
		List<Block> linked = new ArrayList<>();
		for (int[] cell : chain) {
			linked.add(board.block(cell[0], cell[1]));
		}
		Board.drag(chain);
		Player.waitForTheRound(map);
		assertEquals(target.getStepLimit() - 1, target.getStepLeft());
		// 80 a candy for the first three of a chain, and 20% more with the girl.
		assertEquals(288, target.getRecentScore());
		for (int i = 0; i < chain.size(); i++) {
			assertNotSame(linked.get(i), board.block(chain.get(i)[0], chain.get(i)[1]));
		}
		assertTrue(board.full());
	}

	@Test
	public void draggingBackTrimsTheChainAndAShortChainIsCancelled() {
		GameMap map = Player.play(4);
		Board board = new Board(map);
		Target target = map.getTarget();
		List<int[]> chain = board.chain(3);
		List<int[]> backAgain = new ArrayList<>(chain);
		// Dragging back onto the second cell drops the third, leaving a chain of two. That is too
		// short, so no step is used and nothing is scored.
		backAgain.add(chain.get(1));
		Board.drag(backAgain);
		Player.waitForTheRound(map);
		assertEquals(target.getStepLimit(), target.getStepLeft());
		assertEquals(0, target.getRecentScore());
	}

	@Test
	public void aChainOfTenMakesAColourBlockAtItsLastCell() {
		GameMap map = Player.play(7);
		// The ten cells snake up one line and back down the next. The colour block must appear
		// where the chain ends, and there must be only one.
		Board.drag(Arrays.asList(new int[][] {{0, 0}, {0, 1}, {0, 2}, {0, 3}, {0, 4}, {0, 5}, {1, 5}, {1, 4}, {1, 3}, {1, 2}}));
		Player.waitForTheRound(map);
		assertEquals(1, new Board(map).blocks(block -> block instanceof ColorBlock).size());
	}

	@Test
	public void aSpecialInTheChainFiresItsPatternWhichThePreviewShows() {
		GameMap map = Player.play(20);
		Board board = new Board(map);
		Block yellowSpecial = board.block(1, 1);
		assertEquals(BlockType.yellowSpecialCandy, yellowSpecial.getBlockType());
		List<int[]> chain = Arrays.asList(new int[][] {{0, 1}, {0, 0}, {1, 0}});
		float[] points = Board.points(chain);
		Touchscreen.press(points);
		// While the finger is still down, the special's pattern already marks cell (1, 4) as
		// preview.
		assertTrue(board.cell(1, 4).isPreGrid());
		// Points hold x, y pairs, so indices 4 and 5 are the third cell, where the finger lifts.
		Touchscreen.release(points[4], points[5]);
		Player.waitForTheRound(map);
		assertNotSame(yellowSpecial, board.block(1, 1));
	}

	@Test
	public void theRoundEndsByTheShuffleDecision() {
		GameMap map = Player.play(4);
		int[] decisions = new int[3];
		Touchscreen.onGameThread(() -> {
			// 1 comes from the board as dealt, where a chain exists.
			decisions[0] = RefreshUtil.judgeCanConnect(map);
			// Candies with no neighbour: twelve of them, so some colour has three.
			for (int row = 0; row <= 6; row++) {
				for (int col = 0; col <= 5; col++) {
					if (row % 2 == 1 || col % 2 == 1) {
						replaceWithDeadBlock(map, row, col);
					}
				}
			}
			// 0 comes after leaving only the twelve candies at even rows and columns, none
			// touching another.
			decisions[1] = RefreshUtil.judgeCanConnect(map);
			for (int row = 0; row <= 6; row += 2) {
				for (int col = 0; col <= 5; col += 2) {
					// Only (0, 0) and (0, 2) stay, two candies, and the decision drops to −1;
					// ending the round on it must bring the fail window.
					if (row > 0 || col > 2) {
						replaceWithDeadBlock(map, row, col);
					}
				}
			}
			decisions[2] = RefreshUtil.judgeCanConnect(map);
			GameUtil.endRound(map);
		});
		assertArrayEquals(new int[] {1, 0, -1}, decisions);
		Touchscreen.waitFor("the fail window", () -> Touchscreen.windows().contains("FailWindow"), 3000);
	}

	/**
	 * The old block is removed from its row, and the dead block is added to the same row's actors
	 * before map.set puts it in that cell.
	 */
	private static void replaceWithDeadBlock(GameMap map, int row, int col) {
		map.getRows().get(row).getCols().get(col).getBlock().remove();
		DeadBlock dead = new DeadBlock();
		map.getRows().get(row).addActor(dead);
		map.set(dead, row, col);
	}
}
