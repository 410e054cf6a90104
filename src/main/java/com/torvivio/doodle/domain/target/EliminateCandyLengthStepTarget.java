/*
 * Ordered goal in which the head entry is cleared once a single elimination holds at least its
 * count of blocks of that colour. eliminate ignores its argument and counts
 * GameUtil.selectedBlocks instead, so that shared selection must be current when it is called. The
 * goal is met when the list is empty. getRecentType and getTargetNum expose the head entry,
 * returning null and 0 when none remain.
 */
package com.torvivio.doodle.domain.target;

import com.badlogic.gdx.utils.ObjectMap;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.domain.TargetType;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.game.GameMap;

import java.util.ArrayList;
import java.util.List;

public class EliminateCandyLengthStepTarget extends Target {

	private List<ObjectMap.Entry<BlockType, Integer>> goals = new ArrayList<ObjectMap.Entry<BlockType, Integer>>();

	private String goalMsg;

	private boolean dirty = true;

	public EliminateCandyLengthStepTarget(GameMap gameMap, List<ObjectMap.Entry<BlockType, Integer>> goals) {
		super(gameMap);
		type = TargetType.eliminateCandyLengthStep;
		this.goals = goals;
	}

	@Override
	public boolean reachTarget() {
		return goals.isEmpty();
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
		
		if (!goals.isEmpty()) {
			StringBuffer goalMsg = new StringBuffer();
			// Builds "type:count" for the head, then "@type" for up to two more entries.
			goalMsg.append(goals.get(0).key + ":" + goals.get(0).value);
			if (goals.size() > 1) {
				goalMsg.append("@" + goals.get(1).key);
			}
			if (goals.size() > 2) {
				goalMsg.append("@" + goals.get(2).key);
			}
			this.goalMsg = goalMsg.toString();
		}else{
			goalMsg = goalMsg.substring(0,goalMsg.indexOf(":")) + ":0";
		}
		dirty = false;
		return goalMsg;
	}

	@Override
	public void eliminate(List<Block> eliminateBlocks) {
		dirty = true;
		if (!goals.isEmpty()) {
			ObjectMap.Entry<BlockType, Integer> recent = goals.get(0);
			int eliminateNum = 0;
			for (Block block : GameUtil.selectedBlocks) {
				// Absolute values are compared, so any variant of the colour counts. For example,
				// a goal of 5 with 6 matching selected blocks clears the entry, while with 4 it
				// stays and nothing carries over.
				if (Math.abs(block.getBlockType().getValue()) == Math.abs(recent.key.getValue())) {
					eliminateNum++;
				}
			}
			if (eliminateNum >= recent.value) {
				goals.remove(recent);
			}
		}
	}

	public BlockType getRecentType() {
		return !goals.isEmpty() ? goals.get(0).key : null;
	}

	public int getTargetNum() {
		return !goals.isEmpty() ? goals.get(0).value : 0;
	}
}
