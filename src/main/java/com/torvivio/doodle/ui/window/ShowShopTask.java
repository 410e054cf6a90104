/*
 * A Runnable that opens the game's shared shop window on the coin tab when flag is true, or the
 * role tab otherwise, then attaches it to this screen's stage and slides it in.
 */
package com.torvivio.doodle.ui.window;

import com.torvivio.doodle.ui.screen.GameScreen;

class ShowShopTask implements Runnable {
	boolean			flag;
	GameScreen		gameScreen;
	GameWindow	window;

	public ShowShopTask(GameScreen gameScreen, GameWindow window, boolean flag) {
		this.flag = flag;
		this.gameScreen = gameScreen;
		this.window = window;
	}

	@Override
	public void run() {
		if (this.flag) {
			this.gameScreen.getGame().shopWindow.toCoin();
		} else {
			this.gameScreen.getGame().shopWindow.toRole();
		}
		this.gameScreen.getStage().addActor(this.gameScreen.getGame().shopWindow);
		this.gameScreen.getGame().shopWindow.enter();
		// Once the shop has slid out, the stored GameWindow is entered again.
		this.gameScreen.getGame().shopWindow.setQuitTask(new Runnable() {

			@Override
			public void run() {
				ShowShopTask.this.window.enter();
			}
		});
	}
}
