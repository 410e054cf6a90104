/*
 * Runs a study sequence that reacts only after the game map reports it is finished, then, once the
 * last step ends, opens the success window or, if the lottery flag was set, the lottery window.
 */
package com.torvivio.doodle.sundry.study;

import com.torvivio.doodle.ui.screen.game.GameMap;

import java.util.List;

public class AfterStudy extends Study {

	public AfterStudy(GameMap gameMap) {
		super(gameMap);
	}
	
	@Override
	public void handleClick() {
		 // Clicks are ignored until the map is finished, even while a step is on screen.
		 if (recentStudy != null && gameMap.finish) {
			 recentStudy.handleClick();
		 }
	}
	@Override
	public void nextStep() {
		if (gameMap.finish) {
			super.nextStep();
			// finish turns true only when super.nextStep found no steps left.
			if (finish) {
				if (!goLottery) {	
					gameMap.getGameScreen().getSuccessWindow().enter();
				} else{
					gameMap.getGameScreen().getLotteryWindow().enter();
				}
			}
		}
	}

	@Override
	public void setSteps(List<StudyStep> steps) {
		this.steps = steps;
		for (int i = 0; i < steps.size(); i++) {
			StudyStep step = steps.get(i);
			if (step instanceof ShowRoleStep) {
				continue;
			}
			if (step.getCols().isEmpty() || (step instanceof ShowBossTargetStep)) {
				// Unlike the base version, the last qualifying step also gets a next button rather
				// than okay.
				step.tip.next();
			}
		}
	}
	
	/**
	 * Read only when the study finishes, so it must be set before then.
	 */
	private boolean goLottery;
	
	public void setGoLottery(boolean goLottery) {
		this.goLottery = goLottery;
	}
}
