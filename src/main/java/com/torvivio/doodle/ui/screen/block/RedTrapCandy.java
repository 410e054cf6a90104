/*
 * Trap wrapping a red candy taken from SweetCandy.getInstance, with life and moveable passed to
 * TrapCandy. It previews the same level-based patterns as the other red candies.
 */
package com.torvivio.doodle.ui.screen.block;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.PreGridUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.base.SweetCandy;
import com.torvivio.doodle.ui.screen.block.base.TrapCandy;

public class RedTrapCandy extends TrapCandy {

	public RedTrapCandy(int life, boolean moveable) {
		super(Resource.getGameRegion("red"), BlockType.redTrap, life, moveable);

		containBlock = SweetCandy.getInstance(RedCandy.class);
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
	public void drawSelectedCandy(SpriteBatch batch) {
		// Uses an offset of -7 and a width scale of distance / 45 + 1, so distance 45 gives 2,
		// compared with 1.75 on the other red candies.
		if (chargeSpecial) {
			// 顶部箭头
			batch.draw(arrow, getX() - 7, getY() + 12 + 75,
					getOriginX(), getOriginY(), arrow.getRegionWidth(),
					arrow.getRegionHeight(), (distance / 45f) + 1,
					getScaleY(), 0);
		}
		super.drawSelectedCandy(batch);
	}
}
