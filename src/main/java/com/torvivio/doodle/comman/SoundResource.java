/*
 * Loads and plays the game's sound effects and background music through a shared libGDX
 * AssetManager. init takes the manager from Resource and queues every clip by path. Each play
 * method later fetches the clip by the same path string, so init must run and the manager must
 * finish loading before any play call; AssetManager.get throws for an asset that is not loaded.
 * Effects are gated by Comman.isSound and music tracks by Comman.isMusic. A few effects are
 * throttled: playDown and playGenSpecial share a millisecond timestamp, while playSpecial,
 * playBreak and playStone each remember the hash of GameUtil.selectedBlocks they last played for.
 */
package com.torvivio.doodle.comman;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.ui.screen.GameScreen;
import com.torvivio.doodle.ui.screen.block.base.BossBlock;

public class SoundResource {
	/**
	 * Taken from Resource.manager in init, so it is null until init runs.
	 */
	public static AssetManager manager;
	public static Sound button;

	/**
	 * Hash of GameUtil.selectedBlocks when the matching sound last played; these three start at 0.
	 */
	private static int specialHash;
	private static int breakHash;
	private static int stoneHash;
	/**
	 * Millisecond time of the last playDown or playGenSpecial; because the two methods share it,
	 * each one also blocks the other within the same millisecond.
	 */
	private static long lastTime;

	/** 加载所有音效资源*/
	public static void init() {
		manager = Resource.manager;
		// load only queues the asset, and get succeeds only after the manager has finished loading
		// it.
		manager.load("data/res/sound/button.ogg", Sound.class);
		manager.load("data/res/sound/dropcake.ogg", Sound.class);
		manager.load("data/res/sound/bomb.ogg", Sound.class);
		manager.load("data/res/sound/break.ogg", Sound.class);
		manager.load("data/res/sound/pudding.ogg", Sound.class);
		manager.load("data/res/sound/special.ogg", Sound.class);
		manager.load("data/res/sound/genSpecial.ogg", Sound.class);
		manager.load("data/res/sound/down.ogg", Sound.class);
		manager.load("data/res/sound/stone.ogg", Sound.class);
		manager.load("data/res/sound/levelcomplete.ogg", Sound.class);
		manager.load("data/res/sound/poptime.ogg", Sound.class);
		manager.load("data/res/sound/star1.ogg", Sound.class);
		manager.load("data/res/sound/star2.ogg", Sound.class);
		manager.load("data/res/sound/star3.ogg", Sound.class);
		manager.load("data/res/sound/color.ogg", Sound.class);
		manager.load("data/res/sound/machine.ogg", Sound.class);
		manager.load("data/res/sound/levelup.ogg", Sound.class);
		manager.load("data/res/sound/bossmove.ogg", Sound.class);
		manager.load("data/res/sound/skill.ogg", Sound.class);
		manager.load("data/res/sound/coin.ogg", Sound.class);
		manager.load("data/res/sound/magic.ogg", Sound.class);
		manager.load("data/res/sound/lottery.ogg", Sound.class);

		manager.load("data/res/sound/girl.ogg", Sound.class);
		manager.load("data/res/sound/dog.ogg", Sound.class);
		manager.load("data/res/sound/cat.ogg", Sound.class);
		manager.load("data/res/sound/boy.ogg", Sound.class);
		// combine1 to combine10 match playCombine, which caps its index at 10.
		for (int i = 1; i <= 10; i++) {
			manager.load("data/res/sound/combine" + i + ".ogg", Sound.class);
		}
		// playBoss builds its path from getBlockType, so a boss type must name a loaded file such
		// as boss1 to boss8.
		for (int i = 1; i <= 8; i++) {
			manager.load("data/res/sound/boss" + i + ".ogg", Sound.class);
		}
		manager.load("data/res/sound/game.ogg", Music.class);
		manager.load("data/res/sound/main.ogg", Music.class);
		manager.load("data/res/sound/success.ogg", Music.class);
		manager.load("data/res/sound/fail.ogg", Music.class);
	}

