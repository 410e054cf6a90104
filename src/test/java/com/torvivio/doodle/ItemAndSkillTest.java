/*
 * Opens level index 4 with 1000 coins, BOY_SKILL_, DOG_SKILL_ and CAT_SKILL_ at 1 and a chosen
 * companion, then uses the bomb or the companion's active skill and checks the board, the stock,
 * the magic bar and the steps. Most checks wait until the board is unlocked and no skill is
 * running, and most confirm that no step was spent.
 */
package com.torvivio.doodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.GameScreen;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.block.base.SpecialCandyBlock;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.Row;

import java.util.Map;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The bomb and the companions' skills, on level 5 (candies only) and the Boy's on level 22 (cream). */
public class ItemAndSkillTest extends PlayerTest {
	private static final int LEVEL = 4;

	private static GameScreen play(int companion) {
		return play(companion, LEVEL);
	}

	private static GameScreen play(int companion, int levelNo) {
		Player.withCoins(Player.savedGame(levelNo + 1), 1000).putInt("BOY_SKILL_", 1).putInt("DOG_SKILL_", 1)
				.putInt("CAT_SKILL_", 1).putInt("ROLE_SEL_", companion).commit();
		Touchscreen.start();
		return Player.openLevel(levelNo);
	}

	private static void tapCell(int row, int col) {
		// Same cell centres as Board.points: cell (3, 2) is tapped at (199, 351.5).
		Touchscreen.tap(4 + 78 * col + 39, 75 + 79 * row + 39.5f);
	}

	private static void waitForTheBoard(GameMap map) {
		// Both the board lock and the SKILL_IN_USE flag must clear before the checks run.
		Touchscreen.waitFor("the board", () -> !map.getListener().isLock() && !Comman.SKILL_IN_USE, 10000);
	}

	private static Block[] row(GameMap map, int row) {
		Board board = new Board(map);
		Block[] blocks = new Block[6];
		for (int col = 0; col < 6; col++) {
			blocks[col] = board.block(row, col);
		}
		return blocks;
	}

	@Test
	public void theBombClearsAroundTheTappedCellWithoutAStep() {
		GameScreen level = play(0);
		GameMap map = level.getGameMap();
		Block middle = new Board(map).block(3, 2);
		Block above = new Board(map).block(4, 2);
		int bombs = Comman.item1.getNumber(true);
		Player.tap(Player.part(level.getTopBar(), "itemButton"));
		// The item button only arms the bomb; the cell tap below sets it off.
		assertTrue(Comman.ITEM_IN_USE);
		tapCell(3, 2);
		waitForTheBoard(map);
		assertEquals(bombs - 1, Comman.item1.getNumber(true));
		assertEquals(map.getTarget().getStepLimit(), map.getTarget().getStepLeft());
		// The tapped cell and the one above it now hold different blocks.
		assertNotSame(middle, new Board(map).block(3, 2));
		assertNotSame(above, new Board(map).block(4, 2));
	}

	@Test
	public void withNoBombLeftTheItemButtonSellsThem() {
		GameScreen level = play(0);
		buyBombs(level, "buy1");
		assertEquals(1, Comman.item1.getNumber(true));
		// buy1 gives 1 bomb for 150 coins, 1000 down to 850.
		assertEquals(850, Comman.coin.getNumber(true));
		buyBombs(level, "buy2");
		assertEquals(3, Comman.item1.getNumber(true));
		// buy2 gives 3 bombs for 250 coins, 850 down to 600; the count starts from 0 because
		// buyBombs empties the stock each time.
		assertEquals(600, Comman.coin.getNumber(true));
	}

	/** With the bombs used up, the item button opens the window that sells them. */
	private static void buyBombs(GameScreen level, String button) {
		// Passing minus the current count brings the bombs to 0, which the counts checked after
		// each purchase rely on.
		Touchscreen.onGameThread(() -> Comman.item1.consumeNumber(-Comman.item1.getNumber(true)));
		Player.tap(Player.part(level.getTopBar(), "itemButton"));
		assertTrue(Touchscreen.windows().contains("BuyItemWindow"));
		Actor buy = Player.part(level.getBuyItemWindow(), button);
		Player.tap(buy);
		assertFalse(Touchscreen.windows().contains("BuyItemWindow"));
	}

