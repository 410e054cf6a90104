/*
 * Draws the pause window's music button darkened while music is off, and toggles music through
 * Comman.music, passing the game, when it is clicked.
 */
package com.torvivio.doodle.ui.screen.game.button.window;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvivio.doodle.CandyGame;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.ui.screen.game.button.WindowGameButton;

/**
 * The pause window's music switch: a click flips the music as the options window does, and the
 * button is drawn dark while the music is off.
 */
public class MusicButton extends WindowGameButton {

	public MusicButton(final CandyGame game, float x, float y) {
		super(x, y);
		setClickTask(new Runnable() {
			@Override
			public void run() {
				Comman.music(game);
			}
		});
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Darkens the button at strength 0.4 through the shared dark shader, only while music is
		// off; otherwise the default shader draws it.
		if (!Comman.isMusic()) {
			batch.setShader(ShaderUtil.getAllDarkShader());
			ShaderUtil.getAllDarkShader().setUniformf("percent", 0.4f);
		}
		super.draw(batch, parentAlpha);
		// Reset after every draw, so actors drawn later in the same batch do not inherit the dark
		// shader.
		batch.setShader(null);
	}
}
