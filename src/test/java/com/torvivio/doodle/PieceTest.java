/*
 * Plays levels 18, 19, 20, 21 and 2 from a new start and checks how the board's pieces react to
 * one move: stones, chocolate, donets and nuts beside a chain, the pudding machine, random
 * candies, specials, traps, cream and drop cakes. Player.play writes a save that unlocks the level
 * and opens it. Board sends each drag and reads cells back, and it is always built anew over the
 * map. The move helper blocks until the round ends, so every assertion after it sees a board at
 * rest.
 */
package com.torvivio.doodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.Chock;
import com.torvivio.doodle.ui.screen.block.Donet;
import com.torvivio.doodle.ui.screen.block.Nut;
import com.torvivio.doodle.ui.screen.block.Pudding;
import com.torvivio.doodle.ui.screen.block.Stone;
import com.torvivio.doodle.ui.screen.block.YellowCandy;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.block.base.RandomCandyBlock;
import com.torvivio.doodle.ui.screen.block.base.SpecialCandyBlock;
import com.torvivio.doodle.ui.screen.block.base.SweetCandy;
import com.torvivio.doodle.ui.screen.block.base.TrapCandy;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;

/** The board's pieces, each met in a level whose stage file sets it beside candies of one colour. */
public class PieceTest extends PlayerTest {

	/** Links the cells, and waits for the end of the round. */
	private static void move(GameMap map, int[][] cells) {
		// Cells are given as {row, column}. The drag alone may return while candies still fall, so
		// the wait holds, for up to 10 s, until the map's listener is unlocked or the map has
		// finished.
		Board.drag(Arrays.asList(cells));
		Player.waitForTheRound(map);
	}

	private static Col cell(GameMap map, int row, int col) {
		return new Board(map).cell(row, col);
	}

	private static List<Block> blocks(GameMap map, Predicate<Block> kind) {
		return new Board(map).blocks(kind);
	}

	@Test
	public void aChainHurtsTheStonesChocolateAndDonetsBesideIt() {
		GameMap map = Player.play(18);
		// Six cells along row 3, from column 0 to 5. The asserts then read the rows on either side
		// of it, 2 and 4.
		move(map, new int[][] {{3, 0}, {3, 1}, {3, 2}, {3, 3}, {3, 4}, {3, 5}});
		Board board = new Board(map);
		// The stones beside the chain end differently: the one at (2,0) is gone and cream lies on
		// its cell, (2,1) has 1 life left and (2,2) has 2.
		assertFalse(board.block(2, 0) instanceof Stone);
		assertEquals(BlockType.cream, cell(map, 2, 0).getType());
		assertEquals(1, ((Stone) board.block(2, 1)).getLife());
		assertEquals(2, ((Stone) board.block(2, 2)).getLife());
		// No single chocolate is left anywhere. The double chocolate at (4,1) is still there with
		// life 1, read through reflection because the field is private.
		assertTrue(blocks(map, block -> block.getBlockType() == BlockType.chock).isEmpty());
		Chock doubleChock = (Chock) board.block(4, 1);
		assertEquals(BlockType.doubleChock, doubleChock.getBlockType());
		assertEquals(1, (int) Player.part(doubleChock, "life"));
		assertTrue(blocks(map, block -> block instanceof Donet).isEmpty());
	}

	@Test
	public void aChainThroughANutCracksItAndFreesItsCandy() {
		GameMap map = Player.play(18);
		// Six nuts at the start. The three-cell chain ends at (5,2), after which there is one nut
		// fewer and a yellow candy stands at (5,2).
		assertEquals(6, blocks(map, block -> block instanceof Nut).size());
		move(map, new int[][] {{6, 1}, {6, 2}, {5, 2}});
		assertEquals(5, blocks(map, block -> block instanceof Nut).size());
		assertTrue(new Board(map).block(5, 2) instanceof YellowCandy);
	}

	@Test
	public void theMachineMakesPuddingEveryOtherRoundAndPuddingSpreads() {
		GameMap map = Player.play(19);
		Predicate<Block> pudding = block -> block instanceof Pudding;
		// The machine's rounds count from the level's start, so this first move must make none and
		// the second must make one; the three moves cannot be reordered.
		move(map, new int[][] {{6, 0}, {6, 1}, {6, 2}});
		assertEquals(0, blocks(map, pudding).size());
		move(map, new int[][] {{5, 0}, {5, 1}, {5, 2}});
		List<Block> made = blocks(map, pudding);
		assertEquals(1, made.size());
		Col beside = made.get(0).getCol();
		// This is the Manhattan distance from (5,4). A pudding at (4,4) gives |4-5| + |4-4| = 1
		// and passes, while one at (4,3) gives 2 and fails.
		assertEquals(1, Math.abs(beside.getRow().getRowNo() - 5) + Math.abs(beside.getColNo() - 4));
		move(map, new int[][] {{4, 0}, {4, 1}, {4, 2}});
		// A third round brings the count to two.
		assertEquals(2, blocks(map, pudding).size());
	}

