/*
 * A tab that grows to 1.1 about its bottom centre on touch down and returns to 1 on drag-off or
 * release. Only onClick runs afterUpTask, and only while the button is clickable and the touch is
 * still useful; the task runs after the 0.06 s shrink.
 */
package com.torvivio.doodle.ui.screen.game.button;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.torvivio.doodle.comman.SoundResource;

public class TabButton extends GameButton {
	public TabButton(float x, float y) {
		super(x, y);
	}

	@Override
	public void init(TextureRegion backGround) {
		super.init(backGround);
		// A bottom-centre origin keeps the tab's base fixed while it scales.
		setOrigin(getWidth() / 2, 0);
	}

	@Override
	protected void onTouchDown() {
		listener.useful = true;
		SoundResource.playButton();
		clearActions();
		addAction(Actions.scaleTo(1.1f, 1.1f, 0.06f));
	}

	@Override
	protected void onTouchDrag() {
		if (Gdx.input.isTouched(0) && !super.isPressed() && listener.useful) {
			this.clearActions();
			listener.useful = false;
			listener.cancel();
			addAction(Actions.scaleTo(1.0f, 1.0f, 0.06f));

		}
	}

	@Override
	protected void onTouchUp(InputEvent event) {
		if (listener.useful) {
			listener.useful = false;
			this.clearActions();
			addAction(Actions.scaleTo(1.0f, 1.0f, 0.06f));
		}
	}

	@Override
	protected void onClick() {
		// A drag-off clears useful, so sliding away from the tab suppresses the task.
		if (clickable && listener.useful) {
			listener.useful = false;
			this.clearActions();
			addAction(Actions.sequence(Actions.scaleTo(1.0f, 1.0f, 0.06f),
					Actions.run(afterUpTask)));
		}
	}
}
