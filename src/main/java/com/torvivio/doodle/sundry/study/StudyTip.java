/*
 * A tip panel that draws a background, wraps a message into a cached text block and can carry an
 * okay or next button. The button calls the map's study click handler through the step that
 * StudyStep's constructor attaches.
 */
package com.torvivio.doodle.sundry.study;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.torvivio.doodle.comman.FontResource;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.ui.screen.game.button.WindowGameButton;

public class StudyTip extends Group {

	private TextureRegion backGround;

	private BitmapFont font = FontResource.getStudyFont();

	private BitmapFontCache cache = new BitmapFontCache(font);
	
	private StudyStep step;
	
	private WindowGameButton button;

	public StudyTip(String msg, float x, float y) {
		setPosition(x, y);
		backGround = Resource.getTopRegion("bg");
		// Only children such as the button take touches; the panel does not.
		this.setTouchable(Touchable.childrenOnly);
		// Drawn without its own transform, so the batch's matrix is left unchanged.
		this.setTransform(false);
		// Wraps at 370 wide to get the text height.
		TextBounds bounds = font.getWrappedBounds(msg, 370);
		float height = bounds.height;
		float dX = getX() + 30;
		// Centres the text in the 167-high background, offset 30 up; height 48 at y=0 gives dY =
		// 59.5 + 30 = 89.5.
		float dY = getY() + (167 - height) / 2 + 30;
		// Cached at absolute coordinates from the position at construction; with height 48 the
		// text is placed at y = 89.5 + 72 = 161.5.
		cache.addWrappedText(msg, dX, dY + 3 * (height - 24), 370, HAlignment.LEFT);
	}
	
	public void okay() {
		// At (133, -60) relative to the tip, below the background.
		button = new WindowGameButton(133, -60);
		button.init(Resource.getTopRegion("okay"));
		button.setAfterUpTask(new Runnable() {
			@Override
			public void run() {
				// Needs setStep to have been called first.
				step.study.getGameMap().handleStudyClick();
			}
		});
		addActor(button);
	}
	
	public void next() {
		button = new WindowGameButton(133, -60);
		// Same as okay except for the button image.
		button.init(Resource.getTopRegion("next"));
		button.setAfterUpTask(new Runnable() {
			@Override
			public void run() {
				step.study.getGameMap().handleStudyClick();
			}
		});
		addActor(button);
	}
	
	public void removeButton() {
		button.remove();
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Background first, then children, then the cached text on top.
		batch.draw(backGround, getX(), getY(), 417f, 167f);
		super.draw(batch, parentAlpha);
		cache.draw(batch);
	}

	public void setStep(StudyStep step) {
		this.step = step;
	}
}
