/*
 * Puts the game into a known state and walks it as a player would. A save with unlocked levels,
 * and coins if asked for, goes into the game's "CANDY" preferences. Touchscreen then starts the
 * activity, and openLevel taps through the main menu, level select and info window until the board
 * takes input. The save must be committed before Touchscreen.start, as play does, so that the game
 * reads it when it starts. Private fields are read by reflection.
 */
package com.torvivio.doodle;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.torvivio.doodle.comman.SecurityDomain;
import com.torvivio.doodle.comman.util.SecurityUtil;
import com.torvivio.doodle.ui.screen.GameScreen;
import com.torvivio.doodle.ui.screen.game.GameMap;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** What a player does often: has played before, and goes from the main menu into a level. */
public class Player {
	/**
	 * The main menu's Play button, in the 480x800 stage coordinates Touchscreen uses, with y
	 * growing upwards.
	 */
	public static final float PLAY_X = 230, PLAY_Y = 320;

	/** A save of this version with the first levels unlocked, as earlier plays leave it. */
	public static SharedPreferences.Editor savedGame(int unlockedLevels) {
		// The editor is returned uncommitted, so callers can add coins before they commit.
		SharedPreferences.Editor editor = prefs().edit().putInt("VERSION", 19).putInt("GIRL_SKILL_", 1);
		for (int i = 0; i < unlockedLevels; i++) {
			// Keys UNLOCK_0 up to UNLOCK_(n-1): savedGame(4) unlocks levels 0 to 3.
			editor.putBoolean("UNLOCK_" + i, true);
		}
		return editor;
	}

	/** Coins and bombs kept in a save, in the enciphered form the game writes. */
	public static SharedPreferences.Editor withCoins(SharedPreferences.Editor editor, int coins) {
		SecurityUtil.init();
		// The coins are stored as the string form of a SecurityDomain, after SecurityUtil.init has
		// run.
		return editor.putString("COIN_", new SecurityDomain("coin", coins).convertToString());
	}

	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("CANDY", Context.MODE_PRIVATE);
	}

	/** Taps the middle of an actor. */
	public static void tap(Actor actor) {
		Touchscreen.settle();
		// Read on the game's thread, between two frames, as layouts move actors while they run.
		Vector2 centre = new Vector2();
		Touchscreen.onGameThread(() -> actor.localToStageCoordinates(centre.set(actor.getWidth() / 2, actor.getHeight() / 2)));
		Touchscreen.tap(centre.x, centre.y);
	}

	/** A part of the game that a player sees but the code keeps to itself. */
	public static <T> T part(Object owner, String name) {
		return ReflectionHelpers.getField(owner, name);
	}

	/** A new start with the levels up to this one unlocked, then this level. */
	public static GameMap play(int levelNo) {
		// levelNo + 1 so that the level itself is unlocked: play(18) writes UNLOCK_0 to UNLOCK_18.
		savedGame(levelNo + 1).commit();
		Touchscreen.start();
		return openLevel(levelNo).getGameMap();
	}

	/** Waits for the end of the round: the board takes input again, or the level is won. */
	public static void waitForTheRound(GameMap map) {
		// map.finish is checked as well, because a won level need not unlock its listener again.
		Touchscreen.waitFor("the end of the round", () -> !map.getListener().isLock() || map.finish, 10000);
	}

	/** From the main menu: Play, the level's button on the first page, Play in its info window. */
	public static GameScreen openLevel(int levelNo) {
		Touchscreen.tap(PLAY_X, PLAY_Y);
		Touchscreen.waitFor("level select", () -> "SelectLevelScreen".equals(Touchscreen.screen()), 5000);
		// Level buttons sit five to a row, 89 apart from x = 52, and the rows step down 110 from y
		// = 593. Level 18 is at 3*89+52 = 319 and 593-3*110 = 263. Only levels on the first page
		// can be reached this way.
		Touchscreen.tap(levelNo % 5 * 89 + 52, 593 - levelNo / 5 * 110);
		Touchscreen.waitFor("the info window", () -> Touchscreen.windows().contains("InfoWindow"), 5000);
		if (Touchscreen.windows().contains("LevelStudyTip")) {
			// The companions' tutorial of the fourth level starts the level with its OK.
			Touchscreen.tap(224, 36);
		} else {
			Touchscreen.tap(346, 166);
		}
		Touchscreen.waitFor("the level", () -> "GameScreen".equals(Touchscreen.screen()), 5000);
		GameScreen screen = Touchscreen.game().getGameScreen();
		// The level counts as open only once its map exists and its listener is unlocked, so a
		// caller can drag at once.
		Touchscreen.waitFor("the board", () -> screen.getGameMap() != null && !screen.getGameMap().getListener().isLock(), 10000);
		return screen;
	}
}
