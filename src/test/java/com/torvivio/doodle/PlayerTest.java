/*
 * Base class of the player tests: each test runs under Robolectric. Before it, the static flags of
 * Comman, ShaderUtil, PrizeManager and LifeManager are reset, since static state outlives a test
 * in the shared process. After it, the game is closed.
 */
package com.torvivio.doodle;

import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.sundry.LifeManager;
import com.torvivio.doodle.sundry.PrizeManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A test that plays the game from its start. The tests of a class share one process, so each
 * begins with the flags that a new process of the game starts with, and ends the game.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PlayerTest {
	@Before
	public void newProcess() {
		Comman.ITEM_IN_USE = false;
		Comman.IN_USE_CHANGE = false;
		Comman.ROLE_IN_USE = false;
		Comman.STUDY_IN_USE = false;
		Comman.TIP_IN_USE = false;
		Comman.SKILL_IN_USE = false;
		Comman.enterGame = false;
		Comman.adFree = false;
		Comman.showSpecialOffer = false;
		Comman.initConfig(true, true, true, true);
		ShaderUtil.allDark = false;
		PrizeManager.prizeIndex = 0;
		// Lives are reset to 5 of 5, and the count time to 0.
		LifeManager.maxLife = 5;
		LifeManager.life = 5;
		LifeManager.countTime = 0;
	}

	@After
	public void closeGame() {
		// The activity is finished and its render thread awaited, so the next test's start finds
		// no game left running.
		Touchscreen.close();
	}
}
