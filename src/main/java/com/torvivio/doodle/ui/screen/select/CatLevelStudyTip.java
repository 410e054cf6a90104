/*
 * Tutorial step that scrolls the info window's scroll pane fully right and highlights only the cat
 * role.
 */
package com.torvivio.doodle.ui.screen.select;

import com.torvivio.doodle.ui.screen.role.Role;

public class CatLevelStudyTip extends LevelStudyTip {

	public CatLevelStudyTip(String msg, float x, float y) {
		super(msg, x, y);
	}
	@Override
	public void execute() {
			study.getScreen().getInfoWindow().getScrollPane().setScrollPercentX(1f);
			Role.cat.setBright(true);
	}

}
