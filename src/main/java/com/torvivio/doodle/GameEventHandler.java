package com.torvivio.doodle;

import com.torvivio.doodle.comman.Entry;
import com.torvivio.doodle.ui.screen.game.GameMap;

/**
 * Callbacks the game makes for UI, ads, analytics and store actions. Optional hooks default to
 * doing nothing or returning false, and each platform must supply the abstract ones.
 */
public abstract class GameEventHandler {
	/**
	 * -1 means no server time has been received; AndroidGameEventHandler.onDestroy then falls back
	 * to the device clock.
	 */
	public long serverTime = -1;

	public void quitApp() {

	}

	public abstract void rate();

	public abstract void moreGame();

	public abstract void finishLoadResource();

	public abstract void showInfo(String msg);

	public abstract void showGameMap(boolean clear, boolean before, GameMap gameMap);

	public abstract void buyCoin(int index);

	public abstract boolean isNetConnect();

	public void onCreate() {

	}

	public void onDestroy() {

	}

	public void removeLoadingView(int delay) {

	}

	public void logEvent(String type, Entry... entrys) {

	}

	public void updateProgress(float progress) {

	}

	public void infoEnter(GameMap gameMap) {

	}

	public void infoSuccess(GameMap gameMap) {

	}
	
	public void infoFail(GameMap gameMap) {

	}

	public boolean isFullScreenShowing() {
		return false;
	}

	public abstract void overTimeLoading();
	
	public void showBottomView() {
		
	}

	public void hideBottomView() {
		
	}

	public void overFakeLoading() {
		
	}
	
	public abstract long getTime();

	public void showProgress() {
		
	}

	public void dismissProgress() {
		
	}

}
