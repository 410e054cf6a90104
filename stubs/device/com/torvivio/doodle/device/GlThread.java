// Stand-in for the phone's GPU (GLSurfaceView's render thread): once the game's view is attached
// it creates the surface, sizes it to the screen, then draws about 60 frames a second until the
// activity is destroyed. The emulated clock follows the frames, so the game's timers run.
package com.torvivio.doodle.device;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.shadows.ShadowSystemClock;

public class GlThread extends Thread {
	/** The first failure of the render thread, for whoever drives the game to report. */
	public static volatile Throwable failure;
	/** Frames drawn since the start. */
	public static volatile long frames;
	private static GlThread current;

	private final Activity activity;
	private final AndroidGraphics graphics;
	private final View view;

	GlThread(Activity activity, AndroidGraphics graphics, View view) {
		super("GLThread");
		setDaemon(true);
		this.activity = activity;
		this.graphics = graphics;
		this.view = view;
		failure = null;
		frames = 0;
		current = this;
	}

	public static Thread current() {
		return current;
	}

	/** Waits until the render thread of a destroyed activity has drawn its last frame. */
	public static void awaitEnd() {
		try {
			current.join(10000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	void startWhenAttached() {
		view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				if (getState() == State.NEW) {
					start();
				}
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
			}
		});
	}

	@Override
	public void run() {
		try {
			GL10 gl = GlStandIn.gl10();
			DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
			// GLSurfaceView passes its chosen EGLConfig rather than null and sizes the surface to
			// the view, not to the whole display. It also paces frames by the display, not by a
			// fixed 16 ms sleep.
			graphics.onSurfaceCreated(gl, null);
			graphics.onSurfaceChanged(gl, metrics.widthPixels, metrics.heightPixels);
			long last = System.nanoTime();
			while (!activity.isDestroyed()) {
				Thread.sleep(16);
				long now = System.nanoTime();
				ShadowSystemClock.advanceBy(Duration.ofNanos(now - last));
				last = now;
				graphics.onDrawFrame(gl);
				frames++;
			}
		} catch (Throwable t) {
			failure = t;
			t.printStackTrace();
		}
	}
}
