package com.torvivio.doodle;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.sundry.LifeManager;

/**
 * Base game class. Its drawInfo runs each frame: it steps LifeManager and then runs the loading
 * flow. That flow pumps the asset manager until done, then does one of three things: waits for a
 * full-screen ad to close, waits up to 10 s for an ad to appear, or goes straight to the main
 * screen. On desktop it also draws FPS, heap and render-call counts.
 */
public class MagicYangGame extends Game{

	@Override
	public void create() {
		font = new BitmapFont();
	}
	public GameEventHandler handler;
	private BitmapFont font;
	protected boolean exit;
	protected boolean finishInit;
	private int renderCalls = 0;
	protected boolean fullScreenShow;
	protected boolean fullHasShow;
	private float loadingTime;
	protected boolean fakeLoadingStart;
	private float javaHeap;
	
	protected void drawInfo(SpriteBatch batch) {
		LifeManager.step(Gdx.graphics.getDeltaTime());
		if(fullScreenShow)
		{
			fullScreenShow = handler.isFullScreenShowing();
			if(!fullScreenShow){
				handler.overFakeLoading();
			}
		}
		
		if(!finishInit) {
			handler.updateProgress(Resource.manager.getProgress());
			loadingTime += Gdx.graphics.getDeltaTime();
			if(handler.isFullScreenShowing()) {
				fullHasShow = true;
			}
			if(Resource.manager.update())
			{
				finishInit = true;
				handler.finishLoadResource();
				if(handler.isFullScreenShowing()){
					handler.removeLoadingView(50);
					fullScreenShow = true;
					// Returning skips the desktop overlay for this frame; later frames poll the ad
					// in the fullScreenShow block until it closes.
					return;
				}else {
					fullScreenShow = handler.isFullScreenShowing();
					// A load that took 6 s or more, or running on desktop, skips waiting for an
					// ad.
					if(loadingTime >= 6 || Gdx.app.getType() == ApplicationType.Desktop) {
						handler.overTimeLoading();
					}else {
						if(handler.isNetConnect() && !fullHasShow) {
							fakeLoadingStart = true;
						}else{
							handler.overTimeLoading();
						}
					}
				}
			}
		}else {
			if(fakeLoadingStart)
			{
				loadingTime += Gdx.graphics.getDeltaTime();
				fullScreenShow = handler.isFullScreenShowing();
				if(fullScreenShow){
					fakeLoadingStart = false;
				}else {
					// loadingTime keeps counting from the start of loading, so a 4 s load waits at
					// most 6 more seconds here; if an ad shows meanwhile, the fullScreenShow check
					// above ends loading once it closes.
					if(loadingTime >= 10) {
						handler.overFakeLoading();
						fakeLoadingStart = false;
					}
				}
			}
			
		}
		
		if (Gdx.app.getType() == ApplicationType.Desktop) {
			javaHeap = Gdx.app.getJavaHeap()/1024;
			renderCalls = batch.renderCalls;
			batch.begin();
			font.draw(batch, "FPS:" + Gdx.graphics.getFramesPerSecond()
					+ "  heap:" + javaHeap + "kb", 0, 20);
			font.draw(batch, "render call:" + renderCalls, 0, 40);
			batch.end();
		}
	}
	
}
