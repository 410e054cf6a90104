/*
 * Plays level index 18 through its endings: winning, with the lottery on a first three-star win,
 * running out of steps into the continue and fail windows, and leaving or retrying from the pause
 * window. Helpers open the level, make one move, force a win by setting the score just below the
 * target before a chain, or leave one step before a chain. Most checks wait on the game for a
 * window or an unlocked board, then read lives, coins and saved preferences.
 */
package com.torvivio.doodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.SecurityDomain;
import com.torvivio.doodle.sundry.LifeManager;
import com.torvivio.doodle.ui.screen.GameScreen;
import com.torvivio.doodle.ui.screen.SelectLevelScreen;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.window.GameWindow;

import org.junit.Test;

/** Winning, the lottery, the continue and fail windows and the pause menu, on level 19. */
public class EndOfLevelTest extends PlayerTest {
	/**
	 * The level's index; its saved keys use 18, and the win unlocks 19.
	 */
	private static final int LEVEL = 18;

	private static GameScreen play() {
		Touchscreen.start();
		return Player.openLevel(LEVEL);
	}

	/** Opens the level and makes a move, after which leaving it costs a life. */
	private static GameScreen playAMove() {
		Player.savedGame(LEVEL + 1).commit();
		GameScreen level = play();
		GameMap map = level.getGameMap();
		// Any three linked candies serve, and the board stays locked until the move has been
		// played out.
		Board.drag(new Board(map).chain(3));
		Touchscreen.waitFor("the board", () -> !map.getListener().isLock(), 10000);
		return level;
	}

	/** Wins with a move, taps through the bonus, and waits for the window that follows. */
	private static void win(GameScreen level, String window) {
		GameMap map = level.getGameMap();
		// Set to 1499 on the game thread, so the chain's own score takes it to at least 1500.
		Touchscreen.onGameThread(() -> map.getTarget().score(1499));
		Board.drag(new Board(map).chain(3));
		Touchscreen.waitFor("the win", () -> map.finish, 10000);
		// 2.5 seconds pass before the tap that skips the bonus, and the window that follows may
		// take up to 15 seconds.
		Touchscreen.pass(2500);
		Touchscreen.tap(240, 600);
		Touchscreen.waitFor(window, () -> Touchscreen.windows().contains(window), 15000);
	}

	/** Uses the last step, and waits for the continue window. */
	private static void runOutOfSteps(GameMap map) {
		// With one step left, the chain below is the last move and must bring up the continue
		// window.
		map.getTarget().setStepLeft(1);
		Board.drag(new Board(map).chain(3));
		Touchscreen.waitFor("the continue window", () -> Touchscreen.windows().contains("ContinueWindow"), 5000);
	}

	@Test
	public void aWinSavesTheScoreStarsAndUnlockAndNextOpensTheNextLevel() {
		// Three stars and a high score of 100 are already saved, so the win must raise the score,
		// keep the stars at 3 and go straight to the success window.
		Player.savedGame(LEVEL + 1).putInt("LEVEL_" + LEVEL, 3).putInt("HIGHSCORE_" + LEVEL, 100).commit();
		win(play(), "SuccessWindow");
		assertTrue(Player.prefs().getInt("HIGHSCORE_" + LEVEL, 0) >= 1500);
		assertEquals(3, Player.prefs().getInt("LEVEL_" + LEVEL, 0));
		// The win unlocks the next index at once.
		assertTrue(Player.prefs().getBoolean("UNLOCK_" + (LEVEL + 1), false));
		Touchscreen.tap(220, 219);
		Touchscreen.waitFor("level select", () -> "SelectLevelScreen".equals(Touchscreen.screen()), 5000);
		Touchscreen.waitFor("the next level's info", () -> Touchscreen.windows().contains("InfoWindow"), 5000);
		// Next leads back to level select with the info of index 19 open.
		assertEquals(LEVEL + 1, ((SelectLevelScreen) Touchscreen.game().getScreen()).getInfoWindow().getLevelNo());
	}

	@Test
	public void retryOnTheSuccessWindowReplaysTheLevel() {
		Player.savedGame(LEVEL + 1).putInt("LEVEL_" + LEVEL, 3).commit();
		GameScreen level = play();
		GameMap won = level.getGameMap();
		win(level, "SuccessWindow");
		Touchscreen.tap(79, 249);
		// The replay counts only once a different map exists and is unlocked.
		Touchscreen.waitFor("the level again", () -> level.getGameMap() != won && level.getGameMap() != null
				&& !level.getGameMap().getListener().isLock(), 10000);
		// The new map starts its score at 0.
		assertEquals(0, level.getGameMap().getTarget().getRecentScore());
	}

