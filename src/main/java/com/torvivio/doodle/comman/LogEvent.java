/*
 * Holds the string constants used as event tags and event types when logging play, purchase and
 * shop events, plus a small factory for key and value entries. There is no state: every member is
 * a static constant or a static method.
 */
package com.torvivio.doodle.comman;

public class LogEvent {

	// tag
	public static final String TAG_EARN = "level earn";
	/**
	 * Each tag holds the literal event-name text; changing a value changes the name every caller
	 * passes for that event.
	 */
	public static final String TAG_PLAY = "level start";
	public static final String TAG_FAIL = "level fail";
	public static final String TAG_HELP = "help";
	public static final String TAG_SUCCESS = "level success";
	public static final String TAG_PRIZE = "prize";
	public static final String TAG_BUY = "buy";
	public static final String TAG_SKILL = "skill use";
	public static final String TAG_RESTART = "level restart";
	public static final String TAG_LIFE = "life";
	public static final String TAG_MOREGAME = "moregame";
	public static final String TAG_STARS = "level stars";
	public static final String TAG_UPRADE = "upgrade";
	
	public static final String TAG_Recover   = "recover ";
	public static final String TAG_Buy_Bomb  = "buy bomb";
	public static final String TAG_Coin      = "buy coin";
	public static final String TAG_Prize     = "prize break";
	public static final String TAG_Shop      = "enter shop";
	public static final String TAG_Life      = "life type";
	public static final String TAG_UPRADE_LEVEL = "upgrade level";
	
	/**
	 * Type values are a separate set of labels. For example, TYPE_COIN is "COIN" while TAG_Coin is
	 * "buy coin", so a tag and a type cannot stand in for each other.
	 */
	public static final String TYPE_NOTIFICTION = "Notifiction"; 
	public static final String TYPE_LEVEL_PLAY = "Level_Play_";
	public static final String TYPE_LEVEL_END = "Level_End_";
	
	public static final String TYPE_BUY_BOMB   = "Bomb";
	public static final String TYPE_COIN       = "COIN";
	public static final String TYPE_ROLE       = "Role";
	public static final String TYPE_SKILL      = "Skill";
	public static final String TYPE_HELP       = "Help";
	public static final String TYPE_MOREGAME   = "Moregame";
	public static final String TYPE_PRIZE      = "PRIZE";
	public static final String TYPE_SHOP       = "SHOP";
	public static final String TYPE_LIFE       = "LIFE";
	public static final String TYPE_RECOVER    = "Recover";
	
	/**
	 * Builds a new Entry from the key and value on every call; this method itself does no checking
	 * or caching.
	 */
	public static Entry entry(String key, String value) {
		return new Entry(key, value);
	}
}
