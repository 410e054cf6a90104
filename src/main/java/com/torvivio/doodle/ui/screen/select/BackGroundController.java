/*
 * Draws one full-screen background per character page, cross-fading and zooming them as the pages
 * slide. init must run before draw. It loads region "bgN" for page index N-1, so that regions line
 * up with getCharacterNo.
 */
package com.torvivio.doodle.ui.screen.select;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.ui.screen.SelectLevelScreen;

public class BackGroundController {
	private Array<TextureRegion> regions;
	private Array<CharacterPage> pages;
	private float tempFactor;
	public BackGroundController(SelectLevelScreen screen, Array<CharacterPage> pages) {
		regions = new Array<TextureRegion>(8);
		this.pages = pages;
	}
	public void init() {
		regions.clear();
		for (int i = 0; i < pages.size; i++) {
			regions.add(Resource.getSelectBgRegion("bg" + (i + 1)));
		}
	}
	public void draw(SpriteBatch batch, float parentAlpha) {
		for (CharacterPage page : pages) {
			// Only pages within 480 px of the screen contribute. Alpha falls linearly with
			// distance, so x=120 gives 0.75 and a scale of 1.25 around the center (240,400). The
			// first and last pages stay opaque when dragged past the edge.
			if (page.getX() > -480 && page.getX() < 480) {
				if ((page.getCharacterNo() == 0 && page.getX() > 0) ||
						(page.getCharacterNo() == pages.size - 1 && page.getX() < 0)) {
					tempFactor = 1;
				} else {
					tempFactor = 1 - Math.abs(page.getX()) / 480f;
				}
			} else {
				continue;
			}
			batch.setColor(1, 1, 1, tempFactor * parentAlpha);
			batch.draw(regions.get(page.getCharacterNo()), 0, 0, 240, 400, 480, 800, 2f - tempFactor, 2f - tempFactor, 0);
		}
		// Restores full alpha so later drawing is not left faded.
		batch.setColor(1, 1, 1, parentAlpha);
	}
}
