/*
 * Layout constants for a 480×800 virtual screen and a block grid of 8 rows by 6 columns, where
 * each cell is 78 by 79, plus the real device size.
 */
package com.torvivio.doodle.comman;

import com.badlogic.gdx.Gdx;

/** UI常量*/
public class UIComman {

	public static final float SCREEN_WIDTH = 480;
	public static final float SCREEN_HEIGHT = 800;
	public static final float TOP_UI_HEIGHT = 206;
	public static final float BOTTOM_UI_HEIGHT = 75;
	public static final float LEFT_UI_LENGTH = 4;

	public static final float TOP_UI_MARGIN = 0;
	public static final float BOTTOM_UI_MARGIN = 7;

	public static final float BLOCK_MARGIN = 0;
	public static final float ROW_MARGIN = 0;

	public static final float BLOCK_OFFSET_X = 0;
	public static final float BLOCK_OFFSET_Y = 0;

	public static final float BLOCK_WIDTH = 78;
	public static final float BLOCK_HEIGHT = 79;
	/**
	 * With BLOCK_MARGIN and ROW_MARGIN at 0, each cell is exactly one block in size, so blocks
	 * tile the grid without gaps.
	 */
	public static final float COL_WIDTH = BLOCK_WIDTH;
	public static final float COL_HEIGHT = BLOCK_HEIGHT;

	public static final int MAX_ROW = 8;
	public static final int MAX_COL = 6;

	
	//取当前分辨率
	public static final float DEVICE_WIDTH = Gdx.graphics.getWidth();
	/**
	 * Both device sizes are read once, during class initialisation, so Gdx.graphics must exist by
	 * then; later window resizes do not change them.
	 */
	public static final float DEVICE_HEIGHT = Gdx.graphics.getHeight();
}
