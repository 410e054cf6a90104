package com.torvivio.doodle.comman.util;

import java.util.Arrays;

public class ColorUtil {
	/**
	 * Both methods return this one shared array, so each call overwrites the previous result. Copy
	 * it before calling again.
	 */
	private static float[] col = new float[3];

    /**rgb转hsb*/
	public static float[] rgb2hsb(float r, float g, float b) {
		float[] rgb = new float[] {r, g, b};
		Arrays.sort(rgb);
		float max = rgb[2];
		float min = rgb[0];

		float hsbB = max;
		// Black (max 0) gets saturation 0 instead of dividing by zero.
		float hsbS = max == 0 ? 0 : (max - min) / max;
		float hsbH = 0;
		// Hue is in degrees from 0 to 360. For example, rgb (1, 0.5, 0) gives h = 0 + 60 × 0.5 / 1
		// = 30. A grey has no hue and gets 0.
		if (max == min) {
			hsbH = 0;
		} else if (max == r && g >= b) {
			hsbH = 0 + 60 * (g - b) / (max - min);
		} else if (max == r && g < b) {
			hsbH = 360 + 60 * (g - b) / (max - min);
		} else if (max == g) {
			hsbH = 120 + 60 * (b - r) / (max - min);
		} else if (max == b) {
			hsbH = 240 + 60 * (r - g) / (max - min);
		}
		col[0] = hsbH;
		col[1] = hsbS;
		col[2] = hsbB;
		return col;
	}

	public static float[] hsb2rgb(float h, float s, float v) {
		float r = 0;
		float g = 0;
		float b = 0;
		// h is in degrees and must be non-negative. The modulo wraps 360 back to sector 0, with
		// fraction 0. For example, h = 90 gives i = 1 and f = 0.5.
		int i = (int) ((h / 60) % 6);
		float f = (h / 60) % 6 - i;
		float p = v * (1 - s);
		float q = v * (1 - f * s);
		float t = v * (1 - (1 - f) * s);
		switch (i) {
			case 0:
				r = v;
				g = t;
				b = p;
				break;
			case 1:
				r = q;
				g = v;
				b = p;
				break;
			case 2:
				r = p;
				g = v;
				b = t;
				break;
			case 3:
				r = p;
				g = q;
				b = v;
				break;
			case 4:
				r = t;
				g = p;
				b = v;
				break;
			case 5:
				r = v;
				g = p;
				b = q;
				break;

			default:
				break;
		}
		col[0] = r;
		col[1] = g;
		col[2] = b;
		return col;
	}
}