	@Test
	public void aRandomCandyTurnsIntoWhatItsRollGives() {
		GameMap map = Player.play(19);
		assertTrue(new Board(map).block(0, 0) instanceof RandomCandyBlock);
		move(map, new int[][] {{1, 1}, {1, 0}, {0, 0}});
		Block rolled = new Board(map).block(0, 0);
		assertNotNull(rolled);
		assertFalse(rolled instanceof RandomCandyBlock);
		// The assert's message is the class's simple name, so a failure shows which piece the roll
		// gave. Any of the listed kinds passes.
		assertTrue(rolled.getClass().getSimpleName(), rolled instanceof SweetCandy || rolled instanceof SpecialCandyBlock
				|| rolled instanceof Pudding || rolled instanceof Chock || rolled instanceof Nut || rolled instanceof Donet
				|| rolled instanceof Stone);
	}

	@Test
	public void twoSpecialsInAChainChargeItsLastCandyToTheSecondLevel() {
		GameMap map = Player.play(20);
		// Board.points turns the four cells into one flat x,y array of eight floats. points[6] and
		// points[7] are therefore the last cell, (0,1).
		float[] points = Board.points(Arrays.asList(new int[][] {{2, 0}, {1, 0}, {0, 0}, {0, 1}}));
		// Pressing without releasing keeps the chain held, so the preview can be read before the
		// move is played.
		Touchscreen.press(points);
		// The second level of red is a cross: the last candy's row and column.
		assertTrue(cell(map, 0, 5).isPreGrid());
		// (0,5) shares row 0 with the last cell (0,1), and (5,1) shares its column, so both arms
		// of the cross are checked.
		assertTrue(cell(map, 5, 1).isPreGrid());
		// Lifting at the last point ends the touch and plays the move.
		Touchscreen.release(points[6], points[7]);
	}

	@Test
	public void theColourBlockClearsEveryCandyOfTheChainsColour() {
		GameMap map = Player.play(20);
		// The red specials are kept by reference before the move so that their removal can be
		// checked afterwards.
		List<Block> redSpecials = blocks(map, block -> block.getBlockType() == BlockType.redSpecialCandy);
		assertEquals(2, redSpecials.size());
		move(map, new int[][] {{0, 0}, {0, 1}, {0, 2}});
		for (Block red : redSpecials) {
			// The comparison is by identity, so a new block that lands on the same cell still lets
			// the check pass.
			assertTrue(blocks(map, block -> block == red).isEmpty());
		}
	}

	@Test
	public void theAllColourTrapLinksAnyColoursAndAMovingTrapMoves() {
		GameMap map = Player.play(20);
		// Both traps are taken before the move, and the same objects are examined after it.
		TrapCandy allColour = (TrapCandy) new Board(map).block(4, 2);
		TrapCandy moving = (TrapCandy) new Board(map).block(3, 4);
		move(map, new int[][] {{4, 1}, {4, 2}, {4, 3}});
		// The all-colour trap sits in the middle of the chain. Afterwards it is still the block at
		// (4,2), now with life 2.
		assertEquals(2, (int) Player.part(allColour, "life"));
		assertSame(allColour, new Board(map).block(4, 2));
		// The moving trap's position is read from the object itself, since its old cell (3,4) may
		// now hold something else.
		Col now = moving.getCol();
		assertEquals(1, Math.abs(now.getRow().getRowNo() - 3) + Math.abs(now.getColNo() - 4));
	}

	@Test
	public void aCandyClearedOnCreamTakesOneLayerAndTheExtraRowsComeUpUnderTheLastCream() {
		GameMap map = Player.play(21);
		move(map, new int[][] {{0, 3}, {0, 4}, {0, 5}});
		// With no cream left above the bottom row, the extra rows came up under it: the first row
		// is now the third.
		assertNull(cell(map, 2, 3).getType());
		// The rows moved up by two, so the chain's cells (0,3), (0,4) and (0,5) are now read at
		// row 2. The first two have no cream left, while (2,5) and its neighbour (2,2) still have
		// a single layer.
		assertNull(cell(map, 2, 4).getType());
		assertEquals(BlockType.cream, cell(map, 2, 5).getType());
		assertEquals(BlockType.cream, cell(map, 2, 2).getType());
		// The rows that came up below carry double cream, for example at (1,3) and (0,4).
		assertEquals(BlockType.doubleCream, cell(map, 1, 3).getType());
		assertEquals(BlockType.doubleCream, cell(map, 0, 4).getType());
	}

	@Test
	public void aDropCakeFallsAndLeavesAtTheBottomAndTheNextComesIn() {
		GameMap map = Player.play(2);
		// The cake starts at (6,2). The chain clears column 2 from (5,2) down to (0,2), so the
		// cake can fall to the bottom.
		Block cake = new Board(map).block(6, 2);
		assertEquals("2", map.getTarget().getGoalMessage());
		move(map, new int[][] {{5, 2}, {4, 2}, {3, 2}, {2, 2}, {1, 2}, {0, 2}});
		// The goal message goes from "2" to "1" as this cake leaves.
		assertEquals("1", map.getTarget().getGoalMessage());
		assertTrue(blocks(map, block -> block == cake).isEmpty());
		// The first cake object is gone, and exactly one drop cake is on the board again: the next
		// one.
		assertEquals(1, blocks(map, block -> block.getBlockType() == BlockType.dropCake).size());
	}
}
