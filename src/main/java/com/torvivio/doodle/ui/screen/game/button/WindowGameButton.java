/*
 * A game button with an optional overlay region set by setExtra. The overlay's offset and size
 * follow the button's current size relative to its initial size, so the overlay keeps its place on
 * the button while the button is resized.
 */
package com.torvivio.doodle.ui.screen.game.button;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torvivio.doodle.comman.util.ShaderUtil;

public class WindowGameButton extends GameButton {
	float scaleX, scaleY;
	private TextureRegion extra;
	private float extraX, extraY;

	public WindowGameButton(float x, float y) {
		super(x, y);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (listener.isPressed()) {
			batch.setShader(ShaderUtil.getAllDarkShader());
		}
		/* 背景 */
		batch.draw(backGround, getX(), getY(), getOriginX(), getOriginY(),
				getWidth(), getHeight(), getScaleX(), getScaleY(),
				getRotation());
		/* 额外 */
		drawExtra(batch);
		if (isPressed()) {
			batch.setShader(null);
		}
	}

	public void setExtra(TextureRegion region, float extraX, float extraY) {
		this.extra = region;
		this.extraX = extraX;
		this.extraY = extraY;
	}

	@Override
	protected void drawExtra(SpriteBatch batch) {
		if (extra == null) {
			return;
		}
		// For example, with initWidth 100 and width 110, scaleX is 1.1, so an extraX of 20 becomes
		// 22.
		scaleX = getWidth() / initWidth;
		scaleY = getHeight() / initHeight;
		// Width and height are already multiplied by the scale, so the scale passed stays 1 and
		// rotation turns about the overlay's lower-left corner.
		batch.draw(extra, getX() + scaleX * extraX, getY() + scaleY * extraY,
				0, 0, extra.getRegionWidth() * scaleX, extra.getRegionHeight()
						* scaleY, 1, 1, getRotation());
	}

	public void clearAllActions() {
		clearActions();
		// Nulling the fields as well as clearing the actions leaves no stale press action
		// referenced.
		pressDownAction = null;
		pressUpAction = null;
	}

}
