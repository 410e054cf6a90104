/*
 * Tutorial step that scrolls the info window's scroll pane to 78 percent horizontally and
 * highlights only the dog role.
 */
package com.torvivio.doodle.ui.screen.select;

import com.torvivio.doodle.ui.screen.role.Role;

public class DogLevelStudyTip extends LevelStudyTip {

	public DogLevelStudyTip(String msg, float x, float y) {
		super(msg, x, y);
	}
	@Override
	public void execute() {
			study.getScreen().getInfoWindow().getScrollPane().setScrollPercentX(0.78f);
			Role.dog.setBright(true);
	}

}
