/*
 * Loads and caches the bitmap fonts used across the game's screens. Each font is built from a .fnt
 * metrics file plus an image region from a texture atlas. init must run first, because it picks
 * one of two atlas packs by screen size, and most getters take their glyph images from that shared
 * atlas; the item and trap fonts use Resource.topAtlas and Resource.gameAtlas instead. Each getter
 * builds its font on the first call, adjusts every glyph's advance and vertical offset (and
 * sometimes the line step or the space width), and returns the cached instance on later calls.
 * clearInGameFonts and dispose reset the cache, so the next getter call rebuilds.
 */
package com.torvivio.doodle.comman;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class FontResource {
	/**
	 * Shared atlas set by init. getFontRegion and every getter except getItemFont and getTrapFont
	 * read from it, so it is null before init and after dispose.
	 */
	private static TextureAtlas fontAtlas;
	
	/**
	 * Each font field stays null until its getter first runs, and a null value means the font is
	 * loaded on the next request; dispose and clearInGameFonts set fields back to null.
	 */
	private static BitmapFont updateFont;
	
	private static BitmapFont itemFont;
	private static BitmapFont tipFont;
	private static BitmapFont coinFont;
	private static BitmapFont trapFont;
	
	private static BitmapFont windowFont;
	private static BitmapFont lifeNumFont;
	private static BitmapFont lifeTipFont;
	private static BitmapFont windowHighScoreFont;
	
	private static BitmapFont howtoplayFont;
	private static BitmapFont infoNoFont;
	private static BitmapFont infoRoleFont;
	private static BitmapFont infoTragetFont;
	
	// shop
	private static BitmapFont shopFont;
	
	private static BitmapFont scoreFont;
	private static BitmapFont sellFont;
	
	private static BitmapFont studyFont;
	private static BitmapFont targetFont;

	public static void init() {
		// The smaller pack is used only when both sides fit. For example, 320x480 loads
		// font-y.pack, while 320x800 and 480x800 load font.pack. Every fontAtlas-backed getter
		// depends on this choice, so call init before any of them.
		if (Comman.SCREEN_WIDHT <= 320 && Comman.SCREEN_HEIGHT <= 480) {
			fontAtlas = new TextureAtlas(Gdx.files.internal("data/res/font/font-y.pack"));
		} else {
			fontAtlas = new TextureAtlas(Gdx.files.internal("data/res/font/font.pack"));
		}
	}
	
	/**
	 * Looks up a named region in the atlas chosen by init; libGDX's findRegion returns null for an
	 * unknown name. Calling this before init fails because fontAtlas is still null.
	 */
	public static TextureAtlas.AtlasRegion getFontRegion(String name) {
		return fontAtlas.findRegion(name);
	}
	
	public static BitmapFont getUpdateFont() {
		if (updateFont == null) {
			// The image is the "update" region of fontAtlas, so init must have run; the .fnt file
			// supplies per-character metrics relative to that region.
			updateFont = new BitmapFont(Gdx.files.internal("data/res/font/update.fnt"),fontAtlas.findRegion("update"));
			// glyphs is libGDX's table of glyph pages, and a page with no defined characters is
			// null, hence the check before walking one. The same walk is repeated in each getter
			// below, with only the amounts changed.
			BitmapFont.Glyph[][] gls = updateFont.getData().glyphs;
			for (int i = 0; i < gls.length; i++) {
				if (gls[i] != null) {
					for (int j = 0; j < gls[i].length; j++) {
						BitmapFont.Glyph gl = gls[i][j];
						if (gl != null) {
							// Tightens spacing: a glyph whose .fnt advance is 20 now advances 16,
							// so the string "100" is drawn 12 units narrower. yoffset moves every
							// glyph vertically by the same 4 units.
							gl.xadvance -= 4;
							gl.yoffset += 4;
						}
					}
				}
			}
		}
		return updateFont;
	}
	
	public static BitmapFont getItemFont() {
		if (itemFont == null) {
			// Unlike most fonts here, the image comes from Resource.topAtlas, so that atlas must
			// already be loaded.
			itemFont = new BitmapFont(Gdx.files.internal("data/res/font/item.fnt"),
					Resource.topAtlas.findRegion("item"));
			BitmapFont.Glyph[][] gls = itemFont.getData().glyphs;
			for (int i = 0; i < gls.length; i++) {
				if (gls[i] != null) {
					for (int j = 0; j < gls[i].length; j++) {
						BitmapFont.Glyph gl = gls[i][j];
						if (gl != null) {
							gl.xadvance -= 4;
							gl.yoffset += 4;
						}
					}
				}
			}
		}
		return itemFont;
	}
	
	public static BitmapFont getStudyFont() {
		if (studyFont == null) {
			studyFont = new BitmapFont(Gdx.files.internal("data/res/font/study.fnt"),
					fontAtlas.findRegion("study"));
			BitmapFont.Glyph[][] gls = studyFont.getData().glyphs;
			for (int i = 0; i < gls.length; i++) {
				if (gls[i] != null) {
					for (int j = 0; j < gls[i].length; j++) {
						BitmapFont.Glyph gl = gls[i][j];
						if (gl != null) {
							gl.xadvance -= 3;
							gl.yoffset += 4;
						}
					}
				}
			}
			studyFont.getData().down -= 22;
			// Fixes the space width at 9. It is set after the loop so the -3 above does not apply
			// to it. The .fnt must define a space, otherwise getGlyph returns null here.
			studyFont.getData().getGlyph(' ').xadvance = 9;
		}
		return studyFont;
	}
	
	public static BitmapFont getHowtoplayFont() {
		if (howtoplayFont == null) {
			howtoplayFont = new BitmapFont(Gdx.files.internal("data/res/font/howtoplay.fnt"),
					fontAtlas.findRegion("howtoplay"));
			BitmapFont.Glyph[][] gls = howtoplayFont.getData().glyphs;
			for (int i = 0; i < gls.length; i++) {
				if (gls[i] != null) {
					for (int j = 0; j < gls[i].length; j++) {
						BitmapFont.Glyph gl = gls[i][j];
						if (gl != null) {
							gl.xadvance -= 3;
							gl.yoffset += 4;
						}
					}
				}
			}
			// Gives the same extra 22-unit line gap as the study font, but the space keeps its
			// loop-adjusted width.
			howtoplayFont.getData().down -= 22;
		}
		return howtoplayFont;
		
	}
	
	/**
	 * Frees only the two fonts drawn from game atlases. itemFont is disposed without a null check,
	 * so getItemFont must have run since the last clear or dispose; trapFont may be absent. Both
	 * fields are nulled so their getters reload.
	 */
	public static void clearInGameFonts() {
		itemFont.dispose();
		if (trapFont != null) {
			trapFont.dispose();
		}
		trapFont = null;
		itemFont = null;
	}
	
	public static BitmapFont getTipFont() {
		if (tipFont == null) {
			tipFont = new BitmapFont(Gdx.files.internal("data/res/font/tip.fnt"),
					fontAtlas.findRegion("tip"));
			BitmapFont.Glyph[][] gls = tipFont.getData().glyphs;
			for (int i = 0; i < gls.length; i++) {
				if (gls[i] != null) {
					for (int j = 0; j < gls[i].length; j++) {
						BitmapFont.Glyph gl = gls[i][j];
						if (gl != null) {
							gl.xadvance -= 4;
							gl.yoffset += 4;
						}
					}
				}
			}
		}
		return tipFont;
	}
	
	public static BitmapFont getSellFont() {
		if (sellFont == null) {
			sellFont = new BitmapFont(Gdx.files.internal("data/res/font/sell.fnt"),
					fontAtlas.findRegion("sell"));
			BitmapFont.Glyph[][] gls = sellFont.getData().glyphs;
			for (int i = 0; i < gls.length; i++) {
				if (gls[i] != null) {
					for (int j = 0; j < gls[i].length; j++) {
						BitmapFont.Glyph gl = gls[i][j];
						if (gl != null) {
							gl.xadvance -= 4;
							gl.yoffset += 4;
						}
					}
				}
			}
		}
		return sellFont;
	}
	
	public static BitmapFont getLifeTipFont() {
		if (lifeTipFont == null) {
			lifeTipFont = new BitmapFont(Gdx.files.internal("data/res/font/lifetip.fnt"),
					fontAtlas.findRegion("lifetip"));
			BitmapFont.Glyph[][] gls = lifeTipFont.getData().glyphs;
			for (int i = 0; i < gls.length; i++) {
				if (gls[i] != null) {
					for (int j = 0; j < gls[i].length; j++) {
						BitmapFont.Glyph gl = gls[i][j];
						if (gl != null) {
							// This font tightens by 6 instead of 4, so an advance of 20 becomes
							// 14.
							gl.xadvance -= 6;
							gl.yoffset += 4;
						}
					}
				}
			}
		}
		return lifeTipFont;
	}
	
	public static BitmapFont getLifeNumFont() {
		if (lifeNumFont == null) {
			lifeNumFont = new BitmapFont(Gdx.files.internal("data/res/font/lifenum.fnt"),
					fontAtlas.findRegion("lifenum"));
			BitmapFont.Glyph[][] gls = lifeNumFont.getData().glyphs;
			for (int i = 0; i < gls.length; i++) {
				if (gls[i] != null) {
					for (int j = 0; j < gls[i].length; j++) {
						BitmapFont.Glyph gl = gls[i][j];
						if (gl != null) {
							gl.xadvance -= 4;
							gl.yoffset += 4;
						}
					}
				}
			}
		}
		return lifeNumFont;
	}
	
	public static BitmapFont getTrapFont() {
		if (trapFont == null) {
			// Uses the same metrics file as getItemFont but the "item" region of
			// Resource.gameAtlas, so the two fonts are cached separately and can show different
			// images for the same characters.
			trapFont = new BitmapFont(Gdx.files.internal("data/res/font/item.fnt"),
					Resource.gameAtlas.findRegion("item"));
			BitmapFont.Glyph[][] gls = trapFont.getData().glyphs;
			for (int i = 0; i < gls.length; i++) {
				if (gls[i] != null) {
					for (int j = 0; j < gls[i].length; j++) {
						BitmapFont.Glyph gl = gls[i][j];
						if (gl != null) {
							gl.xadvance -= 4;
							gl.yoffset += 4;
						}
					}
				}
			}
		}
		return trapFont;
	}
	
	public static BitmapFont getTargetFont() {
		if (targetFont == null) {
			targetFont = new BitmapFont(Gdx.files.internal("data/res/font/target.fnt"),
					fontAtlas.findRegion("target"));
			BitmapFont.Glyph[][] gls = targetFont.getData().glyphs;
			for (int i = 0; i < gls.length; i++) {
				if (gls[i] != null) {
					for (int j = 0; j < gls[i].length; j++) {
						BitmapFont.Glyph gl = gls[i][j];
						if (gl != null) {
							gl.xadvance -= 3;
							gl.yoffset += 4;
						}
					}
				}
			}
		}
		return targetFont;
	}
	
	public static BitmapFont getShopFont() {
		if (shopFont == null) {
			shopFont = new BitmapFont(Gdx.files.internal("data/res/font/shop.fnt"),
					fontAtlas.findRegion("shop"));
			BitmapFont.Glyph[][] gls = shopFont.getData().glyphs;
			for (int i = 0; i < gls.length; i++) {
				if (gls[i] != null) {
					for (int j = 0; j < gls[i].length; j++) {
						BitmapFont.Glyph gl = gls[i][j];
						if (gl != null) {
							gl.xadvance -= 4;
							gl.yoffset += 4;
						}
					}
				}
			}
			
			// need an empty space bitmap data
			BitmapFont.Glyph spaceG = new BitmapFont.Glyph();
			// A bare Glyph has no image, so a space draws nothing and only moves the pen 5 units.
			// It is created after the loop, so the -4 never applies to it.
			spaceG.xadvance = 5;
			shopFont.getData().down += 7;
			// 32 is the space character code; setGlyph replaces whatever space glyph the .fnt
			// defined.
			shopFont.getData().setGlyph(32, spaceG);
		}
		return shopFont;
	}
	
	public static BitmapFont getInfoTargetFont() {
		if (infoTragetFont == null) {
			infoTragetFont = new BitmapFont(Gdx.files.internal("data/res/font/infotarget.fnt"),
					fontAtlas.findRegion("infotarget"));
			BitmapFont.Glyph[][] gls = infoTragetFont.getData().glyphs;
			for (int i = 0; i < gls.length; i++) {
				if (gls[i] != null) {
					for (int j = 0; j < gls[i].length; j++) {
						BitmapFont.Glyph gl = gls[i][j];
						if (gl != null) {
							gl.xadvance -= 3;
							gl.yoffset += 4;
						}
					}
				}
			}
		}
		return infoTragetFont;
	}
	
	public static BitmapFont getInfoRoleFont() {
		if (infoRoleFont == null) {
			infoRoleFont = new BitmapFont(Gdx.files.internal("data/res/font/inforole.fnt"),
					fontAtlas.findRegion("inforole"));
			BitmapFont.Glyph[][] gls = infoRoleFont.getData().glyphs;
			for (int i = 0; i < gls.length; i++) {
				if (gls[i] != null) {
					for (int j = 0; j < gls[i].length; j++) {
						BitmapFont.Glyph gl = gls[i][j];
						if (gl != null) {
							gl.xadvance -= 3;
							gl.yoffset += 4;
						}
					}
				}
			}
			// Adds a 15-unit extra line gap (down is negative), then fixes the space width at 7.
			// This is done after the loop so the -3 does not apply to the space.
			infoRoleFont.getData().down -= 15;
			infoRoleFont.getData().getGlyph(' ').xadvance = 7;
		}
		return infoRoleFont;
	}
	
	public static BitmapFont getInfoNoFont() {
		if (infoNoFont == null) {
			infoNoFont = new BitmapFont(Gdx.files.internal("data/res/font/infono.fnt"),
					fontAtlas.findRegion("infono"));
			BitmapFont.Glyph[][] gls = infoNoFont.getData().glyphs;
			for (int i = 0; i < gls.length; i++) {
				if (gls[i] != null) {
					for (int j = 0; j < gls[i].length; j++) {
						BitmapFont.Glyph gl = gls[i][j];
						if (gl != null) {
							gl.xadvance -= 4;
							gl.yoffset += 4;
						}
					}
				}
			}
		}
		return infoNoFont;
	}
	
	public static BitmapFont getCoinFont() {
		if (coinFont == null) {
			coinFont = new BitmapFont(Gdx.files.internal("data/res/font/coin.fnt"),
					fontAtlas.findRegion("coin"));
			BitmapFont.Glyph[][] gls = coinFont.getData().glyphs;
			for (int i = 0; i < gls.length; i++) {
				if (gls[i] != null) {
					for (int j = 0; j < gls[i].length; j++) {
						BitmapFont.Glyph gl = gls[i][j];
						if (gl != null) {
							gl.xadvance -= 4;
							gl.yoffset += 4;
						}
					}
				}
			}
		}
		return coinFont;
	}
	
	public static BitmapFont getWindowFont() {
		if (windowFont == null) {
			windowFont = new BitmapFont(Gdx.files.internal("data/res/font/window.fnt"),
					fontAtlas.findRegion("window"));
			BitmapFont.Glyph[][] gls = windowFont.getData().glyphs;
			for (int i = 0; i < gls.length; i++) {
				if (gls[i] != null) {
					for (int j = 0; j < gls[i].length; j++) {
						BitmapFont.Glyph gl = gls[i][j];
						if (gl != null) {
							gl.xadvance -= 4;
							gl.yoffset += 4;
						}
					}
				}
			}
		}
		return windowFont;
	}
	
	public static BitmapFont getWindowHighScoreFont() {
		if (windowHighScoreFont == null) {
			windowHighScoreFont = new BitmapFont(Gdx.files.internal("data/res/font/windowhighscore.fnt"),
					fontAtlas.findRegion("windowhighscore"));
			BitmapFont.Glyph[][] gls = windowHighScoreFont.getData().glyphs;
			for (int i = 0; i < gls.length; i++) {
				if (gls[i] != null) {
					for (int j = 0; j < gls[i].length; j++) {
						BitmapFont.Glyph gl = gls[i][j];
						if (gl != null) {
							gl.xadvance -= 4;
							gl.yoffset += 4;
						}
					}
				}
			}
		}
		return windowHighScoreFont;
	}

	public static BitmapFont getScoreFont() {
		if (scoreFont == null) {
			scoreFont = new BitmapFont(Gdx.files.internal("data/res/font/score.fnt"),
					fontAtlas.findRegion("score"));
			// Tightens the advance by 3 only; unlike every other font here, yoffset is left as
			// loaded.
			BitmapFont.Glyph[][] gls = scoreFont.getData().glyphs;
			for (int i = 0; i < gls.length; i++) {
				if (gls[i] != null) {
					for (int j = 0; j < gls[i].length; j++) {
						BitmapFont.Glyph gl = gls[i][j];
						if (gl != null) {
							gl.xadvance -= 3;
						}
					}
				}
			}
		}
		return scoreFont;
	}

	/**
	 * Disposes the shared atlas, which requires init to have run, and sets every cached font field
	 * to null so each getter rebuilds on its next call. init must run again before any getter that
	 * reads fontAtlas.
	 */
	public static void dispose() {
		fontAtlas.dispose();
		fontAtlas = null;
		
		infoRoleFont = null;
		infoNoFont = null;
		infoTragetFont = null;
		coinFont = null;
		shopFont = null;
		itemFont = null;
		windowHighScoreFont = null;
		trapFont = null;
		lifeTipFont = null;
		tipFont = null;
		lifeNumFont = null;
		windowFont = null;
		howtoplayFont = null;
		scoreFont = null;
		sellFont = null;
		updateFont = null;
		studyFont = null;
		targetFont = null;
	}
}
