/*
 * Per-type counting goal. Each eliminated block whose exact type is a key lowers that key's
 * remaining count, floored at 0, and the goal is met when every count is 0 or less. getGoalMessage
 * lists all entries as "type:count@" in the map's iteration order and caches the result until
 * eliminate runs.
 */
package com.torvivio.doodle.domain.target;

import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.domain.TargetType;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.game.GameMap;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EliminateCandyStepTarget extends Target{

	private Map<BlockType, Integer> goals;

	private String goalMsg;
	
	private boolean dirty = true;
	
	public EliminateCandyStepTarget(GameMap gameMap,Map<BlockType, Integer> goals) {
		super(gameMap);
		this.goals = goals;
		type = TargetType.eliminateCandyStep;
	}

	@Override
	public boolean reachTarget() {
		Collection<Integer> nums = goals.values();
		for (Integer integer : nums) {
			if(integer > 0)
				return false;
		}
		return true;
	}

	@Override
	public boolean reachDefeat() {
		return stepLeft == 0;
	}

	@Override
	public String getMessage() {
		return "" + goals.size();
	}

	@Override
	public String getLimitMessage() {
		return "" + stepLeft;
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

	@Override
	public void eliminate(List<Block> eliminateBlocks) {
		dirty = true;
		for (Block block : eliminateBlocks) {
			// Matching is by exact type, not by value, so a special candy of the same colour does
			// not count toward a plain candy key.
			if (goals.containsKey(block.getBlockType())) {
				Integer number = goals.get(block.getBlockType());
				// Keeps counts from going negative; for example, 1 left with three matches ends at
				// 0.
				if (number > 0) {
					number = number - 1;
				}
				goals.put(block.getBlockType(), number);
			}
		}

	}

}
