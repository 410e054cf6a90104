package com.torvivio.doodle;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A test that plays the game from its start; the game is ended after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class PlayerTest {
	@After
	public void closeGame() {
		Touchscreen.close();
	}
}
