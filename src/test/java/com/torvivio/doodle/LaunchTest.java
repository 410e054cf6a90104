/*
 * Starts the game on the default test screen and on a 480x800 dp screen, and checks that both
 * reach the main menu. It also checks that each loads the atlas set for its size: the "-y" packs
 * on the small screen and the plain packs on the large one. On the small screen, a tap at (230,
 * 320) must then lead on to level select.
 */
package com.torvivio.doodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.device.GlThread;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class LaunchTest extends PlayerTest {

	@Test
	public void smallScreenLoadsTheYPacksAndReachesTheMainMenu() {
		Touchscreen.start();
		assertEquals("MainScreen", Touchscreen.screen());
		// Proves that start had already driven the GL thread through at least one rendered frame,
		// so the screen name above comes from a running game.
		assertTrue(GlThread.frames > 0);
		assertTrue(Resource.manager.isLoaded("data/res/shop-y.pack"));
		Touchscreen.tap(230, 320);
		assertEquals("SelectLevelScreen", Touchscreen.screen());
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void largeScreenLoadsThePlainPacksAndReachesTheMainMenu() {
		Touchscreen.start();
		assertEquals("MainScreen", Touchscreen.screen());
		// The qualifier gives the 480 dp width that selects the plain packs checked next.
		assertEquals(480, Gdx.graphics.getWidth());
		assertTrue(Resource.manager.isLoaded("data/res/shop.pack"));
	}
}
