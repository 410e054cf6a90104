/*
 * Keeps one shared libGDX AssetManager and lazily caches the texture atlases and animations taken
 * from it. init() builds the manager, chooses the smaller "-y" pack files when the screen is at
 * most 320x480, queues every atlas, then starts fonts and sounds. load() only queues, so the
 * manager must finish loading before a getter runs. On first use each getter fetches its atlas
 * from the manager and stores it in a static field. dispose() releases everything and clears the
 * caches, so a later init() starts from scratch.
 */
package com.torvivio.doodle.comman;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.torvivio.doodle.comman.util.ShaderUtil;

import java.util.Locale;

public class Resource {
	/**
	 * Null until init() and again after dispose(); every getter goes through it.
	 */
	public static AssetManager manager;
	/**
	 * Lazy caches filled by the getters; null means the atlas has not been fetched from the
	 * manager yet.
	 */
	public static TextureAtlas bossAtlas, swf, topAtlas, selectbgAtlas, shopAtlas, windowAtlas, infoAtlas, mainAtlas,
			prizeAtlas, selectAtlas, gameAtlas, sellAtlas, howtoplayAtlas;


	private static Animation selectedLight, combineLine;
	/**
	 * Pack paths set by init() according to screen size, so the getters that use them only work
	 * after init() has run.
	 */
	private static String prizeName, sellName, howtoplayName, mainName, selectName, infoName, shopName;

	public static void init() {

		manager = new AssetManager();
		// Any asset that fails to load ends the application rather than leaving a missing atlas
		// behind.
		manager.setErrorListener(new AssetErrorListener() {

			@Override
			public void error(AssetDescriptor asset, Throwable throwable) {
				Gdx.app.exit();
			}
		});
		// For example, a 320x480 screen picks "prize-y.pack" and a 480x800 screen picks
		// "prize.pack"; main.pack is the same in both branches.
		if (Comman.SCREEN_WIDHT <= 320 && Comman.SCREEN_HEIGHT <= 480) {
			prizeName = "data/res/prize-y.pack";
			sellName = "data/res/sell-y.pack";
			howtoplayName = "data/res/howtoplay-y.pack";
			mainName = "data/res/main.pack";
			selectName = "data/res/select-y.pack";
			infoName = "data/res/info-y.pack";
			shopName = "data/res/shop-y.pack";
		} else {
			prizeName = "data/res/prize.pack";
			sellName = "data/res/sell.pack";
			howtoplayName = "data/res/howtoplay.pack";
			mainName = "data/res/main.pack";
			selectName = "data/res/select.pack";
			infoName = "data/res/info.pack";
			shopName = "data/res/shop.pack";
		}
		manager.load("data/res/selectbg.pack", TextureAtlas.class);
		manager.load(mainName, TextureAtlas.class);
		manager.load(shopName, TextureAtlas.class);
		manager.load(prizeName, TextureAtlas.class);
		manager.load(selectName, TextureAtlas.class);
		manager.load(infoName, TextureAtlas.class);

		loadForGame();
		loadSell();

		FontResource.init();
		SoundResource.init();
	}

	public static void loadForGame() {
		// window.pack stands in for the whole game group: once it is loaded, the other four are
		// taken as already queued or loaded.
		if (!manager.isLoaded("data/res/window.pack")) {

			manager.load("data/res/game.pack", TextureAtlas.class);
			manager.load("data/res/window.pack", TextureAtlas.class);
			manager.load("data/res/topdrawer.pack", TextureAtlas.class);
			manager.load("data/res/swf.pack", TextureAtlas.class);
			manager.load("data/res/boss.pack", TextureAtlas.class);
		}
	}

	public static void unloadForGame() {
		if (manager.isLoaded("data/res/window.pack")) {
		}
	}

	public static void loadHowtoplay() {
		if (!manager.isLoaded(howtoplayName)) {
			manager.load(howtoplayName, TextureAtlas.class);
		}
	}

