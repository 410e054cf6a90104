/*
 * A green special candy whose pattern is chosen from specialLevel in four tiers, shared by
 * eliminate and preGrid. drawSelf draws its tilted arrow 75 units above the actor position.
 * drawArrow draws the same arrow at the position itself, and only at unit scale.
 */
package com.torvivio.doodle.ui.screen.block;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.EliminateUtil;
import com.torvivio.doodle.comman.util.PreGridUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.base.SpecialCandyBlock;

public class GreenSpecialBlock extends SpecialCandyBlock {

  public GreenSpecialBlock() {
    super(Resource.getGameRegion("greenSpecial"), Resource.getGameRegion("green"), BlockType.greenSpecialCandy);
  }

  @Override
  public void eliminate() {
    super.eliminate();
    // The effect fires unless the block was turned back to normal without a charge; chargeToNormal
    // true with chargeSpecial false is the only case that skips it.
    if(!chargeToNormal || chargeSpecial) {
      if(specialLevel <= 1) {
        EliminateUtil.green(this);
      } else if(specialLevel == 2) {
        EliminateUtil.overlap(this);
      } else if(specialLevel == 3) {
        EliminateUtil.overlapPlus(this);
      } else {
        EliminateUtil.rice(this);
      }
    }
  }

  @Override
  protected void drawSelf(SpriteBatch batch) {
    // The arrow's x-scale grows with distance: for example, distance 90 gives 90 / 45 + .75 =
    // 2.75, and the -45 rotation sets it on the diagonal.
    batch.draw(arrow, getX() + 1, getY() + 16 + 75, getOriginX(), getOriginY(), arrow.getRegionWidth(), arrow.getRegionHeight(), distance / 45 + .75f, getScaleY(), -45f);
  }

  @Override
  public void drawArrow(SpriteBatch batch) {
    if(getScaleX() == 1 && getScaleY() == 1) {
      batch.draw(arrow, getX() + 1, getY() + 16, getOriginX(), getOriginY(), arrow.getRegionWidth(), arrow.getRegionHeight(), distance / 45 + .75f, getScaleY(), -45f);
    }
  }

  @Override
  public void preGrid() {
    if(specialLevel <= 1) {
      PreGridUtil.green(col);
    } else if(specialLevel == 2) {
      PreGridUtil.overlap(col);
    } else if(specialLevel == 3) {
      PreGridUtil.overlapPlus(col);
    } else {
      PreGridUtil.rice(col);
    }
  }

}
