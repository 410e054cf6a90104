/*
 * Abstract base for saved game state: subclasses store the role, unlocks, levels, high scores,
 * lives and times, using the key names declared here. The base class itself only reads the type
 * and target of each stage from data/stageinfo.xml when load() is called. It keeps them in two
 * lists indexed by stage order.
 */
package com.torvivio.doodle.comman;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.torvivio.doodle.ui.screen.role.Role;

import java.util.ArrayList;
import java.util.List;

public abstract class Save {
	/**
	 * Key names and prefixes for the values that subclasses store; how they are combined into full
	 * keys is left to each implementation.
	 */
	protected static final String VERSION_NAME = "VERSION";
	protected static final String SOUND_PREFIX = "SOUND_";
	protected static final String MUSIC_PREFIX = "MUSIC_";
	protected static final String ROLE_SELECT_INDEX = "ROLE_SEL_";
	protected static final String GIRL_SKILL_LEVEL_PREFIX = "GIRL_SKILL_";
	protected static final String BOY_SKILL_LEVEL_PREFIX = "BOY_SKILL_";
	protected static final String DOG_SKILL_LEVEL_PREFIX = "DOG_SKILL_";
	protected static final String CAT_SKILL_LEVEL_PREFIX = "CAT_SKILL_";
	protected static final String COIN_PREFIX = "COIN_";
	protected static final String STAGE_NO_PREFIX = "STAGE_";
	protected static final String FIRST_TIME_PREFIX = "FIRST_TIME_";
	protected static final String STAGE_LEVEL_PREFIX = "LEVEL_";
	protected static final String STAGE_UNLOCK_PREFIX = "UNLOCK_";
	protected static final String STAGE_HIGH_SCORE_PREFIX = "HIGHSCORE_";
	protected static final String AD_FREE_PREFIX = "AD_FREE_";
	protected static final String LAST_TIME_PREFIX = "LAST_TIME_";
	protected static final String LIFE_PREFIX = "LIFE_";
	protected static final String MAX_LIFE_PREFIX = "MAX_LIFE_";
	protected static final String LIFE_NOTI_PREFIX = "LIFE_NOTI_";
	protected static final String LAST_PRIZE_TIME_PREFIX = "LAST_PRIZE_TIME_";
	protected static final String PRIZE_INDEX_PREFIX = "PRIZE_INDEX_";
	protected static final String DAY_NOTI_PREFIX = "DAY_NOTI_";
	protected static final String LEVEL_STUDY_PREFIX = "LEVEL_STUDY_";
	protected static final String SHOW_SPECIAL_OFFER_PREFIX = "SHOW_SPECIAL_OFFER_";
	protected static final String SAVE_NAME = "CANDY";
	protected static final String ITEM1_PREFIX = "ITEM1_";
	public static String SDCARD_PATH = null;
	/**
	 * Parallel lists: index i holds the i-th <stage> element of stageinfo.xml, in file order.
	 */
	protected List<Integer> levelTypes = new ArrayList<Integer>();
	protected List<Integer> targets = new ArrayList<Integer>();
	
	/**
	 * Each call appends to the lists again, so a second call adds a second copy of every stage
	 * after the first.
	 */
	public void load() {
		addStageInfos();
	}

	/**
	 * levelNo is a zero-based index; before load(), or past the last stage, it throws
	 * IndexOutOfBoundsException.
	 */
	public String getTargetMsg(int levelNo) {
		return "" + String.valueOf(targets.get(levelNo));
	}

	public int getLevelType(int levelNo) {
		return levelTypes.get(levelNo);
	}
	
	/**
	 * A missing or malformed file is only printed, and the lists keep whatever was parsed before
	 * the failure.
	 */
	private void addStageInfos() {
		try {
			XmlReader reader = new XmlReader();
			XmlReader.Element root = reader.parse(Gdx.files
					.internal("data/stageinfo.xml"));
			Array<XmlReader.Element> stageEs = root.getChildrenByName("stage");
			for (XmlReader.Element e : stageEs) {
				// getInt() throws if the attribute is missing; because type is added before
				// target, a stage without a target leaves levelTypes one entry longer than
				// targets.
				levelTypes.add(e.getInt("type"));
				targets.add(e.getInt("target"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public abstract void save();
	
	public abstract Role getSelectedRole();
	
	public abstract void setRoleSkillLevel();
	
	public abstract boolean isUnlock(int levelNo);
	
	public abstract void setUnlock(int levelNo, boolean flag);
	
	public abstract int getLevel(int levelNo);
	
	public abstract void setLevel(int levelNo, int level);
	
	public abstract int getHighScore(int levelNo);
	
	public abstract void setHighScore(int levelNo, int highScore);
	
	public abstract long getLastTime();
	
	public abstract int getLife();

}
