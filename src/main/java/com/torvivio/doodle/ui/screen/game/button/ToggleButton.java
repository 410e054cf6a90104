/*
 * A two-state slider drawn from the "sw" region: on sits at initX, and off sits further left by
 * the region width minus 5, so a width of 60 at initX 100 puts it at 45. init places it at once
 * without running the task. Each pointer-0 touch down flips the state, runs the task, then slides
 * for 0.2 s to the new spot.
 */
package com.torvivio.doodle.ui.screen.game.button;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.SoundResource;

public class ToggleButton extends Widget {
	private TextureRegion region;
	private float initX;
	private Runnable task;
	private boolean state = true;

	public ToggleButton(float x, float y, Runnable task) {
		this.setPosition(x, y);
		this.setSize(39, 40);
		this.initX = x;
		this.task = task;
		this.addListener(new ToggleButtonListener());
	}

	public void init(boolean flag) {
		this.state = flag;
		region = Resource.getMainRegion("sw");
		if (!flag) {
			this.setX(initX - region.getRegionWidth() + 5);
		} else {
			this.setX(initX);
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.draw(region, getX(), getY());
	}

	class ToggleButtonListener extends InputListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// Other pointers return false, leaving those touches unhandled.
			if (pointer == 0) {
				SoundResource.playButton();
				// Clearing first lets a quick second tap restart the slide from the current x.
				clearActions();
				state = !state;
				task.run();
				addAction(Actions.moveTo(state ? initX : initX
						- region.getRegionWidth() + 5, getY(), 0.2f));
				return true;
			}
			return false;
		}
	}
}
