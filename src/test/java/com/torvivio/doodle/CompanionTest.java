/*
 * Checks the companion picker on a level's info window and the companion page of the shop, then
 * plays level 3 with each companion to see its passive effect come with the level and go after it.
 * Companions are picked by index in the info window's button arrays, and the _SKILL_ and ROLE_SEL_
 * keys seeded into the save set their levels and the selection.
 */
package com.torvivio.doodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.SecurityDomain;
import com.torvivio.doodle.domain.target.Target;
import com.torvivio.doodle.ui.screen.GameScreen;
import com.torvivio.doodle.ui.screen.SelectLevelScreen;
import com.torvivio.doodle.ui.screen.role.Role;
import com.torvivio.doodle.ui.window.InfoWindow;
import com.torvivio.doodle.ui.window.ShopWindow;

import org.junit.Test;

public class CompanionTest extends PlayerTest {
	/**
	 * Indices 2 and 3 are used below for the two companions beyond these.
	 */
	private static final int GIRL = 0, BOY = 1;

	private static InfoWindow openInfo(float x, float y) {
		Touchscreen.start();
		Touchscreen.tap(Player.PLAY_X, Player.PLAY_Y);
		Touchscreen.tap(x, y);
		return ((SelectLevelScreen) Touchscreen.game().getScreen()).getInfoWindow();
	}

	private static void tapCompanion(InfoWindow info, String buttons, int companion) {
		// Reads the info window's named array field, selects or infos, by name.
		Actor[] all = Player.part(info, buttons);
		if (companion > BOY) {
			// The strip shows two companions and a half: the others are a swipe away.
			Touchscreen.drag(330, 290, 290, 290, 220, 290, 150, 290, 80, 290);
		}
		Player.tap(all[companion]);
	}

	/** The shop from the main menu, turned to the companion that many taps on its arrow away. */
	private static ShopWindow openShopAt(int turns) {
		Touchscreen.start();
		// Opens the shop from the main menu; with no arrow taps it shows the Girl, and one tap
		// reaches the Boy.
		Touchscreen.tap(70, 335);
		for (int i = 0; i < turns; i++) {
			Touchscreen.tap(336, 491);
		}
		return Touchscreen.game().shopWindow;
	}

	@Test
	public void anOwnedCompanionIsSelectedAndSaved() {
		Player.savedGame(1).putInt("BOY_SKILL_", 1).commit();
		InfoWindow info = openInfo(52, 593);
		// Level 1's info shows its number and a target of 1000.
		assertEquals("1", info.getNoMsg());
		assertEquals("1000", info.getTargetMsg());
		tapCompanion(info, "selects", BOY);
		assertSame(Role.boy, InfoWindow.selectedRole);
		Touchscreen.game().getSave().save();
		// After the save runs, the Boy is stored as index 1 under ROLE_SEL_.
		assertEquals(1, Player.prefs().getInt("ROLE_SEL_", 0));
	}

	@Test
	public void aCompanionNotOwnedLeadsToTheShopsCompanionTab() {
		InfoWindow info = openInfo(52, 593);
		// With no BOY_SKILL_ in the save the Boy is not owned, so the tap leaves the info window
		// for the shop, turned to the Boy.
		tapCompanion(info, "selects", BOY);
		assertTrue(Touchscreen.windows().contains("ShopWindow"));
		assertFalse(Touchscreen.windows().contains("InfoWindow"));
		assertSame(Role.boy, Touchscreen.game().shopWindow.getRole());
	}

	@Test
	public void theInfoButtonShowsTheCompanionsSkills() {
		InfoWindow info = openInfo(52, 593);
		tapCompanion(info, "infos", GIRL);
		assertTrue(Touchscreen.windows().contains("RoleTip"));
		assertEquals("Passive: every score is worth 20% more.", Role.girl.getPassiveSkillUpdateDescription());
	}

	@Test
	public void playStartsTheLevelWithTheChosenCompanionWhileALifeIsLeft() {
		Player.savedGame(1).putInt("BOY_SKILL_", 1).putInt("ROLE_SEL_", 1).commit();
		InfoWindow info = openInfo(52, 593);
		Player.tap(Player.part(info, "play"));
		Touchscreen.waitFor("the level", () -> "GameScreen".equals(Touchscreen.screen()), 3000);
		assertSame(Role.boy, Player.part(Touchscreen.game().getGameScreen(), "role"));
	}

	@Test
	public void playWithNoLifeLeftOpensBuyLife() {
		// Zero lives with the last-life time set to now; play must then keep level select open and
		// offer lives.
		Player.savedGame(1).putInt("LIFE_", 0).putLong("LAST_TIME_", System.currentTimeMillis()).commit();
		InfoWindow info = openInfo(52, 593);
		Player.tap(Player.part(info, "play"));
		assertEquals("SelectLevelScreen", Touchscreen.screen());
		assertTrue(Touchscreen.windows().contains("BuyLifeWindow"));
	}

