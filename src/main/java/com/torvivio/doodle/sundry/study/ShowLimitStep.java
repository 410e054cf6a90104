/*
 * Points out the move limit by brightening the top-bar limit tip while the step is shown, and
 * advances the study on any click.
 */
package com.torvivio.doodle.sundry.study;

import com.badlogic.gdx.math.Vector2;
import com.torvivio.doodle.ui.screen.game.Col;

import java.util.List;

public class ShowLimitStep extends StudyStep {

	public ShowLimitStep(Study study, StudyTip tip, List<Col> cols, List<Vector2> points) {
		super(study, tip, cols, points);
	}

	@Override
	public void execute() {
		super.execute();
		// Lit after super.execute so the cells and tip are in place first.
		study.getGameMap().getGameScreen().getTopBar().getLimitTip().setBright(true);
	}
	
	@Override
	public void end() {
		super.end();
		study.getGameMap().getGameScreen().getTopBar().getLimitTip().setBright(false);
	}

	@Override
	public void hide() {
		// hide bypasses end, so the limit tip is dimmed here too.
		super.hide();
		study.getGameMap().getGameScreen().getTopBar().getLimitTip().setBright(false);
	}

	@Override
	public void handleClick() {
		// Advances whether or not the step lists cells.
		study.nextStep();
	}
}
