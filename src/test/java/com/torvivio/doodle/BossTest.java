/*
 * Opens each boss's level, runs the boss's end-of-round turn a few times on the game thread, and
 * checks that the board changed or that one kind of block grew in number. Boss n plays on level
 * index 9 + n, and every boss must stand at row 3, column 2 when its level opens. Two tests cover
 * a boss turn with no candy left to jump on and one that hits an empty cell.
 */
package com.torvivio.doodle;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.torvivio.doodle.ui.screen.block.Donet;
import com.torvivio.doodle.ui.screen.block.Stone;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.block.base.BossBlock;
import com.torvivio.doodle.ui.screen.block.base.SpecialCandyBlock;
import com.torvivio.doodle.ui.screen.block.base.SweetCandy;
import com.torvivio.doodle.ui.screen.block.boss.Boss5Son;
import com.torvivio.doodle.ui.screen.game.GameMap;

import java.util.function.Predicate;

import org.junit.Test;

/** Each boss does its own turn at the end of a round (levels 11 to 18). */
public class BossTest extends PlayerTest {

	private static GameMap bossLevel(int boss) {
		// Boss 1 opens level index 10, and boss 8 opens index 17.
		int levelNo = 9 + boss;
		GameMap map = Player.play(levelNo);
		assertTrue(new Board(map).block(3, 2) instanceof BossBlock);
		return map;
	}

	private static Block[][] snapshot(GameMap map) {
		// Fixed to rows 0 to 6 and columns 0 to 5, the area that the comparisons below cover.
		Block[][] blocks = new Block[7][6];
		for (int row = 0; row <= 6; row++) {
			for (int col = 0; col <= 5; col++) {
				blocks[row][col] = new Board(map).block(row, col);
			}
		}
		return blocks;
	}

	private static int count(GameMap map, Predicate<Block> kind) {
		return new Board(map).blocks(kind).size();
	}

	/** The boss's turns of a few rounds, as the end of each round runs them. */
	private static void turns(GameMap map, int rounds) {
		for (int i = 0; i < rounds; i++) {
			// Each turn is followed by 1.5 seconds of game time before the next turn or the check.
			Touchscreen.onGameThread(() -> BossBlock.handleBoss(map));
			Touchscreen.pass(1500);
		}
	}

	private static void changesTheBoard(int boss) {
		GameMap map = bossLevel(boss);
		Block[][] before = snapshot(map);
		turns(map, 6);
		Block[][] after = snapshot(map);
		boolean changed = false;
		for (int row = 0; row <= 6; row++) {
			for (int col = 0; col <= 5; col++) {
				// Compares block identity, so a block replaced, or another block moved into the
				// cell, counts as a change even when the colours match.
				changed |= before[row][col] != after[row][col];
			}
		}
		assertTrue("boss " + boss + " did nothing", changed);
	}

	private static void makes(int boss, Predicate<Block> kind, int rounds) {
		GameMap map = bossLevel(boss);
		int before = count(map, kind);
		turns(map, rounds);
		// Only a strictly higher count passes, so a boss that makes one block while another of the
		// kind goes leaves the test failing.
		assertTrue("boss " + boss + " made nothing", count(map, kind) > before);
	}

	@Test
	public void theFirstBossMovesOrTurnsACandy() {
		changesTheBoard(1);
	}

	@Test
	public void theSecondBossMakesDonets() {
		makes(2, block -> block instanceof Donet, 2);
	}

	@Test
	public void theThirdBossThrowsStones() {
		makes(3, block -> block instanceof Stone, 2);
	}

	@Test
	public void theThirdBossWithNoCandyToJumpOnKeepsItsCell() {
		GameMap map = bossLevel(3);
		Block boss = new Board(map).block(3, 2);
		Touchscreen.onGameThread(() -> {
			for (Block candy : new Board(map).blocks(block -> block instanceof SweetCandy || block instanceof SpecialCandyBlock)) {
				// Each candy is detached from its cell and then from its parent, leaving the boss
				// nothing to jump on.
				candy.getCol().clearBlock();
				candy.remove();
			}
		});
		turns(map, 1);
		assertSame(boss, new Board(map).block(3, 2));
	}

	@Test
	public void theFourthBossMovesOrPullsCandies() {
		changesTheBoard(4);
	}

	@Test
	public void theFifthBossMakesMinions() {
		makes(5, block -> block instanceof Boss5Son, 6);
	}

	@Test
	public void theSixthBossMovesOrCoversCandiesWithChocolate() {
		changesTheBoard(6);
	}

	@Test
	public void theSeventhBossSpreadsPuddingOrMoves() {
		changesTheBoard(7);
	}

	@Test
	public void theEighthBossThrowsAHardStone() {
		makes(8, block -> block instanceof Stone, 5);
	}

	@Test
	public void theEighthBossThrowsAStoneIntoAnEmptyCellToo() {
		GameMap map = bossLevel(8);
		// Empties cell (2, 2) first, so the stone must land in an empty cell and be attached to
		// the map itself.
		Touchscreen.onGameThread(() -> new Board(map).cell(2, 2).clearBlock().remove());
		turns(map, 1);
		Block stone = new Board(map).block(2, 2);
		assertTrue(stone instanceof Stone);
		assertSame(map, stone.getParent());
	}
}