	@Test
	public void quitOnTheSuccessWindowReturnsToLevelSelect() {
		Player.savedGame(LEVEL + 1).putInt("LEVEL_" + LEVEL, 3).commit();
		win(play(), "SuccessWindow");
		Touchscreen.tap(410, 249);
		Touchscreen.waitFor("level select", () -> "SelectLevelScreen".equals(Touchscreen.screen()), 5000);
	}

	@Test
	public void aFirstThreeStarWinDrawsTheLotteryWhosePrizeIsSaved() {
		// No stars are saved, so three stars on this win are a first and the lottery opens instead
		// of the success window.
		Player.savedGame(LEVEL + 1).commit();
		win(play(), "LotteryWindow");
		int coins = Comman.coin.getNumber(true);
		int bombs = Comman.item1.getNumber(true);
		Touchscreen.tap(136, 376);
		Touchscreen.pass(3000);
		// The prize may be coins or bombs, so either count rising passes.
		assertTrue(Comman.coin.getNumber(true) > coins || Comman.item1.getNumber(true) > bombs);
		Touchscreen.tap(230, 214);
		Touchscreen.waitFor("the success window", () -> Touchscreen.windows().contains("SuccessWindow"), 10000);
		assertEquals(3, Player.prefs().getInt("LEVEL_" + LEVEL, 0));
		// The coins in memory must equal the decoded COIN_ value, so the prize is stored as well
		// as shown.
		assertEquals(Comman.coin.getNumber(true), SecurityDomain.convertToDomain(Player.prefs().getString("COIN_", null)).getNumber(true));
	}

	@Test
	public void threeMoreMovesCostTwoHundredCoins() {
		// With 1000 coins, three more moves leave 800 coins and set three steps.
		Player.withCoins(Player.savedGame(LEVEL + 1), 1000).commit();
		GameMap map = play().getGameMap();
		runOutOfSteps(map);
		Touchscreen.tap(240, 379);
		Touchscreen.waitFor("the board", () -> !map.getListener().isLock(), 5000);
		assertEquals(3, map.getTarget().getStepLeft());
		assertEquals(800, Comman.coin.getNumber(true));
	}

	@Test
	public void tooFewCoinsForMoreMovesOpenTheShop() {
		// The default coins are too few for the moves, so the shop opens instead.
		Player.savedGame(LEVEL + 1).commit();
		GameMap map = play().getGameMap();
		runOutOfSteps(map);
		Touchscreen.tap(240, 379);
		Touchscreen.waitFor("the shop", () -> Touchscreen.windows().contains("ShopWindow"), 5000);
	}

	@Test
	public void givingUpTakesALifeAndRetryPlaysAgain() {
		Player.savedGame(LEVEL + 1).commit();
		GameScreen level = play();
		GameMap lost = level.getGameMap();
		runOutOfSteps(lost);
		// Lives are read after the continue window opens, so only giving up can take one.
		int lives = LifeManager.life;
		Touchscreen.tap(190, 269);
		Touchscreen.waitFor("the fail window", () -> Touchscreen.windows().contains("FailWindow"), 5000);
		assertEquals(lives - 1, LifeManager.life);
		Touchscreen.tap(309, 239);
		Touchscreen.waitFor("the level again", () -> level.getGameMap() != lost && level.getGameMap() != null
				&& !level.getGameMap().getListener().isLock(), 10000);
	}

	@Test
	public void failingWithTheLastLifeOffersLivesAndQuitLeaves() {
		// With one life, giving up drops lives to 0, after which retry offers lives, back returns
		// to the fail window and quit leaves.
		Player.savedGame(LEVEL + 1).putInt("LIFE_", 1).putLong("LAST_TIME_", System.currentTimeMillis()).commit();
		GameMap map = play().getGameMap();
		runOutOfSteps(map);
		Touchscreen.tap(190, 269);
		Touchscreen.waitFor("the fail window", () -> Touchscreen.windows().contains("FailWindow"), 5000);
		assertEquals(0, LifeManager.life);
		Touchscreen.tap(309, 239);
		Touchscreen.waitFor("buy lives", () -> Touchscreen.windows().contains("BuyLifeWindow"), 5000);
		Touchscreen.back();
		Touchscreen.waitFor("the fail window", () -> Touchscreen.windows().contains("FailWindow"), 5000);
		Touchscreen.tap(155, 241);
		Touchscreen.waitFor("level select", () -> "SelectLevelScreen".equals(Touchscreen.screen()), 5000);
	}

