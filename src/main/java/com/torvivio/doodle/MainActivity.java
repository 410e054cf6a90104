/*
 * Android entry activity. It sets a full-screen window, starts the ad and analytics SDKs, builds
 * CandyGame with its Android event handler and starts libGDX, then lays a loading view over the
 * game surface. Lifecycle callbacks forward to the SDKs and the game: pausing shows the loading
 * view again, back presses go to the game, and activity results go to the billing helper first.
 * Each server time reported to the listener is copied into the handler's serverTime.
 */
package com.torvivio.doodle;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.torvivio.doodle.comman.CandyAndroidSave;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.view.LoadingView;
import com.doodlemobile.gamecenter.DoodleMobileAnaylise;
import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.fullscreen.Resources;
import com.flurry.android.FlurryAgent;
import com.sponsorpay.SponsorPay;
import com.tapjoy.TapjoyConnect;

public class MainActivity extends AndroidApplication {
	CandyGame game;
	View loadingLayout;
	LoadingView loadingView;
	PayHelper pay;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is added, which initialize does.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		DoodleMobileAnaylise.onCreate(this);
		Platform.onCreate(this);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Comman.SCREEN_WIDHT = dm.widthPixels;
		Comman.SCREEN_HEIGHT = dm.heightPixels;
		pay = new PayHelper(this);
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useGL20 = true;
		cfg.useCompass = false;
		cfg.useAccelerometer = false;
		game = new CandyGame(new CandyAndroidSave(this));
		// Set before initialize, because CandyGame.create calls handler.onCreate once the render
		// thread starts.
		game.handler = new AndroidGameEventHandler(this);
		initialize(game, cfg);
		// Ad-free users skip the ad platform's startup messages. The save is loaded later, on the
		// render thread, so the flag is read from it here.
		if(!getSharedPreferences("CANDY", 0).getBoolean("AD_FREE_", Comman.adFree)){
			Platform.getHandler().sendEmptyMessage(4);
			Platform.getHandler().sendEmptyMessageDelayed(0, 1000);
		}
		
		Platform.setGetServerTimeListener(new Resources.GetServerTimeListener() {
			
			@Override
			public void onServerTimeRecived(long time) {
				game.handler.serverTime = time;
			}
		});
		TapjoyConnect.requestTapjoyConnect(this,
		getString(R.string.tapjoy_appid),
		getString( R.string.tapjoy_secret));
		
		ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		loadingLayout = LayoutInflater.from(this).inflate(R.layout.main, null);
		loadingView = (LoadingView) loadingLayout.findViewById(R.id.load);
		// Added after initialize so it sits over the game view until REMOVE_LOADING_VIEW hides it.
		addContentView(loadingLayout, layout);
	}

	

	@Override
	protected void onResume() {
		// Re-registered on every resume, this time logging each received time.
		Platform.setGetServerTimeListener(new Resources.GetServerTimeListener() {
			
			@Override
			public void onServerTimeRecived(long time) {
				Gdx.app.log("magicyang", "recieve time:"+time);
				game.handler.serverTime = time;
			}
		});
		super.onResume();
		try {
			SponsorPay.start(getString(R.string.sponsor_id), null, null, this);
		} catch (RuntimeException e) {
			Log.d("magicyang", String.valueOf(e.getLocalizedMessage()));
		}
		
	}



	@Override
	protected void onDestroy() {
		Platform.onDestroy();
		Resource.dispose();
		pay.store.onDestroy();
		
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (!game.exit) {
			// Covers the game while paused unless quitting; CandyGame.resume hides it again once
			// loading has finished.
			loadingLayout.setVisibility(View.VISIBLE);
		}
		super.onPause();

	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		game.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, getString(R.string.flurry_id));
	}
	
	
	@Override
	public void onStop() {
		FlurryAgent.onEndSession(this);
		DoodleMobileAnaylise.onStop(this);
		Platform.onStop();
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		// Replaces the default finish, so each screen decides what back does.
		game.handleBack();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results PayHelper does not claim reach the default handling.
		if(!pay.handleActivityResult(requestCode, resultCode, data))
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
