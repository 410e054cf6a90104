package com.torvivio.doodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.domain.Bright;
import com.torvivio.doodle.ui.screen.game.GameMap;

import java.util.Arrays;

import org.junit.Test;

/** The tutorial of the first level: its lit chain, then its tips' buttons. */
public class TutorialTest extends PlayerTest {

	@Test
	public void theFirstLevelsTutorialTakesOnlyItsChainThenStepsOnByItsButtons() {
		Touchscreen.start();
		GameMap map = Player.openLevel(0).getGameMap();
		Touchscreen.waitFor("the tutorial", () -> Comman.STUDY_IN_USE && Touchscreen.windows().contains("StudyTip"), 3000);
		assertEquals(Bright.bright, map.getRows().get(0).getCols().get(0).getBright());
		assertEquals(Bright.dark, map.getRows().get(3).getCols().get(3).getBright());

		Board.drag(Arrays.asList(new int[][] {{0, 0}, {0, 1}}));
		assertEquals(map.getTarget().getStepLimit(), map.getTarget().getStepLeft());
		Board.drag(Arrays.asList(new int[][] {{0, 0}, {0, 1}, {0, 2}}));
		Touchscreen.waitFor("the next step", () -> map.getTarget().getStepLeft() == map.getTarget().getStepLimit() - 1
				&& Touchscreen.windows().contains("StudyTip"), 10000);
		Touchscreen.tap(223, 95);
		assertTrue(Comman.STUDY_IN_USE);
		Touchscreen.tap(223, 95);
		Touchscreen.waitFor("the end of the tutorial", () -> !Comman.STUDY_IN_USE, 3000);
		assertFalse(Touchscreen.windows().contains("StudyTip"));
	}
}
