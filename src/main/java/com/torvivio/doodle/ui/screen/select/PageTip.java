/*
 * Draws the page indicator dot, 18 px per page to the right of x=140, fading it while the current
 * page is dragged. init must load the dot region before the first draw.
 */
package com.torvivio.doodle.ui.screen.select;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.ui.screen.SelectLevelScreen;

public class PageTip extends Widget{
	private TextureRegion dou;
	private SelectLevelScreen screen;
	public PageTip(SelectLevelScreen screen) {
		this.screen = screen;
	}
	public void init() {
		dou= Resource.getSelectRegion("dou");
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(1, 1, 1, parentAlpha);
		CharacterPage recentPage = screen.getRecentPage();
		// Within 60 px of rest, the dot shows at full alpha on the current page's slot.
		if (recentPage.getX() >= -60 && recentPage.getX() <= 60) { 
			batch.draw(dou, screen.getRecentPage().getCharacterNo() * 18 + 140, 90);
		} else if (recentPage.getX() < -60 && recentPage.getX() > -240) {
			if (recentPage.getCharacterNo() == Comman.MAX_PAGE - 1) {
				batch.setColor(1, 1, 1, 1);
			} else {
				batch.setColor(1, 1, 1, 1 - Math.abs(recentPage.getX()) / 240);
			}
			batch.draw(dou, screen.getRecentPage().getCharacterNo() * 18 + 140, 90);
		} else if (recentPage.getX() <= -240) {
			if (recentPage.getCharacterNo() == Comman.MAX_PAGE - 1) {
				batch.setColor(1, 1, 1, 1);
			} else {
				batch.setColor(1, 1, 1, -1 - recentPage.getX() / 240f);
			}
			batch.draw(dou, (screen.getRecentPage().getCharacterNo() + 1) * 18 + 140, 90);
		} else if (recentPage.getX() > 60 && recentPage.getX() < 240) {
			if (recentPage.getCharacterNo() == 0) {
				batch.setColor(1, 1, 1, 1);
			} else {
				batch.setColor(1, 1, 1, 1 - Math.abs(recentPage.getX()) / 240);
			}
			batch.draw(dou, screen.getRecentPage().getCharacterNo() * 18 + 140, 90);
		} else if (recentPage.getX() >= 240) {
			batch.setColor(1, 1, 1, recentPage.getX() / 240f - 1);
			batch.draw(dou, (screen.getRecentPage().getCharacterNo() - 1) * 18 + 140, 90);
		}
		
		// Resets the batch color for actors drawn after this one.
		batch.setColor(Comman.NORMAL_COLOR);
	}
}
