/*
 * Moves a block diagonally toward (dstX, dstY), adding the same speed to both axes and
 * accelerating like a straight fall. It plays the drop sound when it starts and may end with the
 * base class's bounce.
 */
package com.torvivio.doodle.action.candyaction;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.SoundResource;

public class CandyTiltedFallDownAction extends CandyBlockMoveAction {

	private boolean dir;
	private float dstX;

	public CandyTiltedFallDownAction(float dstX, float dstY) {
		this.dstX = dstX;
		this.dstY = dstY;
	}

	@Override
	public void setActor(Actor actor) {
		super.setActor(actor);
		if (actor != null) {
			distance = actor.getY() - dstY;
		}
	}

	public boolean act(float delta) {
		super.act(delta);

		if (!elastic) {
			getActor().translate(
					dir ? (-speed * delta / Comman.RATE) : (speed
							* delta / Comman.RATE),
					-speed * delta / Comman.RATE);
			speed += SPEED_INCREASEMENT * delta / Comman.RATE;
			if (speed > MAX_SPEED) {
				speed = MAX_SPEED;
			}
			// Each axis is clamped on its own, so once one coordinate arrives the other keeps
			// moving until it arrives too.
			if (actor.getY() < dstY) {
				actor.setY(dstY);
			}
			if (dir) {
				if (actor.getX() < dstX) {
					actor.setX(dstX);
				}
			} else {
				if (actor.getX() > dstX) {
					actor.setX(dstX);
				}
			}
			// The move only ends when both coordinates are exactly on target, which the clamping
			// above guarantees in the end.
			if (actor.getX() == dstX && actor.getY() == dstY) {
				if (judgeFinish()) {
					elastic = true;
				} else {
					return finish();
				}
			}
		} else {
			if (elastic(delta)) {
				return true;
			}
		}
		return false;
	}

	public float getDistance() {
		return distance;
	}
	
	@Override
	protected void handleInit() {
		super.handleInit();
		SoundResource.playDown();
		// dir true means the block starts to the right of its target and moves left; otherwise it
		// moves right.
		if (actor.getX() > dstX) {
			dir = true;
		} else {
			dir = false;
		}
	}
}
