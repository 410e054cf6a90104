/*
 * Draws the pause window's sound button darkened while sound is off, and toggles sound through
 * Comman.sound, which takes no game, when it is clicked.
 */
package com.torvivio.doodle.ui.screen.game.button.window;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.ui.screen.game.button.WindowGameButton;

/**
 * The pause window's sound switch: a click flips the sound as the options window does, and the
 * button is drawn dark while the sound is off.
 */
public class SoundButton extends WindowGameButton {

	public SoundButton(float x, float y) {
		super(x, y);
		setClickTask(new Runnable() {
			@Override
			public void run() {
				Comman.sound();
			}
		});
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Uses the same shared dark shader and 0.4 strength as the music button.
		if (!Comman.isSound()) {
			batch.setShader(ShaderUtil.getAllDarkShader());
			ShaderUtil.getAllDarkShader().setUniformf("percent", 0.4f);
		}
		super.draw(batch, parentAlpha);
		// Always cleared, so later actors draw with the default shader.
		batch.setShader(null);
	}
}
