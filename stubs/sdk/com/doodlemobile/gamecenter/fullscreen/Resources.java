// Stand-in for the Doodle Mobile game-center SDK's fullscreen.Resources: the server-time callback.
package com.doodlemobile.gamecenter.fullscreen;

public class Resources {
	public interface GetServerTimeListener {
		void onServerTimeRecived(long time);
	}
}
