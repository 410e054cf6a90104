/*
 * Shared base for block moves that fall toward a target height. It carries speed over from a
 * previous move and can end with a small bounce. Subclasses call super.act on each frame so that
 * handleInit runs once, then move the actor. They end through finish or elastic, and both paths
 * tell every listener with onComplete before returning true.
 */
package com.torvivio.doodle.action.candyaction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.torvivio.doodle.action.listener.CandyBlockMoveActionListener;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.ui.screen.block.base.Block;

import java.util.ArrayList;
import java.util.List;

public abstract class CandyBlockMoveAction extends Action {

	protected static final float MAX_SPEED = 120;
	private static final boolean SHOULD_ELASTIC = true;

	protected List<CandyBlockMoveActionListener> listeners;
	protected boolean elastic = false;
	protected boolean elasticDir = false;

	/**
	 * When set, this move starts at the speed the previous move had reached, so chained falls keep
	 * their momentum.
	 */
	protected CandyBlockMoveAction preAction;

	/**
	 * Pixels per RATE unit of time; subclasses raise it each frame and cap it at MAX_SPEED.
	 */
	protected float speed = 1;
	protected float dstY;
	protected float distance;

	/**
	 * Makes sure handleInit runs only on the first act call.
	 */
	protected boolean hasHandleInitSpeed;
	protected float SPEED_INCREASEMENT = 0.6f;
	protected float ELASTIC_HEIGHT = 15;

	public CandyBlockMoveAction() {
		listeners = new ArrayList<CandyBlockMoveActionListener>();
	}

	public void setPreAction(CandyBlockMoveAction preAction) {
		this.preAction = preAction;
	}

	/**
	 * Always returns false, so the subclass decides when the move is done.
	 */
	public boolean act(float delta) {
		if (!hasHandleInitSpeed) {
			handleInit();
		}
		return false;
	}

	public void addListener(CandyBlockMoveActionListener listener) {
		listeners.add(listener);
	}

	/**
	 * The actor must be a Block inside a column and row, because this casts it and compares the
	 * target with that row's y.
	 */
	protected boolean judgeFinish() {
		Block block = (Block) actor;
		return dstY == block.getCol().getRow().getY() + 0;
	}

	protected boolean finish() {
		for (CandyBlockMoveActionListener listener : listeners) {
			listener.onComplete();
		}
		return true;
	}

	/**
	 * Rises at 2.4 per RATE unit until ELASTIC_HEIGHT above dstY, then falls at 3.2 until it is
	 * snapped onto dstY and the listeners are told.
	 */
	protected boolean elastic(float delta) {
		// bounce up past the target first, then drop back onto it
		if (!elasticDir) {
			getActor().translate(0, 2.4f * delta / Comman.RATE);
			if (getActor().getY() >= dstY + ELASTIC_HEIGHT) {
				elasticDir = true;
			}
		} else {
			getActor().translate(0, -3.2f * delta / Comman.RATE);
			if (getActor().getY() <= dstY) {
				getActor().setY(dstY);
				for (CandyBlockMoveActionListener listener : listeners) {
					listener.onComplete();
				}
				return true;
			}
		}
		return false;
	}
	
	protected void handleInit() {
		if (preAction != null) {
			this.speed = preAction.speed;
		}
		hasHandleInitSpeed = true;
	}
}
