/*
 * Shared movement for 2x2 bosses made of this bottom-left piece and the right, up and upRight
 * pieces. move() gathers the open directions, picks one at random, shifts all four pieces and
 * plays the move sound.
 */
package com.torvivio.doodle.ui.screen.block.boss;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torvivio.doodle.comman.SoundResource;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.base.BossBlock;

/**
 * 移动BOSS
 * 
 *
 */
public abstract class MoveableBoss extends BossBlock {

	public MoveableBoss(TextureRegion region, TextureRegion hurtRegion, BlockType blockType) {
		super(region, hurtRegion, blockType);
	}

	protected boolean canLeft() {
		return GameUtil.canLeft(this) && GameUtil.canLeft(up);
	}

	protected boolean canRight() {
		return GameUtil.canRight(right) && GameUtil.canRight(upRight);
	}

	/**
	 * Without top pieces the bottom pair is checked instead.
	 */
	protected boolean canUp() {
		boolean canUp;
		if (up != null) {
			canUp = GameUtil.canUp(up) && GameUtil.canUp(upRight);
		} else {
			canUp = GameUtil.canUp(this) && GameUtil.canUp(right);
		}
		return canUp;
	}

	protected boolean canDown() {
		return GameUtil.canDown(this) && GameUtil.canDown(right);
	}

	/**
	 * The leading pieces move first, so the trailing ones head into cells just left by them;
	 * goRight, goUp and goDown keep the same order.
	 */
	protected void goLeft() {
		goLeft(this);
		goLeft(up);
		goLeft(right);
		goLeft(upRight);

		SoundResource.playBossMove();
	}

	protected void goRight() {
		goRight(right);
		goRight(upRight);
		goRight(this);
		goRight(up);

		SoundResource.playBossMove();
	}

	protected void goUp() {
		goUp(up);
		goUp(upRight);
		goUp(this);
		goUp(right);

		SoundResource.playBossMove();
	}

	protected void goDown() {
		goDown(this);
		goDown(right);
		goDown(up);
		goDown(upRight);

		SoundResource.playBossMove();
	}

	protected float move() {
		float f = 0;
		dirs.clear();

		if (canLeft()) {
			// Codes 1 to 4 stand for left, right, up and down in the switch below.
			dirs.add(1);
		}
		if (canRight()) {
			dirs.add(2);
		}
		if (canUp()) {
			dirs.add(3);
		}
		if (canDown()) {
			dirs.add(4);
		}

		if (dirs.size() > 0) {
			// Any move returns 0.7; if no direction is open, 0 is returned.
			switch (dirs.get(GameUtil.random.nextInt(dirs.size()))) {
			case 1:
				goLeft();
				f = 0.7f;
				break;
			case 2:
				goRight();
				f = 0.7f;
				break;
			case 3:
				goUp();
				f = 0.7f;
				break;
			case 4:
				goDown();
				f = 0.7f;
				break;
			default:
				break;
			}
		}

		return f;
	}
}
