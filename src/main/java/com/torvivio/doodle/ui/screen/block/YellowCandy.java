/*
 * Yellow plain candy that can turn into a yellow special block and, while charged, clears cells in
 * a pattern picked by its special level. eliminate and preGrid share one level ladder, handing the
 * block itself to EliminateUtil but only its column to PreGridUtil.
 */
package com.torvivio.doodle.ui.screen.block;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.EliminateUtil;
import com.torvivio.doodle.comman.util.PreGridUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.block.base.SweetCandy;

/**
 * 实现黄色普通糖果块
 */
public class YellowCandy extends SweetCandy {

	public YellowCandy() {
		super(Resource.getGameRegion("yellow"), BlockType.yellowCandy);
		preBlockRegion = Resource.getGameRegion("yellowSpecial");
	}

	@Override
	public Block splashBlock() {
		return new YellowSpecialBlock();
	}
	
	@Override
	public void drawSelectedCandy(SpriteBatch batch) {
		// Branch order sets priority: preColor beats chargeSpecial, which beats preSpecial, and
		// only when none is set does the base drawing run; each branch here draws 75 units above
		// the cell.
		if (preColor) {
			batch.draw(preColorRegion, getX(), getY() + 75f, getOriginX(), getOriginY(),
					getWidth(), getHeight(), scaleX, scaleY, getRotation());
		} else if (chargeSpecial) {
			// The arrow's x-scale is distance / 45 + 0.75, so a distance of 45 gives 1.75, and it
			// is turned 90 degrees.
			batch.draw(arrow, getX() - 9, getY() - 6 + 75f, getOriginX(), getOriginY(),
					arrow.getRegionWidth(), arrow.getRegionHeight(), distance / 45f + 0.75f, getScaleY(), 90f);
			batch.draw(preBlockRegion, getX(), getY() + 75f, getOriginX(), getOriginY(),
					getWidth(), getHeight(), scaleX, scaleY, getRotation());
		} else if (preSpecial) {
			batch.draw(preBlockRegion, getX(), getY() + 75f, getOriginX(), getOriginY(),
					getWidth(), getHeight(), scaleX, scaleY, getRotation());
		} else {
			super.drawSelectedCandy(batch);
		}
	}

	@Override
	public void eliminate() {
		super.eliminate();
		// Runs after the base elimination and only while charged; level 5, like any level above 3,
		// falls through to rice.
		if (chargeSpecial) {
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
}
