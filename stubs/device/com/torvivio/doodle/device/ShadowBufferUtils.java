// Stand-in for the phone's GPU and libGDX's native libraries (a Robolectric shadow): buffers that
// the native library would allocate are plain direct buffers.
package com.torvivio.doodle.device;

import com.badlogic.gdx.utils.BufferUtils;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = BufferUtils.class, isInAndroidSdk = false)
public class ShadowBufferUtils {
	/**
	 * This is a JVM direct buffer, where libGDX allocates through native code.
	 */
	@Implementation
	protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
		return ByteBuffer.allocateDirect(numBytes);
	}
}
