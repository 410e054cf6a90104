/*
 * Follows three tutorials from a new start: the first level's lit chain and its tip buttons, the
 * tutorial of the Girl's skill in level 3, and the study that level 10 shows after its win.
 * Progress is read from Comman.STUDY_IN_USE, the open windows, and the GameMap's private study
 * objects, reached by reflection. Each step waits for the game before the next tap.
 */
package com.torvivio.doodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.domain.Bright;
import com.torvivio.doodle.sundry.study.GirlSkillStep;
import com.torvivio.doodle.sundry.study.StudyStep;
import com.torvivio.doodle.ui.screen.GameScreen;
import com.torvivio.doodle.ui.screen.block.base.SpecialCandyBlock;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.button.WindowGameButton;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The levels' tutorials: lit chains, tips' buttons, the Girl's skill and the study after a win. */
public class TutorialTest extends PlayerTest {

	@Test
	public void theFirstLevelsTutorialTakesOnlyItsChainThenStepsOnByItsButtons() {
		Touchscreen.start();
		GameMap map = Player.openLevel(0).getGameMap();
		Touchscreen.waitFor("the tutorial", () -> Comman.STUDY_IN_USE && Touchscreen.windows().contains("StudyTip"), 3000);
		// Only the tutorial's chain is lit: (0,0) is bright and (3,3) is dark.
		assertEquals(Bright.bright, new Board(map).cell(0, 0).getBright());
		assertEquals(Bright.dark, new Board(map).cell(3, 3).getBright());

		Board.drag(Arrays.asList(new int[][] {{0, 0}, {0, 1}}));
		// The two-cell drag is refused, so the steps left stay at the limit.
		assertEquals(map.getTarget().getStepLimit(), map.getTarget().getStepLeft());
		// The tutorial's three-cell chain is played and uses one step.
		Board.drag(Arrays.asList(new int[][] {{0, 0}, {0, 1}, {0, 2}}));
		Touchscreen.waitFor("the next step", () -> map.getTarget().getStepLeft() == map.getTarget().getStepLimit() - 1
				&& Touchscreen.windows().contains("StudyTip"), 10000);
		// The tip's button at (223,95) is tapped twice. After the first tap the study is still on;
		// the second ends it.
		Touchscreen.tap(223, 95);
		assertTrue(Comman.STUDY_IN_USE);
		Touchscreen.tap(223, 95);
		Touchscreen.waitFor("the end of the tutorial", () -> !Comman.STUDY_IN_USE, 3000);
		assertFalse(Touchscreen.windows().contains("StudyTip"));
	}

	/** The button of the tip that shows, of the level's study or of its study after the win. */
	private static WindowGameButton tipButton(GameMap map, String study) {
		// The map's field named by study ("study" or "afterStudy"), then its recentStudy step,
		// that step's tip and the tip's button, each a private field.
		StudyStep step = Player.part(Player.part(map, study), "recentStudy");
		return Player.part(Player.part(step, "tip"), "button");
	}

	@Test
	public void theGirlsTutorialHasHerSkillTappedThenShowsItsSpecialsAndTheManaShop() {
		// savedGame(4) unlocks levels 0 to 3, so level 3 can be opened.
		Player.savedGame(4).commit();
		Touchscreen.start();
		GameScreen level = Player.openLevel(3);
		GameMap map = level.getGameMap();
		Touchscreen.waitFor("the tutorial", () -> Comman.STUDY_IN_USE && Touchscreen.windows().contains("StudyTip"), 3000);
		Player.tap(tipButton(map, "study"));
		// After the tip's button, the Girl is lit as the next thing to tap.
		assertTrue(level.getRole().isBright());
		Player.tap(level.getRole());
		// Tapping her turns the study into a GirlSkillStep, which must light exactly two special
		// candies.
		Touchscreen.waitFor("the specials shown", () -> Player.part(Player.part(map, "study"), "recentStudy") instanceof GirlSkillStep, 5000);
		assertEquals(2, new Board(map).blocks(block -> block instanceof SpecialCandyBlock
				&& block.getCol().getBright() == Bright.bright).size());
		Player.tap(tipButton(map, "study"));
		assertTrue(level.getRole().isBright());
		Player.tap(level.getRole());
		// The second tap on her opens the mana shop, ends the study and turns her light off.
		assertTrue(Touchscreen.windows().contains("BuyManaWindow"));
		assertFalse(Comman.STUDY_IN_USE);
		assertFalse(level.getRole().isBright());
	}

	@Test
	public void theStudyAfterAWinShowsBeforeTheWindowThatFollows() {
		// savedGame(11) unlocks levels 0 to 10, so level 10 can be opened.
		Player.savedGame(11).commit();
		Touchscreen.start();
		GameMap map = Player.openLevel(10).getGameMap();
		Touchscreen.waitFor("the tutorial", () -> Comman.STUDY_IN_USE && Touchscreen.windows().contains("StudyTip"), 3000);
		Player.tap(tipButton(map, "study"));
		assertFalse(Comman.STUDY_IN_USE);
		// The block at (3,2) gets life 3, so the chain that ends on it wins the level.
		ReflectionHelpers.setField(new Board(map).block(3, 2), "life", 3);
		Board.drag(Arrays.asList(new int[][] {{2, 3}, {2, 2}, {3, 2}}));
		// Up to 60 s, as the win plays out before the after-win study shows.
		Touchscreen.waitFor("the study after the win", () -> map.finish && Touchscreen.windows().contains("StudyTip"), 60000);
		assertFalse(Touchscreen.windows().contains("SuccessWindow") || Touchscreen.windows().contains("LotteryWindow"));
		// Only after this button closes the after-win study does the success or lottery window
		// open.
		Player.tap(tipButton(map, "afterStudy"));
		Touchscreen.waitFor("the window after the study", () -> Touchscreen.windows().contains("SuccessWindow")
				|| Touchscreen.windows().contains("LotteryWindow"), 5000);
	}
}
