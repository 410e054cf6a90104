/*
 * Introduces the role by brightening it in the top bar and showing a hand at a fixed spot; a click
 * does nothing, so the study cannot be advanced from this step by clicking.
 */
package com.torvivio.doodle.sundry.study;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.widget.ModelImage;

import java.util.List;

public class ShowRoleStep extends StudyStep {

	public ShowRoleStep(Study study, StudyTip tip, List<Col> cols, List<Vector2> points) {
		super(study, tip, cols, points);
	}

	@Override
	public void execute() {
		// A static hand at a fixed point; super.execute swaps in an animated one only if cols is
		// non-empty.
		hand = new ModelImage(Resource.getTopRegion("hand"));
		hand.setTouchable(Touchable.disabled);
		hand.setPosition(320, 80);
		super.execute();
		study.getGameMap().getGameScreen().getTopBar().getRole().setBright(true);
	}
	
	@Override
	public void end() {
		// The role is not dimmed here; GirlSkillEndStep does that in its own end.
		super.end();
	}

	@Override
	public void handleClick() {
	}
}
