/*
 * Opens one level per target type and first confirms its type. It then brings the target close to
 * its goal, on the game's thread or by reflection, so that one chain ends the level. The chain is
 * either three cells asked of Board.chain or a path listed in the test. Wins wait for map.finish.
 * Losses set one step or half a second, then expect the continue window with finish still false.
 */
package com.torvivio.doodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.ObjectMap;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.domain.TargetType;
import com.torvivio.doodle.domain.target.Target;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.block.base.BossBlock;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.Row;
import com.torvivio.doodle.ui.screen.game.Col;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Each target type reaches success when its goal is met and defeat when steps or time run out. */
public class TargetTest extends PlayerTest {

	private static GameMap level(int levelNo, TargetType type) {
		GameMap map = Player.play(levelNo);
		assertEquals(type, map.getTarget().getType());
		return map;
	}

	private static List<int[]> chain(GameMap map) {
		return new Board(map).chain(3);
	}

	private static BlockType typeAt(GameMap map, int[] cell) {
		return new Board(map).block(cell[0], cell[1]).getBlockType();
	}

	private static void won(GameMap map) {
		// Waits up to 10 s, since the win follows the move's animations.
		Touchscreen.waitFor("the win", () -> map.finish, 10000);
	}

	private static void movesAndWins(GameMap map, List<int[]> chain) {
		// Checked before the drag, so the win is owed to the move rather than to the changed state
		// alone.
		assertFalse(map.getTarget().reachTarget());
		Board.drag(chain);
		won(map);
	}

	private static ObjectMap.Entry<BlockType, Integer> goal(BlockType type, int number) {
		ObjectMap.Entry<BlockType, Integer> goal = new ObjectMap.Entry<>();
		goal.key = type;
		goal.value = number;
		return goal;
	}

	@Test
	public void scoreStepIsWonAtItsScore() {
		GameMap map = level(18, TargetType.scoreStep);
		// Score is added on the game's thread, between frames, like the game's own scoring. The
		// chain's points must then carry it past the goal.
		Touchscreen.onGameThread(() -> map.getTarget().score(1499));
		movesAndWins(map, chain(map));
	}

	@Test
	public void scoreTimeIsWonWhenTheTimeRunsOutOverItsScore() {
		GameMap map = level(1, TargetType.scoreTime);
		float before = map.getTarget().getTimeLeft();
		Touchscreen.pass(1000);
		// A second of play must lower the time left, which shows the clock runs.
		assertTrue(map.getTarget().getTimeLeft() < before);
		Touchscreen.onGameThread(() -> {
			map.getTarget().score(1000);
			// With 1000 points and half a second left, the time runs out within a few frames and
			// the level ends won.
			map.getTarget().setTimeLeft(0.5f);
		});
		won(map);
	}

	@Test
	public void scoreTimeIsLostWhenTheTimeRunsOutUnderItsScore() {
		GameMap map = level(1, TargetType.scoreTime);
		// Half a second left and no score added, so the continue window opens instead of a win.
		Touchscreen.onGameThread(() -> map.getTarget().setTimeLeft(0.5f));
		Touchscreen.waitFor("the continue window", () -> Touchscreen.windows().contains("ContinueWindow"), 5000);
		assertFalse(map.finish);
	}

	@Test
	public void dropStepIsWonWhenTheLastCakeHasLeft() {
		GameMap map = level(2, TargetType.dropStep);
		Target target = map.getTarget();
		// reachNum is set equal to dropNum, so the target already counts every cake; ending the
		// move makes it check the goal.
		ReflectionHelpers.setField(target, "reachNum", (int) ReflectionHelpers.getField(target, "dropNum"));
		Board.drag(chain(map));
		won(map);
	}

	@Test
	public void eliminateBlockStepIsWonWhenNoCreamIsLeft() {
		GameMap map = level(21, TargetType.eliminateBlockStep);
		Touchscreen.onGameThread(() -> {
			// Removes every cream and double-cream layer, in the extra rows too.
			for (Row row : new Board(map).rowsAndExtras()) {
				for (Col col : row.getCols()) {
					if (col.getType() == BlockType.cream || col.getType() == BlockType.doubleCream) {
						col.setType(null);
					}
					if (col.getBlock() != null && col.getBlock().getBlockType() == BlockType.stone) {
						// genCreamType is set to 0 on each stone, because a cleared stone in this
						// level can leave cream behind (see PieceTest), which would keep the goal
						// unmet.
						ReflectionHelpers.setField(col.getBlock(), "genCreamType", 0);
					}
				}
			}
		});
		Board.drag(chain(map));
		won(map);
	}

