/*
 * A lockable button whose background is drawn through the all-dark shader at 0.4 while it is
 * pressed or locked; drawExtra, empty here, then adds any overlay. When clickable, touch down
 * plays the button sound and starts a press-down action, and dragging off or releasing starts a
 * press-up action; a release can also attach afterUpTask. A locked button only pulses to 1.05 by
 * 1.10 and back to 1. The listener's useful flag is set on touch down, so only the first drag-off
 * or release after it responds.
 */
package com.torvivio.doodle.ui.screen.game.button;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.torvivio.doodle.action.ButtonPressDownAction;
import com.torvivio.doodle.action.ButtonPressUpAction;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.SoundResource;
import com.torvivio.doodle.comman.util.ShaderUtil;

public class SelectButton extends GameButton {
	protected TextureRegion lock;
	protected boolean unlock;
	protected float scale;

	public SelectButton(float x, float y) {
		super(x, y);
	}

	public void init(float x, float y, boolean unlock) {
		this.initX = x;
		this.initY = y;
		this.unlock = unlock;
		// Clickable follows unlock, so a locked button never starts press actions.
		this.clickable = unlock;
		lock = Resource.getSelectRegion("lock");
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (listener.isPressed() || !unlock) {
			batch.setShader(ShaderUtil.getAllDarkShader());
			ShaderUtil.getAllDarkShader().setUniformf("percent", 0.4f);
		}
		/* 背景 */
		batch.draw(backGround, getX(), getY(), getOriginX(), getOriginY(),
				getWidth(), getHeight(), getScaleX(), getScaleY(),
				getRotation());
		// This repeats the test above, so the batch's shader goes back to null before drawExtra.
		if (listener.isPressed() || !unlock) {
			batch.setShader(null);
		}
		drawExtra(batch);
	}

	@Override
	protected void drawExtra(SpriteBatch batch) {

	}

	@Override
	protected void onTouchDown() {
		listener.useful = true;
		if (clickable) {
			SoundResource.playButton();
			// A release animation that is still running is ended before the press-down replaces
			// it.
			if (pressUpAction != null) {
				pressUpAction.end();
			}
			clearPressAction();
			pressDownAction = new ButtonPressDownAction(this);
			addAction(pressDownAction);
		} else {
			clearActions();
			addAction(Actions.scaleTo(1.05f, 1.10f, 0.06f));
		}
	}

	@Override
	protected void onTouchDrag() {
		// Fires once when pointer 0 is still down but the button no longer reports pressed, such
		// as after sliding off it.
		if (Gdx.input.isTouched(0) && !super.isPressed() && listener.useful) {
			listener.useful = false;
			listener.cancel();
			if (clickable) {
				if (pressDownAction != null) {
					pressDownAction.end();
				}
				pressUpAction = new ButtonPressUpAction(this);
				clearPressAction();
				addAction(pressUpAction);
			} else {
				clearActions();
				addAction(Actions.scaleTo(1.0f, 1.0f, 0.06f));
			}
		}
	}

	@Override
	protected void onTouchUp(InputEvent event) {
		if (listener.useful) {
			listener.useful = false;
			if (clickable) {
				pressUpAction = new ButtonPressUpAction(this);
				// afterUpTask is attached only when the event's stage X exceeds this bound;
				// otherwise the button animates up without running it.
				if (event.getStageX() > -2.1474836E9f) {
					pressUpAction.setTask(afterUpTask);
				}
				this.clearPressAction();
				addAction(pressUpAction);
			} else {
				clearActions();
				addAction(Actions.scaleTo(1.0f, 1.0f, 0.06f));
			}
		}
	}
}
