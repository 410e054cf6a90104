package com.torvivio.doodle.sundry.study;

import com.badlogic.gdx.math.Vector2;
import com.torvivio.doodle.ui.screen.game.Col;

import java.util.List;

/**
 * Shows the boss goal by brightening both the target and limit tips in the top bar, with no hand,
 * and advances on any click whether or not cells are listed.
 */
public class ShowBossTargetStep extends StudyStep {

	public ShowBossTargetStep(Study study, StudyTip tip, List<Col> cols, List<Vector2> points) {
		super(study, tip, cols, points);
	}
	
	@Override
	public void execute() {
		super.execute();
		// Both tips are lit together here and dimmed together in end and hide.
		study.getGameMap().getGameScreen().getTopBar().getTargetTip().setBright(true);
		study.getGameMap().getGameScreen().getTopBar().getLimitTip().setBright(true);
		// Any hand made by super.execute is taken off the stage.
		if (hand != null) hand.remove();
	}
	
	@Override
	public void end() {
		super.end();
		study.getGameMap().getGameScreen().getTopBar().getTargetTip().setBright(false);
		study.getGameMap().getGameScreen().getTopBar().getLimitTip().setBright(false);
	}

	@Override
	public void handleClick() {
		// Advances unconditionally; the study's setSteps gives this step a button even when it has
		// cells.
		study.nextStep();
	}
	
	@Override
	public void hide() {
		super.hide();
		study.getGameMap().getGameScreen().getTopBar().getTargetTip().setBright(false);
		study.getGameMap().getGameScreen().getTopBar().getLimitTip().setBright(false);
	}
}
