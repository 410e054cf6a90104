/*
 * Generation goal. Each time generate receives a block whose type is a key, that key's remaining
 * count drops by one, floored at 0. The goal is met when every count is 0 or less. The message
 * lists all entries as "type:count@" and is rebuilt only after a matching generate call.
 */
package com.torvivio.doodle.domain.target;

import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.domain.TargetType;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.game.GameMap;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class GenSpecialStepTarget extends Target {

	private Map<BlockType, Integer> goals;

	private String goalMsg;
	
	private boolean dirty = true;

	public GenSpecialStepTarget(GameMap gameMap, Map<BlockType, Integer> goals) {
		super(gameMap);
		this.goals = goals;
		type = TargetType.genSpecialStep;
	}

	@Override
	public boolean reachTarget() {
		Collection<Integer> nums = goals.values();
		for (Integer integer : nums) {
			if (integer > 0)
				return false;
		}
		return true;
	}

	@Override
	public void generate(Block block) {
		Set<BlockType> keys = goals.keySet();
		for (BlockType blockType : keys) {
			// Only a matching block marks the message dirty; other blocks leave the cache as it
			// is.
			if (block.getBlockType() == blockType) {
				dirty = true;
				// Floors at 0: with 1 left the result is 0, and with 0 left it stays 0.
				goals.put(blockType, goals.get(blockType) - 1 > 0 ? goals.get(blockType) - 1 : 0);
			}
		}
	}

	@Override
	public boolean reachDefeat() {
		return stepLeft == 0;
	}

	@Override
	public String getMessage() {
		return goals.size() + "";
	}

	@Override
	public String getLimitMessage() {
		return stepLeft + "";
	}

	@Override
	public String getGoalMessage() {
		if (!dirty)
			return goalMsg;
		StringBuffer goalMsg = new StringBuffer();
		Set<BlockType> keys = goals.keySet();
		for (BlockType blockType : keys) {
			goalMsg.append(blockType + ":" + goals.get(blockType) + "@");
		}
		this.goalMsg = goalMsg.toString();
		dirty = false;
		return this.goalMsg;
	}
}
