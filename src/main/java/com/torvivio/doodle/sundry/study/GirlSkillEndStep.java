/*
 * A role step that brightens the top-bar role like its parent but, unlike it, advances the study
 * on click and dims the role again when it ends.
 */
package com.torvivio.doodle.sundry.study;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.widget.ModelImage;

import java.util.List;

public class GirlSkillEndStep extends ShowRoleStep{

	public GirlSkillEndStep(Study study, StudyTip tip, List<Col> cols, List<Vector2> points) {
		super(study, tip, cols, points);
	}

	@Override
	public void execute() {
		// If cols is non-empty, super.execute replaces this static hand with an animated one;
		// otherwise this one is added to the stage.
		hand = new ModelImage(Resource.getTopRegion("hand"));
		hand.setTouchable(Touchable.disabled);
		hand.setPosition(320, 80);
		super.execute();
		study.getGameMap().getGameScreen().getTopBar().getRole().setBright(true);
	}
	
	@Override
	public void end() {
		super.end();
		// Dimming follows super.end so the tip and hand are already gone.
		study.getGameMap().getGameScreen().getTopBar().getRole().setBright(false);
	}
	
	@Override
	public void handleClick() {
		study.nextStep();
	}
}
