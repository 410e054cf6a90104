/*
 * Yellow special candy that, when eliminated, clears a pattern chosen by its special level unless
 * it was set to charge back to normal without being charged. It draws its arrow in place at full
 * scale and, through drawSelf, as a raised preview.
 */
package com.torvivio.doodle.ui.screen.block;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.EliminateUtil;
import com.torvivio.doodle.comman.util.PreGridUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.base.SpecialCandyBlock;

/**
 * 实现黄色特殊糖果块
 */
public class YellowSpecialBlock extends SpecialCandyBlock {

	public YellowSpecialBlock() {
		super(Resource.getGameRegion("yellowSpecial"), Resource.getGameRegion("yellow"), BlockType.yellowSpecialCandy);
	}

	@Override
	public void eliminate() {
		super.eliminate();
		// Equivalent to !chargeToNormal || chargeSpecial: a block marked chargeToNormal fires its
		// pattern only while charged.
		if (!chargeToNormal || (chargeToNormal && this.chargeSpecial)) {
			if (specialLevel <= 1) {
				EliminateUtil.yellow(this);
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
	public void drawArrow(SpriteBatch batch) {
		// Skipped whenever either scale differs from 1, so a shrinking or growing block shows no
		// arrow.
		if (getScaleX() == 1f && getScaleY() == 1f) {
			batch.draw(arrow, getX() - 9, getY() - 6, getOriginX(), getOriginY(), arrow.getRegionWidth(),
					arrow.getRegionHeight(), distance / 45f + 0.75f, getScaleY(), 90f);
		}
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
	protected void drawSelf(SpriteBatch batch) {
		// Draws only the arrow, 75 units up like the selected previews, and not the candy region
		// itself.
		batch.draw(arrow, getX() - 9, getY() - 6 + 75f, getOriginX(), getOriginY(),
				arrow.getRegionWidth(), arrow.getRegionHeight(), distance / 45f + 0.75f, getScaleY(), 90f);
	}
}
