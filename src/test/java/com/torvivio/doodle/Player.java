package com.torvivio.doodle;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvivio.doodle.ui.screen.GameScreen;

import org.robolectric.RuntimeEnvironment;

/** What a player does often: has played before, and goes from the main menu into a level. */
public class Player {
	public static final float PLAY_X = 230, PLAY_Y = 320;

	/** A save of this version with the first levels unlocked, as earlier plays leave it. */
	public static SharedPreferences.Editor savedGame(int unlockedLevels) {
		SharedPreferences.Editor editor = prefs().edit().putInt("VERSION", 19).putInt("GIRL_SKILL_", 1);
		for (int i = 0; i < unlockedLevels; i++) {
			editor.putBoolean("UNLOCK_" + i, true);
		}
		return editor;
	}

	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("CANDY", Context.MODE_PRIVATE);
	}

	/** From the main menu: Play, the level's button on the first page, Play in its info window. */
	public static GameScreen openLevel(int levelNo) {
		Touchscreen.tap(PLAY_X, PLAY_Y);
		Touchscreen.waitFor("level select", () -> "SelectLevelScreen".equals(Touchscreen.screen()), 5000);
		Touchscreen.tap(levelNo % 5 * 89 + 52, 593 - levelNo / 5 * 110);
		Touchscreen.waitFor("the info window", () -> Touchscreen.windows().contains("InfoWindow"), 5000);
		Touchscreen.tap(346, 166);
		Touchscreen.waitFor("the level", () -> "GameScreen".equals(Touchscreen.screen()), 5000);
		GameScreen screen = Touchscreen.game().getGameScreen();
		Touchscreen.waitFor("the board", () -> screen.getGameMap() != null && !screen.getGameMap().getListener().isLock(), 10000);
		return screen;
	}
}
