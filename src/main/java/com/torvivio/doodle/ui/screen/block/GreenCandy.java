/*
 * The green candy, whose special form is a GreenSpecialBlock. Its charged pattern steps from green
 * through overlap and overlapPlus to rice as specialLevel rises past 3. drawSelectedCandy picks
 * one look in priority order: first the preColor image, then the charged arrow plus the special
 * image, then the special image alone, and otherwise the base drawing.
 */
package com.torvivio.doodle.ui.screen.block;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.EliminateUtil;
import com.torvivio.doodle.comman.util.PreGridUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.block.base.SweetCandy;

public class GreenCandy extends SweetCandy {

	public GreenCandy() {
		super(Resource.getGameRegion("green"), BlockType.greenCandy);
		this.preBlockRegion = Resource.getGameRegion("greenSpecial");
	}
	
	@Override
	public Block splashBlock() {
		return new GreenSpecialBlock();
	}

	@Override
	public void drawSelectedCandy(SpriteBatch batch) {
		// A preColor flag wins even when the candy is also charged or preSpecial.
		if(preColor) {
			batch.draw(preColorRegion, getX(), getY()+75, 
					getOriginX(), getOriginY(), 
					getWidth(), getHeight(), 
					scaleX, scaleY, getRotation());
		} else if (chargeSpecial) {
			// Uses the same -45 degree angle and offsets as ColorBlock's green case. The x scale
			// grows with distance, so 45 gives 1.75.
			batch.draw(arrow, getX()+1, getY()+16+75, getOriginX(),
					getOriginY(), arrow.getRegionWidth(), arrow.getRegionHeight(),
					distance/45f+0.75f, this.getScaleY(), -45);
			batch.draw(preBlockRegion, getX(), getY()+75, 
					getOriginX(), getOriginY(), 
					getWidth(), getHeight(), 
					scaleX, scaleY, getRotation());
		} else if(preSpecial) {
			batch.draw(preBlockRegion, getX(), getY()+75, 
					getOriginX(), getOriginY(), 
					getWidth(), getHeight(), 
					scaleX, scaleY, getRotation());
		} else {
			super.drawSelectedCandy(batch);
		}
	}

	@Override
	public void eliminate() {
		super.eliminate();
		// The pattern fires only when charged, and always after the base elimination.
		if(chargeSpecial) {
			if(specialLevel<=1) EliminateUtil.green(this);
			else if (specialLevel==2)EliminateUtil.overlap(this);
			else if (specialLevel==3)EliminateUtil.overlapPlus(this);
			else EliminateUtil.rice(this);
		}
	}

	@Override
	public void preGrid() {
		// Unlike eliminate, the preview does not check chargeSpecial.
		if(specialLevel<=1) PreGridUtil.green(col);
		else if (specialLevel==2) PreGridUtil.overlap(col);
		else if (specialLevel==3) PreGridUtil.overlapPlus(col);
		else PreGridUtil.rice(col);
	}

}
