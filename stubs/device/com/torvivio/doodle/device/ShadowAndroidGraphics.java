// Stand-in for the phone's GPU and libGDX's native libraries (a Robolectric shadow): the game draws
// on a plain View, bound to the GL stand-in, and a second thread renders its frames as
// GLSurfaceView's thread would.
package com.torvivio.doodle.device;

import android.app.Activity;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.surfaceview.ResolutionStrategy;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.WindowedMean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.util.ReflectionHelpers;

@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowAndroidGraphics {
	@RealObject
	private AndroidGraphics real;

	@Implementation
	protected View createGLSurfaceView(Activity activity, boolean useGL2, ResolutionStrategy resolutionStrategy) {
		// The media player has no real data sources to read; every track plays as an empty one.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		View view = new View(activity);
		new GlThread(activity, real, view).startWhenAttached();
		return view;
	}

	/**
	 * libGDX's own version reads the GL version and config, and invalidates the managed meshes,
	 * textures and shaders. This one does none of that, so nothing is reloaded.
	 */
	@Implementation
	protected void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GL20 gl20 = GlStandIn.gl20();
		ReflectionHelpers.setField(real, "gl20", gl20);
		ReflectionHelpers.setField(real, "gl", gl20);
		Gdx.gl = gl20;
		Gdx.gl20 = gl20;
		ReflectionHelpers.setField(real, "mean", new WindowedMean(5));
		ReflectionHelpers.setField(real, "lastFrameTime", ShadowSystem.nanoTime());
		ReflectionHelpers.callInstanceMethod(real, "updatePpi");
	}
}
