/*
 * Callback that CandyBlockMoveAction calls when a block's move or bounce ends.
 */
package com.torvivio.doodle.action.listener;

/**
 * Description: 糖果移动动作完成时对应的监听器
 */
public abstract class CandyBlockMoveActionListener {
	
	public abstract void onComplete();
}
