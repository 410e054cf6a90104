/*
 * Holds game-wide static state shared by other classes: fixed limits and scoring constants, screen
 * size, flags marking which feature is in use, and the settings and balances that CandyAndroidSave
 * persists. The four sound and notification settings are private. They change only through
 * initConfig, which sets all four at once on load, or through the toggle methods, each of which
 * flips one value. The music toggle also passes the game's current screen to SoundResource.
 */
package com.torvivio.doodle.comman;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.torvivio.doodle.CandyGame;

public class Comman {
	

	public final static String TAG = "magicyang";
	public final static boolean ANYLINE = false;
	
	public final static int MAX_PAGE = 8;
	public final static int MAX_STAGE = 200;

	public static int SCREEN_HEIGHT;
	public static int SCREEN_WIDHT;
	
	/**
	 * This is a single shared instance, so any code that writes to it replaces the value every
	 * other user sees.
	 */
	public static Vector2 temp = new Vector2(0, 0);
	/**
	 * Equals 0.0165.
	 */
	public static final float RATE = 165f/10000f;
	
	/**
	 * White packed into a single float by libGDX Color.toFloatBits.
	 */
	public static final float NORMAL_COLOR = Color.WHITE.toFloatBits();
	
	public static int GEN_SPECIAL_CANDY_DECREASE_NUM=0;
	public static float GEN_SCORE_RATE = 1;
	public static float GEN_MONEY_RATE = 1;
	
	public static final int STANDARD_GEN_SPECIAL_CANDY_NUM = 7;
	public static final int STANDARD_LEAST_ELIMINATE_CANDY_NUM = 3;

	public static final int STANDARD_GEN_SPECIAL_CANDY_INCREASMENT = 3;
		
	public static final int SPLASH_SCORE = 1000;
	public static final int OUT_SELECTED_BLOCK_SCORE_SPLASH = 300;
	public static final int OUT_SELECTED_BLOCK_SCORE = 60;
	public static final int SELECTED_SPECIALBLOCK_SCORE_SPLASH = 500;


	public static boolean ITEM_IN_USE = false;
	public static boolean IN_USE_CHANGE = false;
	public static boolean ROLE_IN_USE = false;
	public static boolean STUDY_IN_USE = false;
	public static boolean TIP_IN_USE = false;
	public static boolean SKILL_IN_USE = false;
	
	/*
	 * save data
	 */
	
	
	private static boolean music = true;
	private static boolean sound = true;
	private static boolean lifeNotification = true;
	private static boolean dayNotification = true;
	
	public static boolean adFree = false;
	public static boolean enterGame = false;
	
	public static boolean showSpecialOffer = false;

	/**
	 * Both stay null until assigned, e.g. by CandyAndroidSave.load, which sets both on either of
	 * its branches.
	 */
	public static SecurityDomain coin;
    public static SecurityDomain item1;
	
	
	
	public static boolean isMusic() {
		return music;
	}

	public static boolean isSound() {
		return sound;
	}

	public static boolean isLifeNotification() {
		return lifeNotification;
	}

	public static boolean isDayNotification() {
		return dayNotification;
	}

	/**
	 * The parameter order puts dayNotification before lifeNotification, and callers must pass them
	 * in that order.
	 */
	public static void initConfig(boolean music, boolean sound,
			boolean dayNotification, boolean lifeNotification) {
		Comman.music = music;
		Comman.sound = sound;
		Comman.lifeNotification = lifeNotification;
		Comman.dayNotification = dayNotification;
	}



	/**
	 * SoundResource.music runs after the flip and receives the game's current screen.
	 */
	public static void music(CandyGame game) {
		
		Comman.music = !Comman.music;
		SoundResource.music(game.getScreen());
	}
	
	public static void sound() {
		
		Comman.sound = !Comman.sound;

	}
	
	public static void lifeNotification() {
		
		Comman.lifeNotification = !Comman.lifeNotification;
	}
	
	public static void dayNotification() {
		
		Comman.dayNotification = !Comman.dayNotification;

	}

}