	public static void playBoss(BossBlock boss) {
		if (Comman.isSound())
			manager.get("data/res/sound/" + boss.getBlockType() + ".ogg", Sound.class).play();
	}

	public static void playButton() {
		if (Comman.isSound())
			manager.get("data/res/sound/button.ogg", Sound.class).play();
	}

	public static void playMachine() {
		if (Comman.isSound())
			manager.get("data/res/sound/machine.ogg", Sound.class).play();
	}

	public static void playStar1() {
		if (Comman.isSound())
			manager.get("data/res/sound/star1.ogg", Sound.class).play();
	}

	public static void playStar2() {
		if (Comman.isSound())
			manager.get("data/res/sound/star2.ogg", Sound.class).play();
	}

	public static void playStar3() {
		if (Comman.isSound())
			manager.get("data/res/sound/star3.ogg", Sound.class).play();
	}

	public static void playBossMove() {
		if (Comman.isSound())
			manager.get("data/res/sound/bossmove.ogg", Sound.class).play();
	}

	public static void playMagic() {
		if (Comman.isSound())
			manager.get("data/res/sound/magic.ogg", Sound.class).play();
	}

	public static void playLottery() {
		if (Comman.isSound())
			manager.get("data/res/sound/lottery.ogg", Sound.class).play();
	}

	public static void playDropCake() {
		if (Comman.isSound())
			manager.get("data/res/sound/dropcake.ogg", Sound.class).play();
	}

	public static void playCombine() {
		if (Comman.isSound()) {
			// The clip follows the selection size, capped at 10: 3 selected blocks play combine3,
			// and 14 play combine10. An empty selection would ask for combine0, which is never
			// loaded.
			int num = Math.min(GameUtil.selectedBlocks.size(), 10);
			manager.get("data/res/sound/combine" + num + ".ogg", Sound.class).play();
		}
	}

	public static void playBomb() {
		if (Comman.isSound())
			manager.get("data/res/sound/bomb.ogg", Sound.class).play();
	}

	public static void playColor() {
		if (Comman.isSound())
			manager.get("data/res/sound/color.ogg", Sound.class).play();
	}

	public static void playPudding() {
		if (Comman.isSound())
			manager.get("data/res/sound/pudding.ogg", Sound.class).play();
	}

	public static void playLevelComplete() {
		// Game music pauses even when sound effects are off.
		pauseGameMusic();
		if (Comman.isSound())
			manager.get("data/res/sound/levelcomplete.ogg", Sound.class).play();
	}

	public static void playLevelUp() {
		if (Comman.isSound())
			manager.get("data/res/sound/levelup.ogg", Sound.class).play();
	}

	public static void playCoin() {
		// This is the only effect that checks isLoaded first, so it stays silent instead of
		// failing when coin.ogg is not ready.
		if (Comman.isSound() && manager.isLoaded("data/res/sound/coin.ogg")) {
			manager.get("data/res/sound/coin.ogg", Sound.class).play();
		}
	}

	public static void playSkill() {
		pauseGameMusic();
		if (Comman.isSound())
			manager.get("data/res/sound/skill.ogg", Sound.class).play();
	}

	public static void playGirl() {
		if (Comman.isSound())
			manager.get("data/res/sound/girl.ogg", Sound.class).play();
	}

	public static void playBoy() {
		if (Comman.isSound())
			manager.get("data/res/sound/boy.ogg", Sound.class).play();
	}

	public static void playDog() {
		if (Comman.isSound())
			manager.get("data/res/sound/dog.ogg", Sound.class).play();
	}

	public static void playCat() {
		if (Comman.isSound())
			manager.get("data/res/sound/cat.ogg", Sound.class).play();
	}

	public static void playPopTime() {
		if (Comman.isSound())
			manager.get("data/res/sound/poptime.ogg", Sound.class).play();
	}

