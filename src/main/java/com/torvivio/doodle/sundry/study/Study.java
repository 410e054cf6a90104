/*
 * Drives a tutorial as a queue of steps: setSteps adds tip buttons, nextStep ends the current step
 * and runs the next, and the last call marks it finished and clears cell highlighting. A global
 * in-use flag is set while a step runs and cleared on finish or hide. draw renders the current
 * step's hand and judgeStudy reports whether the player's selection meets the step.
 */
package com.torvivio.doodle.sundry.study;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.domain.Bright;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.Row;

import java.util.List;

public class Study {

	/**
	 * Steps not yet run; nextStep removes from the front.
	 */
	protected List<StudyStep> steps;
	
	protected GameMap gameMap;
	
	/**
	 * Once set, nextStep and draw do nothing.
	 */
	protected boolean finish;
	
	/**
	 * The step on screen, or null before the first nextStep.
	 */
	protected StudyStep recentStudy;

	public Study(GameMap gameMap) {
		this.gameMap = gameMap;
	}

	public void setSteps(List<StudyStep> steps) {
		this.steps = steps;
		for (int i = 0; i < steps.size(); i++) {
			StudyStep step = steps.get(i);
			if (step instanceof ShowRoleStep) continue;
			// Role steps are skipped; steps without cells and boss-target steps get a button, okay
			// for the last index and next otherwise. E.g. with three steps where only index 2 has
			// empty cols, index 2 gets okay.
			if (step.getCols().isEmpty() || (step instanceof ShowBossTargetStep)) {
				if (i == steps.size() - 1) step.tip.okay();
				else step.tip.next();
			}
		}
	}
	
	// Turns the study off, clears all cell highlighting and hides the current step
	public void hideStudy() {
		Comman.STUDY_IN_USE = false;
		Array<Row> rows = gameMap.getRows();
		for (int i = gameMap.logicBottomRowNo; i <= gameMap.logicTopRowNo; i++) {
			Row r = rows.get(i);
			for (int j = gameMap.logicLeftColNo; j <= gameMap.logicRightColNo; j++) {
				Col c = r.getCols().get(j);
				// Returns every visible cell to its neutral state.
				c.setBright(Bright.uncare);
			}
		}
		recentStudy.hide();
	}
	
	public void handleClick() {
		 if (recentStudy != null) recentStudy.handleClick();
	}
	
	public void nextStep() {
		if (!finish) {
			// Ending the old step removes its tip and hand before the new ones are added.
			if (recentStudy != null) recentStudy.end();
			if (steps.size() > 0) {
				Comman.STUDY_IN_USE = true;
				StudyStep step = steps.get(0);
				// The step is executed before removal, so get(0) and remove(0) return the same
				// object.
				step.execute();
				recentStudy = steps.remove(0);
			} else {
				finish = true;
				Comman.STUDY_IN_USE = false;
				Array<Row> rows = gameMap.getRows();
				for (int i = gameMap.logicBottomRowNo; i <= gameMap.logicTopRowNo; i++) {
					Row r = rows.get(i);
					for (int j = gameMap.logicLeftColNo; j <= gameMap.logicRightColNo; j++) {
						Col c = r.getCols().get(j);
						c.setBright(Bright.uncare);
					}
				}
			}
		}
	}
	
	public void draw(SpriteBatch batch) {
		if (!finish && recentStudy != null) {
			StudyStep step = recentStudy;
			// Only the size of points is read: the hand is drawn straight to the batch when the
			// step has points.
			if (step.getPoints().size() > 0) {
				step.getHand().act(Gdx.graphics.getDeltaTime());
				step.getHand().draw(batch, 1);
			}
		}
	}
	

	public GameMap getGameMap() {
		return gameMap;
	}

	public boolean judgeStudy() {
		// True when no step is active, or when the step has cells and the selection count matches;
		// && binds before ||. E.g. 3 cells with 3 selected gives true, and a step without cells
		// gives false.
		return finish || recentStudy == null || !recentStudy.getCols().isEmpty() && GameUtil.selectedBlocks.size() == recentStudy.getCols().size();
	}
}
