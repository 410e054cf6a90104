/*
 * Pooled one-shot action that brings its actor to the front of its parent's draw order and
 * finishes on its first act.
 */
package com.torvivio.doodle.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

public class ToFrontAction extends Action {
	public boolean act(float delta) {
		// The pool link is set aside while the actor moves and put back before the action reports
		// that it is done.
		Pool pool = getPool();
		setPool(null);
		actor.toFront();
		setPool(pool);
		return true;
	}

	public static ToFrontAction action() {
		Pool<ToFrontAction> pool = Pools.get(ToFrontAction.class);
		ToFrontAction action = pool.obtain();
		action.setPool(pool);
		return action;
	}
}
