/*
 * Picks every block in the visible map window whose type value is negative, highlights those cells
 * through the normal step display without a pointing hand, and advances the study on click.
 */
package com.torvivio.doodle.sundry.study;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.Row;

import java.util.List;

public class GirlSkillStep extends StudyStep {

	public GirlSkillStep(Study study, StudyTip tip, List<Col> cols, List<Vector2> points) {
		super(study, tip, cols, points);
	}
	
	@Override
	public void execute() {
		GameMap gameMap = study.getGameMap();
		Array<Row> rows = gameMap.getRows();
		// Scans only the logical row and column window and appends matches to the cols list given
		// at construction.
		for (int i = gameMap.logicBottomRowNo; i <= gameMap.logicTopRowNo; i++) {
			Row r = rows.get(i);
			for (int j = gameMap.logicLeftColNo; j <= gameMap.logicRightColNo; j++) {
				Col c = r.getCols().get(j);
				// Empty cells are skipped before the block type is read.
				if (c.getBlock() != null && c.getBlock().getBlockType().getValue() < 0) {
					cols.add(c);
				}
			}
		}
		super.execute();
		// Takes away the animated hand super.execute adds for non-empty cols, leaving the lit
		// cells and the tip.
		if (hand != null) hand.remove();
	}
	
	@Override
	public void end() {
		super.end();
	}

	@Override
	public void handleClick() {
		study.nextStep();
	}
}
