// Stand-in for the phone's GPU and libGDX's native libraries (a Robolectric shadow): an image is
// decoded only to learn its size; its pixels are a blank buffer of that size.
package com.torvivio.doodle.device;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = Gdx2DPixmap.class, isInAndroidSdk = false)
public class ShadowGdx2DPixmap {
	@Implementation
	protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int format) {
		try {
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(buffer, offset, len));
			if (image == null) {
				return null;
			}
			return newPixmap(nativeData, image.getWidth(), image.getHeight(), format == 0 ? Gdx2DPixmap.GDX2D_FORMAT_RGBA8888 : format);
		} catch (IOException e) {
			return null;
		}
	}

	@Implementation
	protected static ByteBuffer newPixmap(long[] nativeData, int width, int height, int format) {
		nativeData[0] = 1;
		nativeData[1] = width;
		nativeData[2] = height;
		nativeData[3] = format;
		// This is always four bytes a pixel, all zero, whatever the format. libGDX sizes the
		// buffer by the format and decodes the pixels.
		return ByteBuffer.allocateDirect(width * height * 4);
	}
}
