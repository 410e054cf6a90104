/*
 * Persists game progress and settings in an Android SharedPreferences store and restores them into
 * the static fields of Comman, LifeManager, PrizeManager, SpecialOfferManager and the Role
 * instances. load fills the in-memory per-stage list, either from stored keys or, when the stored
 * version is older than the current one, with fresh defaults. The stage getters and setters then
 * work only on that list, so load must run before them. save writes every global value plus three
 * keys per stage and commits them together. The selected role is stored as an index from 0 to 3
 * and mapped back to a Role on read.
 */
package com.torvivio.doodle.comman;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.badlogic.gdx.Gdx;
import com.torvivio.doodle.domain.StageSv;
import com.torvivio.doodle.sundry.LifeManager;
import com.torvivio.doodle.sundry.PrizeManager;
import com.torvivio.doodle.sundry.SpecialOfferManager;
import com.torvivio.doodle.ui.screen.role.Role;
import com.torvivio.doodle.ui.window.InfoWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CandyAndroidSave extends Save{

	private SharedPreferences preference;
	/**
	 * Schema version written on every save; a stored value below it makes load discard the stored
	 * progress.
	 */
	private int version = 19;

	/**
	 * Per-stage records indexed by stage number; only load adds to the list, so the stage
	 * accessors throw IndexOutOfBoundsException if called before load.
	 */
	private List<StageSv> svs = new ArrayList<StageSv>();


	
	public CandyAndroidSave(Context context){
		// Mode 0 is Context.MODE_PRIVATE, so the "CANDY" preferences file is readable by this app
		// only.
		this.preference = context.getSharedPreferences("CANDY",0);
		SDCARD_PATH = Environment.getExternalStorageDirectory().getPath();
	}


	@Override
	public void save() {
		SharedPreferences.Editor editor = preference.edit();
		editor.putInt("VERSION", version);
		editor.putBoolean("MUSIC_",Comman.isMusic());
		editor.putBoolean("SOUND_",Comman.isSound());
		editor.putBoolean("DAY_NOTI_",Comman.isDayNotification());
		editor.putBoolean("LIFE_NOTI_",Comman.isLifeNotification());
		editor.putInt("PRIZE_INDEX_", PrizeManager.prizeIndex);
		editor.putString("COIN_", Comman.coin.convertToString());
		editor.putString("ITEM1_", Comman.item1.convertToString());
		editor.putInt("GIRL_SKILL_", Role.girl.getRoleLevel());
		editor.putInt("BOY_SKILL_", Role.boy.getRoleLevel());
		editor.putInt("DOG_SKILL_", Role.dog.getRoleLevel());
		editor.putInt("CAT_SKILL_", Role.cat.getRoleLevel());
		editor.putInt("ROLE_SEL_", collectRoleSelectIndex());
	
		editor.putBoolean("SHOW_SPECIAL_OFFER_", Comman.showSpecialOffer);
		editor.putInt("LIFE_", LifeManager.life);
		editor.putBoolean("AD_FREE_", Comman.adFree); 
		editor.putInt("MAX_LIFE_", LifeManager.maxLife);
		editor.putLong("LAST_TIME_", LifeManager.lastTime);
		editor.putLong("LAST_PRIZE_TIME_", PrizeManager.lastPrizeTime);
		editor.putLong("FIRST_TIME_",  SpecialOfferManager.firstTime);

		// Stage keys carry the index as a suffix, e.g. stage 5 writes HIGHSCORE_5, LEVEL_5 and
		// UNLOCK_5, the same keys load reads back.
		for (int i = 0;i < svs.size();i++){
			
				editor.putInt("HIGHSCORE_"+i, svs.get(i).getHighScore());
				editor.putInt("LEVEL_"+i, svs.get(i).getLevel());

				editor.putBoolean("UNLOCK_"+i,svs.get(i).isUnlock());	
			
		}
		
		// commit writes synchronously, so every value above is stored before save returns.
		editor.commit();
		Gdx.app.log(Comman.TAG, "save in android");
	}
	


	/**
	 * Maps the current selection to the index stored under ROLE_SEL_: girl gives 0, boy 1, dog 2
	 * and cat 3; any other value, null included, also gives 0.
	 */
	private int collectRoleSelectIndex() {
		int roleSelectIndex = 0;
		if (InfoWindow.selectedRole == Role.girl) {
			roleSelectIndex = 0;
		} else if (InfoWindow.selectedRole == Role.boy) {
			roleSelectIndex = 1;
		} else if (InfoWindow.selectedRole == Role.dog) {
			roleSelectIndex = 2;
		}else if (InfoWindow.selectedRole == Role.cat) {
			roleSelectIndex = 3;
		}
		return roleSelectIndex;
	}


	@Override
	public void load() {

		super.load();

		Gdx.app.log(Comman.TAG, "load in android");
		

			// an older save version is discarded and replaced by fresh data
			if (preference.getInt("VERSION", 0) < version){
				for(int i = 0;i < Comman.MAX_STAGE;i++){
					StageSv sv = new StageSv(i);
					// Only stage 0 starts unlocked.
					sv.setUnlock(i == 0);
					svs.add(sv);
				}
			Gdx.app.log("magicyang", "deprecated save version. create new saveDat");
			LifeManager.lastTime = new Date().getTime();
	
			SpecialOfferManager.firstTime = LifeManager.lastTime;
			
			// Calendar.getInstance starts at the current time, so only year, month and day of
			// month are replaced and the time of day stays the current one.
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.YEAR, 1989);
			cal.set(Calendar.MONTH, 5);
			cal.set(Calendar.DAY_OF_MONTH, 9);
			PrizeManager.lastPrizeTime = cal.getTimeInMillis();
			
			
			// Fresh balances are 100 coins and 1 item1, held in SecurityDomain like the stored
			// values.
			Comman.coin = new SecurityDomain("coin",100);
			Comman.item1 = new SecurityDomain("item1",1);
			
		}else{
			for(int i = 0;i < Comman.MAX_STAGE;i++){
				StageSv sv = new StageSv(i);
				// Missing keys for a stage default to score 0, level 0 and locked, so a stage that
				// was never saved stays locked.
				sv.setHighScore(preference.getInt("HIGHSCORE_"+i, 0));
				sv.setLevel(preference.getInt("LEVEL_"+i, 0));					
				sv.setUnlock(preference.getBoolean("UNLOCK_"+i, false));
				svs.add(sv);
			}
			fillData();
		}
		
		// Runs on both branches; stored settings take priority, and the current in-memory values
		// act as defaults for missing keys. The argument order puts day notification before life
		// notification, matching initConfig.
		Comman.initConfig(preference.getBoolean("MUSIC_",Comman.isMusic()), preference.getBoolean("SOUND_",Comman.isSound()), preference.getBoolean("DAY_NOTI_",Comman.isDayNotification()), preference.getBoolean("LIFE_NOTI_",Comman.isLifeNotification()));
	}



	private void fillData() {
		SpecialOfferManager.firstTime = preference.getLong("FIRST_TIME_", SpecialOfferManager.firstTime);
		PrizeManager.prizeIndex = preference.getInt("PRIZE_INDEX_", PrizeManager.prizeIndex);
		// The default comes from the in-memory maxLife, because MAX_LIFE_ is read only further
		// down.
		LifeManager.life = preference.getInt("LIFE_", LifeManager.maxLife);
	
		LifeManager.lastTime = preference.getLong("LAST_TIME_", new Date().getTime());
	
		PrizeManager.lastPrizeTime = preference.getLong("LAST_PRIZE_TIME_", new Date().getTime());

		LifeManager.maxLife = preference.getInt("MAX_LIFE_", LifeManager.maxLife);

		Role.girl.setRoleLevel(preference.getInt("GIRL_SKILL_", 0));
		Role.boy.setRoleLevel(preference.getInt("BOY_SKILL_", 0));
		Role.dog.setRoleLevel(preference.getInt("DOG_SKILL_", 0));
		Role.cat.setRoleLevel(preference.getInt("CAT_SKILL_", 0));
		Comman.adFree = preference.getBoolean("AD_FREE_", false);
		
	
		Comman.showSpecialOffer = preference.getBoolean("SHOW_SPECIAL_OFFER_", Comman.showSpecialOffer);
		
		
		
		// A missing COIN_ string falls back to 100 coins, otherwise the stored string is parsed by
		// SecurityDomain.convertToDomain; the next line does the same for ITEM1_ with a fallback
		// of 1.
		Comman.coin =	preference.getString("COIN_", null) == null? new SecurityDomain("coin",100) : SecurityDomain.convertToDomain(preference.getString("COIN_", null));
		Comman.item1 =	preference.getString("ITEM1_", null) == null? new SecurityDomain("item1",1) : SecurityDomain.convertToDomain(preference.getString("ITEM1_", null));
		
		
	}

	@Override
	public boolean isUnlock(int stageNo) {

		return svs.get(stageNo).isUnlock();
	}

	@Override
	public int getHighScore(int stageNo) {
		return  svs.get(stageNo).getHighScore();
	}
	
	@Override
	public int getLevel(int stageNo) {

		return svs.get(stageNo).getLevel();
	}

	@Override
	public void setUnlock(int stageNo, boolean unlock) {
		// Changes only the in-memory record; nothing is stored until save runs.
		svs.get(stageNo).setUnlock(unlock);
		
	}

	@Override
	public void setHighScore(int stageNo, int highScore) {
		svs.get(stageNo).setHighScore(highScore);
	}

	@Override
	public void setLevel(int stageNo, int level) {
		svs.get(stageNo).setLevel(level);
	}
	
	/**
	 * Joins the bytes as signed decimals with ':' between them, e.g. {1,-2,3} becomes "1:-2:3".
	 * The trailing separator is then removed, so an empty array makes deleteCharAt(-1) throw.
	 */
	public static String convertDesToString(byte[] des){
		StringBuffer sb = new StringBuffer();
		for (byte b:des){
			sb.append(b);
			sb.append(":");
		}
		sb.deleteCharAt(sb.length()-1);
		return sb.toString();
		
	}
	/**
	 * Reverse of convertDesToString: "1:-2:3" gives {1,-2,3}. Each part must parse as a byte in
	 * -128..127, or Byte.parseByte throws NumberFormatException.
	 */
	public static byte[] convertStringToDes(String des){
		String[] strs = des.split(":");
		byte[] result = new byte[strs.length];
		for (int i = 0;i < result.length;i++){
			result[i] = Byte.parseByte(strs[i]);
		}
		return result;
		
	}


	@Override
	public void setRoleSkillLevel() {
		// A purchase changes the role levels and the coins; the whole save keeps both.
		save();
	}


	@Override
	public Role getSelectedRole() {
		// Reads the index stored by save, not InfoWindow.selectedRole. A missing key gives 0
		// (girl), and an index outside 0..3 leaves role null.
		Role role = null;
			switch (preference.getInt("ROLE_SEL_", 0)) {
			case 0:
				role = Role.girl;
				break;
			case 1:
				role = Role.boy;
				break;
			case 2:
				role = Role.dog;
				break;
			case 3:
				role = Role.cat;
				break;				
			default:
				break;
			}
				
		return role;
	}


	@Override
	public int getLife() {
	
		// Reads the stored life, not LifeManager.life; when nothing is stored it returns the
		// current maxLife.
		return 	preference.getInt("LIFE_", LifeManager.maxLife);
	}


	@Override
	public long getLastTime() {
		
		// Returns the stored last time, or 0 when none has been saved.
		return  preference.getLong("LAST_TIME_", 0);
	}
}
