/*
 * A block stack whose peek returns a shared placeholder DeadBlock instead of throwing when it is
 * empty, and whose hash also changes with GameUtil.timeStamp.
 */
package com.torvivio.doodle.comman.util;

import com.torvivio.doodle.ui.screen.block.DeadBlock;
import com.torvivio.doodle.ui.screen.block.base.Block;

import java.util.Stack;

public class BlockStack extends Stack<Block> {
	private static Block block;


	@Override
	public synchronized Block peek() {
		if (this.isEmpty()) {
			// The placeholder is null until next has been called.
			return block;
		}
		return super.peek();
	}

    /**重置空栈时peek返回的dead方块*/
	public static void next() {
		block = new DeadBlock();
	}

	@Override
	public synchronized int hashCode() {
		// Equal contents give a different hash after timeStamp changes; the long sum is truncated
		// to an int.
		return (int) (super.hashCode() + GameUtil.timeStamp);
	}
}