	    /**降方块*/
	public static void playDown() {
		// A second call within the same millisecond is skipped, and so is a playGenSpecial call
		// that comes right after a playDown.
		if (Comman.isSound() && lastTime != System.currentTimeMillis()) {
			lastTime = System.currentTimeMillis();
			manager.get("data/res/sound/down.ogg", Sound.class).play();
		}
	}

	public static void playGenSpecial() {
		if (Comman.isSound() && lastTime != System.currentTimeMillis()) {
			lastTime = System.currentTimeMillis();
			manager.get("data/res/sound/genSpecial.ogg", Sound.class).play();
		}
	}

	public static void playSpecial() {
		// The sound plays once per distinct selection hash: repeated calls while selectedBlocks
		// hashes the same are ignored.
		if (Comman.isSound() && specialHash != GameUtil.selectedBlocks.hashCode()) {
			specialHash = GameUtil.selectedBlocks.hashCode();
			manager.get("data/res/sound/special.ogg", Sound.class).play(1f);
		}
	}

	public static void playBreak() {
		if (Comman.isSound() && breakHash != GameUtil.selectedBlocks.hashCode()) {
			breakHash = GameUtil.selectedBlocks.hashCode();
			manager.get("data/res/sound/break.ogg", Sound.class).play(1f);
		}
	}

	public static void playStone() {
		if (Comman.isSound() && stoneHash != GameUtil.selectedBlocks.hashCode()) {
			stoneHash = GameUtil.selectedBlocks.hashCode();
			manager.get("data/res/sound/stone.ogg", Sound.class).play();
		}

	}

	public static void playMainMusic() {
		// The isPlaying check keeps a running track from restarting at its beginning; looping is
		// set before every play.
		if (!manager.get("data/res/sound/main.ogg", Music.class).isPlaying() && Comman.isMusic()) {
			manager.get("data/res/sound/main.ogg", Music.class).setLooping(true);
			manager.get("data/res/sound/main.ogg", Music.class).play();
		}
	}

	public static void pauseMainMusic() {
		if (manager.get("data/res/sound/main.ogg", Music.class) != null) {
			manager.get("data/res/sound/main.ogg", Music.class).pause();
		}

	}

	public static void stopMainMusic() {
		manager.get("data/res/sound/main.ogg", Music.class).stop();
	}

	public static void playGameMusic() {
		if (!manager.get("data/res/sound/game.ogg", Music.class).isPlaying() && Comman.isMusic()) {
			manager.get("data/res/sound/game.ogg", Music.class).setLooping(true);
			manager.get("data/res/sound/game.ogg", Music.class).play();
		}
	}

	public static void stopGameMusic() {
		manager.get("data/res/sound/game.ogg", Music.class).stop();
	}

	public static void pauseGameMusic() {
		manager.get("data/res/sound/game.ogg", Music.class).pause();
	}

	/**
	 * Success and fail tracks are not set to loop, so each plays once.
	 */
	public static void playSuccessMusic() {
		if (Comman.isMusic()) {
			manager.get("data/res/sound/success.ogg", Music.class).play();
		}
	}

	public static void stopSuccessMusic() {
		manager.get("data/res/sound/success.ogg", Music.class).stop();
	}

	public static void playFailMusic() {
		if (Comman.isMusic()) {
			manager.get("data/res/sound/fail.ogg", Music.class).play();
		}
	}

	public static void stopFailMusic() {
		manager.get("data/res/sound/fail.ogg", Music.class).stop();
	}

	/**
	 * Applies the music setting to the screen's track: a GameScreen uses game.ogg and every other
	 * screen uses main.ogg. When music is off the track is stopped, not paused, so turning music
	 * back on starts it from the beginning. Only the track for the given screen is touched.
	 */
	public static void music(Screen screen) {
		if (Comman.isMusic()) {
			if (screen instanceof GameScreen) {
				playGameMusic();
			} else {
				playMainMusic();
			}
		} else {
			if (screen instanceof GameScreen) {
				stopGameMusic();
			} else {
				stopMainMusic();
			}
		}
	}
}
