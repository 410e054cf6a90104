/*
 * A main-menu button with a decorative "pan" region turning behind its background. While pressed,
 * both are drawn with the all-dark shader at 0.4, unless ShaderUtil.allDark is set; in that case
 * the batch's shader is neither replaced nor reset. The pan follows the button only while its
 * width equals initWidth. Otherwise it is pinned to the constructor position, so resizing the
 * button does not move it.
 */
package com.torvivio.doodle.ui.screen.game.button.main;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.ui.screen.game.button.GameButton;

public class ShopButton extends GameButton {
	private TextureRegion pan;
	private float rotation;
	private float initX, initY;

	public ShopButton(float x, float y) {
		super(x, y);
		initX = x;
		initY = y;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// delta is in seconds, so the pan makes one full turn every 18 s.
		rotation += delta * 20;
	}

	@Override
	public void init(TextureRegion backGround) {
		super.init(backGround);
		pan = Resource.getMainRegion("pan");
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (listener.isPressed() && !ShaderUtil.allDark) {
			batch.setShader(ShaderUtil.getAllDarkShader());
			ShaderUtil.getAllDarkShader().setUniformf("percent", 0.4f);
		}
		/* 额外 */
		drawExtra(batch);
		/* 背景 */
		batch.draw(backGround, getX(), getY(), getOriginX(), getOriginY() - 2,
				getWidth(), getHeight(), getScaleX(), getScaleY(),
				getRotation());
		if (listener.isPressed() && !ShaderUtil.allDark) {
			batch.setShader(null);
		}
	}

	@Override
	protected void drawExtra(SpriteBatch batch) {
		if (getWidth() == initWidth) {
			// The pan turns about its centre raised 4 px and is drawn at 0.46 scale, offset 73
			// left and 65 down.
			batch.draw(pan, getX() - 73, getY() - 65,
					pan.getRegionWidth() / 2, pan.getRegionHeight() / 2 + 4,
					pan.getRegionWidth(), pan.getRegionHeight(), 0.46f, 0.46f,
					rotation);
		} else {
			batch.draw(pan, initX - 73, initY - 65,
					pan.getRegionWidth() / 2, pan.getRegionHeight() / 2 + 4,
					pan.getRegionWidth(), pan.getRegionHeight(), 0.46f, 0.46f,
					rotation);
		}
	}
}