	/**
	 * Unloading frees the atlas textures, so the cached reference is cleared and the next
	 * getHowtoplayRegion() fetches it again after loadHowtoplay() and loading have run.
	 */
	public static void unloadHowtoplay() {
		if (manager.isLoaded(howtoplayName)) {
			manager.unload(howtoplayName);
		}
		howtoplayAtlas = null;
	}

	public static void loadSell() {
		if (!manager.isLoaded(sellName)) {
			manager.load(sellName, TextureAtlas.class);
		}
	}

	/**
	 * Every region getter works the same way: manager.get() throws if the pack has not finished
	 * loading, and findRegion() returns null for an unknown name.
	 */
	public static TextureAtlas.AtlasRegion getGameRegion(String name) {
		if (gameAtlas == null)
			gameAtlas = manager.get("data/res/game.pack");
		return gameAtlas.findRegion(name);
	}

	public static TextureAtlas.AtlasRegion getHowtoplayRegion(String name) {
		if (howtoplayAtlas == null)
			howtoplayAtlas = manager.get(howtoplayName);
		return howtoplayAtlas.findRegion(name);
	}

	public static TextureAtlas.AtlasRegion getSellRegion(String name) {
		if (sellAtlas == null)
			sellAtlas = manager.get(sellName);
		return sellAtlas.findRegion(name);
	}

	public static TextureAtlas.AtlasRegion getTopRegion(String name) {
		if (topAtlas == null)
			topAtlas = manager.get("data/res/topdrawer.pack");
		return topAtlas.findRegion(name);
	}

	public static TextureAtlas.AtlasRegion getBossRegion(String name) {
		if (bossAtlas == null)
			bossAtlas = manager.get("data/res/boss.pack");
		return bossAtlas.findRegion(name);
	}

	public static TextureAtlas.AtlasRegion getMainRegion(String name) {
		if (mainAtlas == null)
			mainAtlas = manager.get(mainName);
		return mainAtlas.findRegion(name);
	}

	public static TextureAtlas.AtlasRegion getPrizeRegion(String name) {
		if (prizeAtlas == null)
			prizeAtlas = manager.get(prizeName);
		return prizeAtlas.findRegion(name);
	}

	public static TextureAtlas.AtlasRegion getSelectRegion(String name) {
		if (selectAtlas == null)
			selectAtlas = manager.get(selectName);
		return selectAtlas.findRegion(name);
	}

	public static TextureAtlas.AtlasRegion getSelectBgRegion(String name) {
		if (selectbgAtlas == null)
			selectbgAtlas = manager.get("data/res/selectbg.pack");
		return selectbgAtlas.findRegion(name);
	}

	public static TextureAtlas.AtlasRegion getInfoRegion(String name) {
		if (infoAtlas == null)
			infoAtlas = manager.get(infoName);
		return infoAtlas.findRegion(name);
	}

	public static TextureAtlas.AtlasRegion getWindowRegion(String name) {
		if (windowAtlas == null)
			windowAtlas = manager.get("data/res/window.pack");
		return windowAtlas.findRegion(name);
	}

	public static TextureAtlas.AtlasRegion getShopRegion(String name) {
		if (shopAtlas == null)
			shopAtlas = manager.get(shopName);
		return shopAtlas.findRegion(name);
	}

	/**
	 * createPatch() builds a new NinePatch on each call from a region that carries split data.
	 */
	public static NinePatch getWindowNinePatch(String name) {
		if (windowAtlas == null)
			windowAtlas = manager.get("data/res/window.pack");
		return windowAtlas.createPatch(name);
	}

	public static NinePatch getNinePatch(String name) {
		if (gameAtlas == null)
			gameAtlas = manager.get("data/res/game.pack");
		return gameAtlas.createPatch(name);
	}