	@Test
	public void buyingAndUpgradingTakeTheCoinsAndAreSavedAtOnce() {
		Player.withCoins(Player.savedGame(1), 20000).commit();
		ShopWindow shop = openShopAt(1);
		assertSame(Role.boy, shop.getRole());
		assertEquals(0, Role.boy.getRoleLevel());
		// This tap buys the Boy at level 1 for 3000 coins, 20000 down to 17000.
		Touchscreen.tap(319, 139);
		assertEquals(1, Role.boy.getRoleLevel());
		assertEquals(17000, Comman.coin.getNumber(true));
		// The next tap upgrades him to level 2 for 1500 more, leaving 15500.
		Touchscreen.tap(319, 139);
		assertEquals(2, Role.boy.getRoleLevel());
		assertEquals(15500, Comman.coin.getNumber(true));
		assertEquals(2, Player.prefs().getInt("BOY_SKILL_", 0));
		// The coins are also decoded from the saved COIN_ string, so each purchase must already be
		// in the preferences without a later save.
		assertEquals(15500, SecurityDomain.convertToDomain(Player.prefs().getString("COIN_", null)).getNumber(true));
		assertTrue(shop.hasParent());
	}

	@Test
	public void tooFewCoinsOfferTheCoinTab() {
		ShopWindow shop = openShopAt(0);
		Touchscreen.tap(319, 139);
		// The Girl sits at level 1 in the default save, and the default coins are too few to
		// upgrade her.
		assertEquals(1, Role.girl.getRoleLevel());
		assertTrue(Touchscreen.windows().contains("CoinTip"));
		Touchscreen.tap(220, 290);
		assertFalse(Touchscreen.windows().contains("CoinTip"));
		// Once the tip is closed, the shop's inRole flag reads false.
		assertFalse((boolean) Player.part(shop, "inRole"));
	}

	@Test
	public void theTopLevelSellsNothingMore() {
		Player.withCoins(Player.savedGame(1).putInt("GIRL_SKILL_", 4), 20000).commit();
		openShopAt(0);
		Touchscreen.tap(319, 139);
		// At level 4 the tap neither charges any of the 20000 coins nor shows the coin tip.
		assertEquals(4, Role.girl.getRoleLevel());
		assertEquals(20000, Comman.coin.getNumber(true));
		assertFalse(Touchscreen.windows().contains("CoinTip"));
	}

	/** Level 3, whose board has no tutorial to wait on. */
	private static Target playLevelThreeWith(int companion) {
		// Opens level 3's info from level select, picks the companion and starts the level.
		Touchscreen.tap(230, 593);
		tapCompanion(((SelectLevelScreen) Touchscreen.game().getScreen()).getInfoWindow(), "selects", companion);
		Touchscreen.tap(346, 166);
		GameScreen level = Touchscreen.game().getGameScreen();
		Touchscreen.waitFor("the level", () -> level.getGameMap() != null && !level.getGameMap().getListener().isLock(), 10000);
		return level.getGameMap().getTarget();
	}

	private static void leaveTheLevel() {
		Touchscreen.back();
		Touchscreen.tap(155, 164);
		Touchscreen.waitFor("level select", () -> "SelectLevelScreen".equals(Touchscreen.screen()), 3000);
	}

	@Test
	public void passiveSkillsLastWhileTheLevelIsPlayed() {
		Player.savedGame(3).putInt("DOG_SKILL_", 1).putInt("CAT_SKILL_", 1).commit();
		Touchscreen.start();
		Touchscreen.tap(Player.PLAY_X, Player.PLAY_Y);
		playLevelThreeWith(GIRL);
		// The Girl's 20% score bonus shows as a rate of 1.2 while playing and falls back to 1
		// after leaving.
		assertEquals(1.2f, Comman.GEN_SCORE_RATE, 0);
		leaveTheLevel();
		assertEquals(1f, Comman.GEN_SCORE_RATE, 0);

		Target target = playLevelThreeWith(2);
		// Companion 2 starts the level with three steps above the limit, say 23 for a limit of 20.
		assertEquals(target.getStepLimit() + 3, target.getStepLeft());
		leaveTheLevel();

		playLevelThreeWith(3);
		// Companion 3 sets the decrease to 1 for that level only.
		assertEquals(1, Comman.GEN_SPECIAL_CANDY_DECREASE_NUM);
		leaveTheLevel();
		assertEquals(0, Comman.GEN_SPECIAL_CANDY_DECREASE_NUM);
	}
}
