/*
 * Drives the level select screen through taps and drags. Each test first seeds a saved game with
 * Player.savedGame, then calls openLevelSelect, which starts the game and taps Play. The tests
 * cover turning character pages, locked and starred level buttons, the lives counter with its
 * countdown and "+" button, and the tutorial windows. The tutorial windows open on the fourth
 * level and on the level stored by savedGame(30). Assertions read the screen's state directly or
 * check which window names are open.
 */
package com.torvivio.doodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvivio.doodle.sundry.LifeManager;
import com.torvivio.doodle.ui.screen.SelectLevelScreen;
import com.torvivio.doodle.ui.screen.game.button.LevelButton;

import org.junit.Test;

public class LevelSelectTest extends PlayerTest {

	/**
	 * Every test in this class starts from this one route, so the main menu's Play button must
	 * stay at Player.PLAY_X/PLAY_Y.
	 */
	private static SelectLevelScreen openLevelSelect() {
		Touchscreen.start();
		Touchscreen.tap(Player.PLAY_X, Player.PLAY_Y);
		return (SelectLevelScreen) Touchscreen.game().getScreen();
	}

	@Test
	public void pagesTurnByTheArrowsAndBySwiping() {
		SelectLevelScreen select = openLevelSelect();
		assertEquals(0, select.getRecentPage().getCharacterNo());
		Touchscreen.tap(460, 744);
		assertEquals(1, select.getRecentPage().getCharacterNo());
		Touchscreen.tap(40, 745);
		assertEquals(0, select.getRecentPage().getCharacterNo());
		// A swipe is a drag with five points so that it has a speed and a direction: right to left
		// turns forward a page, and the drag below turns back.
		Touchscreen.drag(420, 400, 380, 400, 300, 400, 200, 400, 120, 400);
		assertEquals(1, select.getRecentPage().getCharacterNo());
		Touchscreen.drag(100, 400, 140, 400, 220, 400, 320, 400, 400, 400);
		assertEquals(0, select.getRecentPage().getCharacterNo());
	}

	@Test
	public void lockedLevelsDoNothingAndUnlockedOnesShowTheirSavedStars() {
		// Stars are saved per level: LEVEL_0 holds 3 and LEVEL_1 holds 1, and a button's "level"
		// field must show these counts.
		Player.savedGame(2).putInt("LEVEL_0", 3).putInt("LEVEL_1", 1).commit();
		SelectLevelScreen select = openLevelSelect();
		LevelButton[] buttons = Player.part(select.getRecentPage(), "levelButtons");
		assertEquals(3, (int) Player.part(buttons[0], "level"));
		assertEquals(1, (int) Player.part(buttons[1], "level"));
		// The third button must be locked here, so tapping it at (230, 593) must open nothing,
		// while the second button at (141, 593) opens its InfoWindow.
		assertFalse(buttons[2].isClickable());
		Touchscreen.tap(230, 593);
		assertFalse(Touchscreen.windows().contains("InfoWindow"));
		Touchscreen.tap(141, 593);
		assertTrue(Touchscreen.windows().contains("InfoWindow"));
		// The info window numbers levels from 1, so the second button shows "2".
		assertEquals("2", select.getInfoWindow().getNoMsg());
	}

	@Test
	public void theLivesAndTheTimeToTheNextShowAndPlusOpensBuyLife() {
		// With three lives and LAST_TIME_ set to now, the next life is a full 30 minutes away.
		Player.savedGame(1).putInt("LIFE_", 3).putLong("LAST_TIME_", System.currentTimeMillis()).commit();
		openLevelSelect();
		assertEquals(3, LifeManager.life);
		String time = LifeManager.getFormatCountTime();
		// A second or so may pass before the counter is read, so anything from 30:00 down to 29:xx
		// passes; the time is the failure message.
		assertTrue(time, time.startsWith("29:") || time.equals("30:00"));
		Touchscreen.tap(218, 49);
		assertTrue(Touchscreen.windows().contains("BuyLifeWindow"));
	}

	@Test
	public void fullLivesShowFull() {
		openLevelSelect();
		// A new save starts with full lives, and at full lives the countdown text reads "FULL"
		// instead of a time.
		assertEquals(LifeManager.maxLife, LifeManager.life);
		assertEquals("FULL", LifeManager.getFormatCountTime());
	}

	@Test
	public void theGirlsTutorialOnTheFourthLevelEndsByStartingIt() {
		// savedGame(4) leaves the fourth level open, and tapping it at (319, 593) shows the girl's
		// tutorial first.
		Player.savedGame(4).commit();
		openLevelSelect();
		Touchscreen.tap(319, 593);
		assertTrue(Touchscreen.windows().contains("LevelStudyTip"));
		Touchscreen.tap(224, 36);
		// The tutorial's button goes straight into the level, which needs its assets loaded, so
		// the test waits up to 5 s for GameScreen.
		Touchscreen.waitFor("the level", () -> "GameScreen".equals(Touchscreen.screen()), 5000);
	}

	@Test
	public void theBoysTutorialStepsOnByItsOk() {
		// At this save the level under (408, 593) shows the boy's tutorial and then the girl's,
		// and only after both does the usual InfoWindow open.
		Player.savedGame(30).commit();
		openLevelSelect();
		Touchscreen.tap(408, 593);
		assertTrue(Touchscreen.windows().contains("BoyLevelStudyTip"));
		Touchscreen.tap(224, 36);
		assertFalse(Touchscreen.windows().contains("BoyLevelStudyTip"));
		assertTrue(Touchscreen.windows().contains("LevelStudyTip"));
		Touchscreen.tap(224, 36);
		assertFalse(Touchscreen.windows().contains("LevelStudyTip"));
		assertTrue(Touchscreen.windows().contains("InfoWindow"));
	}
}
