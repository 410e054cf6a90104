/*
 * Holds one stage's saved state; the constructor sets only the stage number, so the high score and
 * level start at 0 and the stage starts locked until the setters change them.
 */
package com.torvivio.doodle.domain;

/**
 * The saved record of one stage: its high score, its stars (level) and whether it is unlocked.
 */
public class StageSv {
	private int stageNo;
	private int highScore;
	private int level;
	private boolean unlock;

	public StageSv(int stageNo) {
		this.stageNo = stageNo;
	}

	public int getHighScore() {
		return highScore;
	}

	public void setHighScore(int highScore) {
		this.highScore = highScore;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean isUnlock() {
		return unlock;
	}

	public void setUnlock(boolean unlock) {
		this.unlock = unlock;
	}
}
