/*
 * Red random candy that uses the same specialLevel mapping for its grid preview and for the
 * pattern triggered on a charged elimination: 1 or below is red, 2 is cross, 3 is crossPlus and
 * anything higher is rice.
 */
package com.torvivio.doodle.ui.screen.block;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.EliminateUtil;
import com.torvivio.doodle.comman.util.PreGridUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.base.RandomCandyBlock;

public class RedRandomCandy extends RandomCandyBlock {

	public RedRandomCandy() {
		super(Resource.getGameRegion("redrandom"), BlockType.redRandomCandy);
	}

	@Override
	public void preGrid() {
		if (specialLevel <= 1) {
			PreGridUtil.red(col);
		} else if (specialLevel == 2) {
			PreGridUtil.cross(col);
		} else if (specialLevel == 3) {
			PreGridUtil.crossPlus(col);
		} else {
			PreGridUtil.rice(col);
		}
	}

	@Override
	public void eliminate() {
		super.eliminate();
		if (chargeSpecial) {
			if (specialLevel <= 1) {
				EliminateUtil.red(this);
			} else if (specialLevel == 2) {
				EliminateUtil.cross(this);
			} else if (specialLevel == 3) {
				EliminateUtil.crossPlus(this);
			} else {
				EliminateUtil.rice(this);
			}
		}
	}

	@Override
	public void drawSelectedCandy(SpriteBatch batch) {
		// The arrow is drawn before the base drawing, so the base layer ends up on top of it. Its
		// width grows by 1 for every 45 units of distance, starting at 0.75.
		if (chargeSpecial) {
			// 顶部箭头
			batch.draw(arrow, getX() - 9, getY() + 12 + 75,
					getOriginX(), getOriginY(), arrow.getRegionWidth(),
					arrow.getRegionHeight(), (distance / 45f) + 0.75f,
					getScaleY(), 0);
		}
		super.drawSelectedCandy(batch);
	}
}
