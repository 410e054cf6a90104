/*
 * Tutorial sequence that, unlike LevelStudy, runs whatever the role's level. After the last tip is
 * acknowledged, it ends the study and calls the info window's performClick.
 */
package com.torvivio.doodle.ui.screen.select;

import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.ui.screen.SelectLevelScreen;
import com.torvivio.doodle.ui.screen.role.Role;

public class LevelEnterStudy extends LevelStudy {

	public LevelEnterStudy(SelectLevelScreen screen, Role role,
			LevelStudyTip... tips) {
		super(screen, role, tips);
	}
	@Override
	public void nextStep() {
		if (!finish) {
			Comman.STUDY_IN_USE = true;
			if (recentTip != null) {
				recentTip.remove();
				recentTip.end();
			}
			recentTip = tips[index];
			recentTip.execute();
			screen.getInfoWindow().addActor(recentTip);
			index++;
			if (index == tips.length) {
				finish = true;
			}
		} else {
			recentTip.end();
			end();
			screen.getInfoWindow().performClick();
		}
	}
}