	/**
	 * Built once: ten frames, combine00 to combine09, at 0.02 s each, which gives a looping 0.2 s
	 * cycle.
	 */
	public static Animation getCombineLine() {
		if (gameAtlas == null)
			gameAtlas = manager.get("data/res/game.pack");
		if (combineLine == null) {
			TextureAtlas.AtlasRegion[] trAni = new TextureAtlas.AtlasRegion[10];
			for (int ct = 0; ct < trAni.length; ct++) {
				// Locale.US keeps the zero-padded index in ASCII digits, so frame 3 becomes
				// "combine03".
				trAni[ct] = gameAtlas.findRegion("combine"
						+ String.format(Locale.US, "%02d", ct));
			}
			combineLine = new Animation(0.02f, trAni);
			combineLine.setPlayMode(Animation.LOOP);
		}
		return combineLine;
	}

	public static Animation getSelectedLight() {

		if (swf == null) {
			// Calls update() until the whole load queue is done, so swf.pack can be fetched even
			// if loading is still in progress.
			while (!manager.update()){}
			swf = manager.get("data/res/swf.pack");
		}
		if (selectedLight == null) {
			// Built once: 25 frames, selected/0000 to selected/0024, at 0.04 s each, so one pass
			// lasts 1 s.
			TextureAtlas.AtlasRegion[] trAni = new TextureAtlas.AtlasRegion[25];
			for (int ct = 0; ct < trAni.length; ct++) {
				trAni[ct] = swf.findRegion("selected/"
						+ String.format(Locale.US, "%04d", ct));
			}
			selectedLight = new Animation(0.04f, trAni);
		}
		return selectedLight;
	}

	/**
	 * Returns how far currentFrame's trimmed image is shifted from startFrame's, using the
	 * whitespace-stripping offsets that the atlas stores for each region.
	 */
	public static Vector2 getAnimationOffset(TextureAtlas.AtlasRegion startFrame,
			TextureAtlas.AtlasRegion currentFrame, boolean flipX) {
		Vector2 offsets = new Vector2();
		// offsetY counts from the bottom, so originalHeight - (offsetY + packedHeight) is the
		// empty space above the image; for example, a start frame with 100, 10, 80 has 10 and a
		// current frame with 100, 5, 80 has 15, so y = 5.
		offsets.y = (currentFrame.originalHeight - (currentFrame.offsetY + currentFrame.packedHeight))
				- (startFrame.originalHeight - (startFrame.offsetY + startFrame.packedHeight));

		if (!flipX)
			offsets.x = currentFrame.offsetX - startFrame.offsetX;
		else {
			// Mirroring swaps the left and right margins, so the right-hand gap is used instead:
			// current 100, 10, 70 gives 20, start 100, 5, 70 gives 25, so x = -5.
			offsets.x = currentFrame.originalWidth
					- (currentFrame.offsetX + currentFrame.packedWidth);
			offsets.x -= startFrame.originalWidth
					- (startFrame.offsetX + startFrame.packedWidth);
		}

		return offsets;
	}

	public static TextureAtlas getTopAtlas() {
		if (topAtlas == null)
			topAtlas = manager.get("data/res/topdrawer.pack");
		return topAtlas;
	}

	/**
	 * dispose() unloads every asset and stops the manager's loading thread. The caches are nulled
	 * so the getters refetch once init() has run again.
	 */
	public static void dispose() {
		// Disposes every asset the manager has loaded, along with their textures.
		manager.dispose();
		manager = null;
		selectedLight = null;
		combineLine = null;
		infoAtlas = null;
		mainAtlas = null;
		shopAtlas = null;
		windowAtlas = null;
		selectbgAtlas = null;
		selectAtlas = null;
		swf = null;
		topAtlas = null;
		bossAtlas = null;
		prizeAtlas = null;
		gameAtlas = null;
		sellAtlas = null;
		howtoplayAtlas = null;

		FontResource.dispose();
		ShaderUtil.dispose();
	}
}