	@Test
	public void theGirlTurnsCandiesIntoSpecialsWithoutAStep() {
		GameScreen level = play(0);
		GameMap map = level.getGameMap();
		Player.tap(level.getRole());
		// The wait ends once exactly two specials are on the board.
		Touchscreen.waitFor("two specials", () -> specials(map) == 2, 10000);
		waitForTheBoard(map);
		// Using the skill empties the magic bar.
		assertEquals(0, level.getMagicBar().getMp());
		assertEquals(map.getTarget().getStepLimit(), map.getTarget().getStepLeft());
	}

	private static int specials(GameMap map) {
		return new Board(map).blocks(block -> block instanceof SpecialCandyBlock).size();
	}

	@Test
	public void theBoyClearsTwoLayersOfCreamAtOnceWithoutAStep() {
		GameScreen level = play(1, 21);
		GameMap map = level.getGameMap();
		int creams = creamLayers(map);
		Player.tap(level.getRole());
		waitForTheBoard(map);
		// Two layers go, counted over the board and the rows still to come below it, for example 9
		// layers becoming 7.
		assertEquals(creams - 2, creamLayers(map));
		assertEquals(map.getTarget().getStepLimit(), map.getTarget().getStepLeft());
	}

	/** The cream on the board and in the rows still to come up under it. */
	private static int creamLayers(GameMap map) {
		int layers = 0;
		for (Row row : new Board(map).rowsAndExtras()) {
			for (Col col : row.getCols()) {
				// A single cream counts 1 and a double cream counts 2.
				layers += col.getType() == BlockType.cream ? 1 : col.getType() == BlockType.doubleCream ? 2 : 0;
			}
		}
		return layers;
	}

	@Test
	public void theDogClearsTheTappedCandyAndTwoOfItsColourWithoutAStep() {
		GameScreen level = play(2);
		GameMap map = level.getGameMap();
		int steps = map.getTarget().getStepLeft();
		// The target's goals map, read by field name; its red count falls as reds are cleared.
		Map<BlockType, Integer> goals = Player.part(map.getTarget(), "goals");
		int reds = goals.get(BlockType.redCandy);
		Player.tap(level.getRole());
		assertTrue(Comman.ROLE_IN_USE);
		// The lowest, then leftmost, red candy on the board is the one tapped.
		Col red = new Board(map).blocks(block -> block.getBlockType() == BlockType.redCandy).get(0).getCol();
		tapCell(red.getRow().getRowNo(), red.getColNo());
		waitForTheBoard(map);
		// At least three reds must count: the tapped one and two more of its colour.
		assertTrue(reds - goals.get(BlockType.redCandy) >= 3);
		assertEquals(steps, map.getTarget().getStepLeft());
		assertEquals(0, level.getMagicBar().getMp());
	}

	@Test
	public void theCatClearsTheTappedRow() {
		GameScreen level = play(3);
		GameMap map = level.getGameMap();
		Player.tap(level.getRole());
		assertTrue(Comman.ROLE_IN_USE);
		Block[] before = row(map, 3);
		tapCell(3, 2);
		waitForTheBoard(map);
		Block[] after = row(map, 3);
		for (int col = 0; col < 6; col++) {
			assertNotSame(before[col], after[col]);
		}
		assertEquals(map.getTarget().getStepLimit(), map.getTarget().getStepLeft());
	}

	@Test
	public void tooLittleMagicOpensTheManaShop() {
		GameScreen level = play(1);
		// Magic set to 50 by field, too little for the skill, so tapping the companion opens the
		// mana shop.
		ReflectionHelpers.setField(level.getMagicBar(), "mp", 50);
		Player.tap(level.getRole());
		assertTrue(Touchscreen.windows().contains("BuyManaWindow"));
		Player.tap(Player.part(level.getBuyManaWindow(), "buy"));
		// Buying fills the bar to 100 and costs coins.
		Touchscreen.waitFor("full magic", () -> level.getMagicBar().getMp() == 100, 3000);
		assertFalse(Touchscreen.windows().contains("BuyManaWindow"));
		assertTrue(Comman.coin.getNumber(true) < 1000);
	}
}
