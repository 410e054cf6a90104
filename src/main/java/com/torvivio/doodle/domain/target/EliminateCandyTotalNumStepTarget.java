/*
 * Total-count goal: each eliminated block whose type value is nonzero adds one, and the goal is
 * met once the tally reaches totalNumber.
 */
package com.torvivio.doodle.domain.target;

import com.torvivio.doodle.domain.TargetType;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.game.GameMap;

import java.util.List;

public class EliminateCandyTotalNumStepTarget extends Target {

	private int totalNumber;

	private int eliminateNumber;

	public EliminateCandyTotalNumStepTarget(GameMap gameMap, int totalNumber) {
		super(gameMap);
		this.totalNumber = totalNumber;
		type = TargetType.eliminateCandyTotalNumStep;
	}

	@Override
	public boolean reachTarget() {
		return eliminateNumber >= totalNumber;
	}

	@Override
	public boolean reachDefeat() {
		return stepLeft == 0;
	}

	@Override
	public String getMessage() {
		return totalNumber + "";
	}

	@Override
	public String getLimitMessage() {
		return "" + stepLeft;
	}

	@Override
	public String getGoalMessage() {
		// The remaining count is clamped at 0 because the tally can pass the total in one batch;
		// for example, a total of 20 and a tally of 23 shows 0.
		return "" + Math.max(0, totalNumber - eliminateNumber);
	}

	@Override
	public void eliminate(List<Block> eliminateBlocks) {
		for (Block block : eliminateBlocks) {
			// Types built without a value, such as stone or cream, are skipped.
			if (block.getBlockType().getValue() != 0)
				eliminateNumber++;
		}

	}

}
