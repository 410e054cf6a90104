/*
 * Tutorial step that scrolls the info window's scroll pane to 17 percent horizontally and
 * highlights only the boy role.
 */
package com.torvivio.doodle.ui.screen.select;

import com.torvivio.doodle.ui.screen.role.Role;

public class BoyLevelStudyTip extends LevelStudyTip {

	public BoyLevelStudyTip(String msg, float x, float y) {
		super(msg, x, y);
	}
	@Override
	public void execute() {
			study.getScreen().getInfoWindow().getScrollPane().setScrollPercentX(0.17f);
			Role.boy.setBright(true);
	}

}
