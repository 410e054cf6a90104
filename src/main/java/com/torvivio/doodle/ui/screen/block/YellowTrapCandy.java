/*
 * Yellow trap layer holding a yellow candy, with a life count and a moveable flag passed to
 * TrapCandy. Its grid preview follows the yellow level ladder and its selected drawing adds a
 * charged arrow.
 */
package com.torvivio.doodle.ui.screen.block;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.PreGridUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.base.SweetCandy;
import com.torvivio.doodle.ui.screen.block.base.TrapCandy;

/**
 * 实现黄色的陷阱夹层
 */
public class YellowTrapCandy extends TrapCandy {

	public YellowTrapCandy(int life, boolean moveable) {
		super(Resource.getGameRegion("yellow"), BlockType.yellowTrap, life, moveable);
		containBlock = SweetCandy.getInstance(YellowCandy.class);
	}

	@Override
	public void preGrid() {
		if (specialLevel <= 1) {
			PreGridUtil.yellow(this.col);
		} else if (specialLevel == 2) {
			PreGridUtil.cross(this.col);
		} else if (specialLevel == 3) {
			PreGridUtil.crossPlus(this.col);
		} else {
			PreGridUtil.rice(this.col);
		}
	}

	@Override
	public void drawSelectedCandy(SpriteBatch batch) {
		if (chargeSpecial) {
			// Arrow scale starts at 1 rather than 0.75, so a distance of 45 gives 2, and it is
			// drawn before the base selection so that lies over it.
			batch.draw(arrow, getX() - 8, getY() - 10 + 75f, getOriginX(), getOriginY(),
					arrow.getRegionWidth(), arrow.getRegionHeight(), distance / 45f + 1f, getScaleY(), 90f);
		}
		super.drawSelectedCandy(batch);
	}
}
