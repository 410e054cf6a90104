// Stand-in for the phone's GPU and libGDX's native libraries (a Robolectric shadow): there are no
// native libraries to load, their calls are answered by the other shadows here.
package com.torvivio.doodle.device;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GdxNativesLoader.class, isInAndroidSdk = false)
public class ShadowGdxNativesLoader {
	/**
	 * This loads nothing, unlike libGDX, which loads its native library.
	 */
	@Implementation
	public static void load() {
	}
}
