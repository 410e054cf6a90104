/*
 * Pooled action that, when it acts, returns its poolable to the pool for that object's class and
 * detaches its actor if it has one. It finishes in one frame. action() draws the instance from the
 * RemoveAndFreeAction pool and attaches the poolable to it.
 */
package com.torvivio.doodle.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

public class RemoveAndFreeAction extends Action {

	private Pool.Poolable poolable;
	
	@Override
	public boolean act(float delta) {
		// The pool is looked up by the object's runtime class, so a subclass instance goes back to
		// its own subclass's pool.
		Pool pool = Pools.get(poolable.getClass());
		pool.free(poolable);
		if (actor != null) {
			actor.remove();
		}
		return true;
	}

	public static RemoveAndFreeAction action(Pool.Poolable poolable) {
		Pool<RemoveAndFreeAction> pool = Pools.get(RemoveAndFreeAction.class);
		RemoveAndFreeAction obtain = pool.obtain();
		obtain.poolable = poolable;
		return obtain;
	}
}
