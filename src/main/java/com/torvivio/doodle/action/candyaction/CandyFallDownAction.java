/*
 * Drops a block straight down to dstY, speeding up as it falls and waiting out an optional delay
 * first. It either ends on arrival or squashes and bounces through the base class's elastic step.
 */
package com.torvivio.doodle.action.candyaction;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.torvivio.doodle.comman.Comman;

public class CandyFallDownAction extends CandyBlockMoveAction {

	private float delay;

	public CandyFallDownAction(float dstY) {
		this.dstY = dstY;
	}

	@Override
	public void setActor(Actor actor) {
		super.setActor(actor);
		if (actor != null) {
			// Records the fall length, so an actor at y 300 with dstY 100 gives a distance of 200.
			distance = actor.getY() - dstY;
		}
	}

	public void setDelay(float delay) {
		this.delay = delay;
	}

	public boolean act(float delta) {
		// Runs handleInit even while the delay counts down, so a preAction's speed replaces any
		// speed given through setSpeed.
		super.act(delta);

		if (delay > 0) {
			delay -= delta;
		} else {
			if (!elastic) {
				getActor().translate(0,
						-speed * delta / Comman.RATE);
				speed += SPEED_INCREASEMENT * delta / Comman.RATE;
				if (speed > MAX_SPEED) {
					speed = MAX_SPEED;
				}
				if (getActor().getY() <= dstY) {
					getActor().setY(dstY);
					// When dstY is not the row's y, the move ends at once; when it is, the block
					// squashes to 1.2 by 0.8 and bounces.
					if (!judgeFinish()) {
						return finish();
					} else {
						elastic = true;
						actor.addAction(Actions.sequence(Actions.scaleTo(1.2f, 0.8f, 0.13f), Actions.scaleTo(1, 1, 0.1f)));
					}
				}
			} else {
				if (elastic(delta)) {
					return true;
				}
			}
		}
		return false;
	}

	public float getDistance() {
		return distance;
	}
	
	public void setSpeed(float speed) {
		this.speed = speed;
	}
}
