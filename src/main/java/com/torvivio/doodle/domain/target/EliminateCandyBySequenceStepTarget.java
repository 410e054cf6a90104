/*
 * Ordered colour goal. Only the first entry in goals is active, and matching eliminated blocks
 * decrement its count until the entry is removed and the next one takes over. The goal is met when
 * the list is empty, and the display string is cached until eliminate marks it dirty.
 */
package com.torvivio.doodle.domain.target;

import com.badlogic.gdx.utils.ObjectMap;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.domain.TargetType;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.game.GameMap;

import java.util.ArrayList;
import java.util.List;

public class EliminateCandyBySequenceStepTarget extends Target {

	private List<ObjectMap.Entry<BlockType, Integer>> goals = new ArrayList<ObjectMap.Entry<BlockType, Integer>>();

	private String goalMsg;
	
	private boolean dirty = true;

	public EliminateCandyBySequenceStepTarget(GameMap gameMap, List<ObjectMap.Entry<BlockType, Integer>> goals) {
		super(gameMap);
		this.goals = goals;
		type = TargetType.eliminateCandyBySequenceStep;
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
			// Format is "type:count" for the head, plus "@type" for up to two following entries,
			// for example "redCandy:4@blueCandy".
			goalMsg.append(goals.get(0).key + ":" + goals.get(0).value);
			if (goals.size() > 1) {
				goalMsg.append("@" + goals.get(1).key);
			}
			if (goals.size() > 2) {
				goalMsg.append("@" + goals.get(2).key);
			}
			this.goalMsg = goalMsg.toString();
		}else{
			// With goals empty, this reuses the previous cached string, keeping its type and
			// showing a count of 0.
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
			for (Block block : eliminateBlocks) {
				// Compares absolute values, so special, random, trap and nut variants of the same
				// colour also count.
				if (Math.abs(block.getBlockType().getValue()) == Math.abs(recent.key.getValue())) {
					recent.value -= 1;
					if (recent.value == 0) {
						// Returning here drops leftover matches in the same batch instead of
						// applying them to the next goal.
						goals.remove(recent);
						return;
					}
				}
			}
		}
	}
}