	@Test
	public void eliminateCandyStepCountsItsCandies() {
		GameMap map = level(4, TargetType.eliminateCandyStep);
		List<int[]> chain = chain(map);
		Map<BlockType, Integer> goals = ReflectionHelpers.getField(map.getTarget(), "goals");
		BlockType linked = typeAt(map, chain.get(0));
		Touchscreen.onGameThread(() -> {
			// As many goals as the level shows: the linked colour's, and one already met.
			goals.clear();
			// Three of the linked colour, which the three-cell chain supplies.
			goals.put(linked, 3);
			// Red is picked unless the chain is red, in which case blue is, so the two keys always
			// differ.
			goals.put(linked == BlockType.redCandy ? BlockType.blueCandy : BlockType.redCandy, 0);
		});
		movesAndWins(map, chain);
	}

	/** The level's ordered goals narrowed to one: three of the colour that the move links. */
	private static void winsByAnOrderedGoalOfTheLinkedColour(int levelNo, TargetType type) {
		GameMap map = level(levelNo, type);
		List<int[]> chain = chain(map);
		// Here goals is a list of entries, unlike eliminateCandyStep's map. It is cleared on the
		// game's thread and left with a single goal.
		List<ObjectMap.Entry<BlockType, Integer>> goals = ReflectionHelpers.getField(map.getTarget(), "goals");
		Touchscreen.onGameThread(() -> {
			goals.clear();
			goals.add(goal(typeAt(map, chain.get(0)), 3));
		});
		movesAndWins(map, chain);
	}

	@Test
	public void eliminateCandyLengthStepCountsAChainOfItsLength() {
		winsByAnOrderedGoalOfTheLinkedColour(5, TargetType.eliminateCandyLengthStep);
	}

	@Test
	public void eliminateCandyBySequenceStepCountsItsColourInTurn() {
		winsByAnOrderedGoalOfTheLinkedColour(6, TargetType.eliminateCandyBySequenceStep);
	}

	@Test
	public void eliminateCandyTotalNumStepCountsEveryCandy() {
		GameMap map = level(7, TargetType.eliminateCandyTotalNumStep);
		// totalNumber 10 matches the ten cells of the path below: row 0 from column 0 to 5, then
		// row 1 from column 5 back to 2.
		ReflectionHelpers.setField(map.getTarget(), "totalNumber", 10);
		movesAndWins(map, Arrays.asList(new int[][] {{0, 0}, {0, 1}, {0, 2}, {0, 3}, {0, 4}, {0, 5}, {1, 5}, {1, 4}, {1, 3}, {1, 2}}));
	}

	@Test
	public void genSpecialStepCountsTheSpecialsALongChainMakes() {
		GameMap map = level(8, TargetType.genSpecialStep);
		Map<BlockType, Integer> goals = ReflectionHelpers.getField(map.getTarget(), "goals");
		// The green goal is set to 0. After the seven-cell chain the red special goal must read 0
		// too, as the special the chain made is counted.
		Touchscreen.onGameThread(() -> goals.put(BlockType.greenSpecialCandy, 0));
		movesAndWins(map, Arrays.asList(new int[][] {{0, 0}, {0, 1}, {0, 2}, {0, 3}, {0, 4}, {0, 5}, {1, 5}}));
		assertEquals(0, (int) goals.get(BlockType.redSpecialCandy));
	}

	@Test
	public void trapStepIsWonWhenNoTrapIsLeft() {
		GameMap map = level(9, TargetType.trapStep);
		movesAndWins(map, Arrays.asList(new int[][] {{2, 3}, {2, 2}, {2, 1}}));
	}

	@Test
	public void bossIsWonWhenNoBossIsLeft() {
		GameMap map = level(11, TargetType.boss);
		Block boss = new Board(map).block(3, 2);
		assertTrue(boss instanceof BossBlock);
		// Life 3 for the boss at (3,2), which is the chain's last cell.
		ReflectionHelpers.setField(boss, "life", 3);
		movesAndWins(map, Arrays.asList(new int[][] {{2, 3}, {2, 2}, {3, 2}}));
	}

	@Test
	public void everyStepTargetIsLostWhenItsStepsRunOut() {
		// One level per step target, in the order of the tests above.
		int[] levels = {18, 2, 21, 4, 5, 6, 7, 8, 9, 11};
		for (int levelNo : levels) {
			// The game saves as it ends, so the next level's save is written after that.
			Touchscreen.close();
			GameMap map = Player.play(levelNo);
			// One step left, so this chain spends the last one without meeting the goal.
			map.getTarget().setStepLeft(1);
			Board.drag(chain(map));
			Touchscreen.waitFor("the continue window on level " + levelNo, () -> Touchscreen.windows().contains("ContinueWindow"), 5000);
			assertFalse(map.finish);
		}
	}
}