	@Test
	public void thePauseButtonPausesAndContinueResumes() {
		Player.savedGame(LEVEL + 1).commit();
		GameMap map = play().getGameMap();
		// Pause, then turn music and sound off and continue; the board must be unlocked again.
		Touchscreen.tap(35, 35);
		assertTrue(Touchscreen.windows().contains("PauseWindow"));
		Touchscreen.tap(95, 580);
		assertFalse(Comman.isMusic());
		Touchscreen.tap(382, 578);
		assertFalse(Comman.isSound());
		Touchscreen.tap(237, 300);
		assertFalse(Touchscreen.windows().contains("PauseWindow"));
		assertFalse(map.getListener().isLock());
	}

	@Test
	public void retryAfterAMoveTakesALifeAndHomeLeaves() {
		GameScreen level = playAMove();
		GameMap first = level.getGameMap();
		// The move made in playAMove is what makes this retry cost a life.
		int lives = LifeManager.life;
		Touchscreen.back();
		Touchscreen.tap(326, 164);
		Touchscreen.waitFor("the level again", () -> level.getGameMap() != first && level.getGameMap() != null
				&& !level.getGameMap().getListener().isLock(), 10000);
		assertEquals(lives - 1, LifeManager.life);
		Touchscreen.back();
		Touchscreen.tap(155, 164);
		Touchscreen.waitFor("level select", () -> "SelectLevelScreen".equals(Touchscreen.screen()), 5000);
		// Leaving the retried level before any move there costs no second life.
		assertEquals(lives - 1, LifeManager.life);
	}

	@Test
	public void homeOrRetryTappedAsThePauseWindowComesInIsDroppedAndContinuePlaysOn() {
		GameScreen level = playAMove();
		GameMap map = level.getGameMap();
		int lives = LifeManager.life;
		GameWindow pause = level.getPauseWindow();
		for (String button : new String[] {"home", "retry"}) {
			// Reads the button's afterUpTask by field name, then runs it on the game thread right
			// after the window starts to enter, as a tap landing during the entrance would.
			Runnable tapped = Player.part(Player.<Object>part(pause, button), "afterUpTask");
			Touchscreen.onGameThread(() -> {
				pause.enter();
				tapped.run();
			});
			// Continue must then close the window and leave the same map and the same lives, so
			// the early home or retry was dropped.
			Touchscreen.tap(237, 300);
			Touchscreen.pass(500);
			assertEquals("GameScreen", Touchscreen.screen());
			assertSame(button, map, level.getGameMap());
			assertEquals(lives, LifeManager.life);
		}
	}

	@Test
	public void retryWithNoLifeLeftOffersLivesThenContinueStillPlays() {
		Player.savedGame(LEVEL + 1).putInt("LIFE_", 0).putLong("LAST_TIME_", System.currentTimeMillis()).commit();
		Touchscreen.start();
		// One life lets openLevel start the level; lives then drop to 0, so retry offers lives
		// instead of replaying.
		LifeManager.life = 1;
		GameScreen level = Player.openLevel(LEVEL);
		GameMap map = level.getGameMap();
		LifeManager.life = 0;
		Touchscreen.back();
		Touchscreen.tap(326, 164);
		Touchscreen.waitFor("buy lives", () -> Touchscreen.windows().contains("BuyLifeWindow"), 5000);
		Touchscreen.back();
		Touchscreen.waitFor("the pause window", () -> Touchscreen.windows().contains("PauseWindow"), 5000);
		Touchscreen.tap(237, 300);
		// After back and continue the level is still running, and a move uses exactly one step.
		assertFalse(map.finish);
		int steps = map.getTarget().getStepLeft();
		Board.drag(new Board(map).chain(3));
		Touchscreen.waitFor("the board", () -> !map.getListener().isLock(), 10000);
		assertEquals(steps - 1, map.getTarget().getStepLeft());
	}
}
