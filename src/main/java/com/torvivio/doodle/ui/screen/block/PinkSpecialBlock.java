/*
 * A pink special candy whose eliminate and preGrid share the three-tier pink mapping on
 * specialLevel. It draws two arrows, at 0 and 90 degrees: 75 units above the actor position in
 * drawSelf, and at the position itself in drawArrow.
 */
package com.torvivio.doodle.ui.screen.block;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.EliminateUtil;
import com.torvivio.doodle.comman.util.PreGridUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.base.SpecialCandyBlock;

public class PinkSpecialBlock extends SpecialCandyBlock {

  public PinkSpecialBlock() {
    super(Resource.getGameRegion("pinkSpecial"), Resource.getGameRegion("pink"), BlockType.pinkSpecialCandy);
  }

  @Override
  public void eliminate() {
    super.eliminate();
    // The pattern is skipped only when chargeToNormal is set without chargeSpecial; otherwise a
    // special candy always fires it, charged or not.
    if(!chargeToNormal || chargeSpecial) {
      if(specialLevel <= 1) {
        EliminateUtil.cross(this);
      } else if(specialLevel == 2) {
        EliminateUtil.crossPlus(this);
      } else {
        EliminateUtil.rice(this);
      }
    }
  }

  @Override
  public void drawArrow(SpriteBatch batch) {
    // Arrows appear only when both scales are exactly 1, so none are drawn while the block is
    // scaled.
    if(getScaleX() == 1 && getScaleY() == 1) {
      // The x-scale is .75 + distance / 45, so distance 0 leaves each arrow at .75 of its region
      // width and distance 45 gives 1.75.
      batch.draw(arrow, getX() - 10, getY() + 12, getOriginX(), getOriginY(), arrow.getRegionWidth(), arrow.getRegionHeight(), .75f + distance / 45, getScaleY(), 0);
      batch.draw(arrow, getX() - 10, getY() - 6, getOriginX(), getOriginY(), arrow.getRegionWidth(), arrow.getRegionHeight(), .75f + distance / 45, getScaleY(), 90);
    }
  }

  @Override
  public void preGrid() {
    if(specialLevel <= 1) {
      PreGridUtil.cross(col);
    } else if(specialLevel == 2) {
      PreGridUtil.crossPlus(col);
    } else {
      PreGridUtil.rice(col);
    }
  }

  @Override
  protected void drawSelf(SpriteBatch batch) {
    batch.draw(arrow, getX() - 10, getY() + 12 + 75, getOriginX(), getOriginY(), arrow.getRegionWidth(), arrow.getRegionHeight(), distance / 45 + .75f, getScaleY(), 0);
    batch.draw(arrow, getX() - 10, getY() - 6 + 75, getOriginX(), getOriginY(), arrow.getRegionWidth(), arrow.getRegionHeight(), distance / 45 + .75f, getScaleY(), 90);
  }

}
