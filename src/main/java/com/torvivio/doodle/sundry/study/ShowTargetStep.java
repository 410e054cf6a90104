/*
 * Points out the level target by brightening the top-bar target tip while the step is shown and
 * dimming it on end or hide.
 */
package com.torvivio.doodle.sundry.study;

import com.badlogic.gdx.math.Vector2;
import com.torvivio.doodle.ui.screen.game.Col;

import java.util.List;

public class ShowTargetStep extends StudyStep {

	public ShowTargetStep(Study study, StudyTip tip, List<Col> cols, List<Vector2> points) {
		super(study, tip, cols, points);
	}

	@Override
	public void execute() {
		super.execute();
		study.getGameMap().getGameScreen().getTopBar().getTargetTip().setBright(true);
	}
	
	@Override
	public void end() {
		super.end();
		study.getGameMap().getGameScreen().getTopBar().getTargetTip().setBright(false);
	}

	@Override
	public void handleClick() {
		// With highlighted cells the click is ignored; only an empty step advances here.
		if (cols.isEmpty()) {
			study.nextStep();
		}
	}
	
	@Override
	public void hide() {
		super.hide();
		study.getGameMap().getGameScreen().getTopBar().getTargetTip().setBright(false);
	}
}
