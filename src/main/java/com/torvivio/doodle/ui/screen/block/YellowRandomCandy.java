/*
 * Yellow random-colour candy whose charged elimination and grid preview follow the same level
 * ladder as the plain yellow candy: level 1 or below uses yellow, 2 cross, 3 crossPlus and
 * anything higher rice.
 */
package com.torvivio.doodle.ui.screen.block;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.EliminateUtil;
import com.torvivio.doodle.comman.util.PreGridUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.base.RandomCandyBlock;

/**
 * 实现黄色随机色块
 */
public class YellowRandomCandy extends RandomCandyBlock {
	
	public YellowRandomCandy() {
		super(Resource.getGameRegion("yellowrandom"), BlockType.yellowRandomCandy);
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
	public void eliminate() {
		super.eliminate();
		// The pattern is added only while charged, after the base elimination has run.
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
	public void drawSelectedCandy(SpriteBatch batch) {
		// The charged arrow sits 4 units lower than the plain candy's and its scale starts at 0.85
		// instead of 0.75; the base selected drawing comes after, so it lies over the arrow.
		if (chargeSpecial) {
			batch.draw(arrow, getX() - 9, getY() - 10 + 75f, getOriginX(), getOriginY(),
					arrow.getRegionWidth(), arrow.getRegionHeight(), distance / 45f + 0.85f, getScaleY(), 90f);
		}
		super.drawSelectedCandy(batch);
	}
}
