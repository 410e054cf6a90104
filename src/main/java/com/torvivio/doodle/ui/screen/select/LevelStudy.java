/*
 * Shows an array of tips one per nextStep call, setting Comman.STUDY_IN_USE, which Role reads to
 * block input. The constructor links each tip back to this study, so a tip's okay button can call
 * nextStep. refresh resets the position so the sequence can replay.
 */
package com.torvivio.doodle.ui.screen.select;

import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.ui.screen.SelectLevelScreen;
import com.torvivio.doodle.ui.screen.role.Role;

public class LevelStudy {
	protected SelectLevelScreen screen;
	protected Role role;
	protected LevelStudyTip recentTip;
	protected int index;
	protected LevelStudyTip[] tips;
	protected boolean finish;
	public LevelStudy(SelectLevelScreen SelectLevelScreen, Role role,
			LevelStudyTip... studys) {
		tips = studys;
		this.screen = SelectLevelScreen;
		this.role = role;
		for (LevelStudyTip studyUnit : studys) {
			studyUnit.setStudy(this);
		}
	}

	public void nextStep() {
		// only shown while the role has not been bought yet
		if (role.getRoleLevel() <= 0) {
			if (!finish) {
				Comman.STUDY_IN_USE = true;
				if (recentTip != null) {
					recentTip.remove();
					recentTip.end();
				}
				// Needs a non-empty tips array, or this read throws. finish is set after the last
				// tip, so the following call ends the study instead of reading past the array.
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
			}
		}
	}

	public void refresh() {
		index = 0;
		recentTip = null;
		finish = false;
	}

	/**
	 * Removes the tip still on screen and clears the global flag so roles and pages take input
	 * again.
	 */
	public void end() {
		if (recentTip != null) {
			recentTip.remove();
		}
		Comman.STUDY_IN_USE = false;
	}

	public SelectLevelScreen getScreen() {
		return screen;
	}

}
