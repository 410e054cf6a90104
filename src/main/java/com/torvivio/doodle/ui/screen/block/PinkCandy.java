/*
 * A plain pink candy that becomes a new PinkSpecialBlock when splashed. eliminate and preGrid
 * share three specialLevel tiers: at most 1, then 2, then 3 and up, mapped to cross, crossPlus and
 * rice.
 */
package com.torvivio.doodle.ui.screen.block;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.EliminateUtil;
import com.torvivio.doodle.comman.util.PreGridUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.block.base.SweetCandy;

public class PinkCandy extends SweetCandy {

  public PinkCandy() {
    super(Resource.getGameRegion("pink"), BlockType.pinkCandy);
    // preBlockRegion holds the special-candy texture, which is shown while the candy is charged or
    // marked preSpecial.
    preBlockRegion = Resource.getGameRegion("pinkSpecial");
  }

  @Override
  public Block splashBlock() {
    return new PinkSpecialBlock();
  }

  @Override
  public void drawSelectedCandy(SpriteBatch batch) {
    // In priority order, preColor wins over a charge and a charge wins over preSpecial; only when
    // none of these is set does the base drawing run.
    if(preColor) {
      batch.draw(preColorRegion, getX(), getY() + 75, getOriginX(), getOriginY(), getWidth(), getHeight(), scaleX, scaleY, getRotation());
    } else if(chargeSpecial) {
      // Two arrows are drawn, at 0 and 90 degrees, each with x-scale distance / 45 + .75, so
      // distance 45 gives 1.75.
      batch.draw(arrow, getX() - 10, getY() + 12 + 75, getOriginX(), getOriginY(), arrow.getRegionWidth(), arrow.getRegionHeight(), distance / 45 + .75f, getScaleY(), 0);
      batch.draw(arrow, getX() - 10, getY() - 6 + 75, getOriginX(), getOriginY(), arrow.getRegionWidth(), arrow.getRegionHeight(), distance / 45 + .75f, getScaleY(), 90);
      batch.draw(preBlockRegion, getX(), getY() + 75, getOriginX(), getOriginY(), getWidth(), getHeight(), scaleX, scaleY, getRotation());
    } else {
      if(preSpecial) {
        batch.draw(preBlockRegion, getX(), getY() + 75, getOriginX(), getOriginY(), getWidth(), getHeight(), scaleX, scaleY, getRotation());
      } else {
        super.drawSelectedCandy(batch);
      }
    }
  }

  @Override
  public void eliminate() {
    super.eliminate();
    // Only a charged pink candy triggers a pattern; an uncharged one gets just the base
    // elimination.
    if(chargeSpecial) {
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
  public void preGrid() {
    if(specialLevel <= 1) {
      PreGridUtil.cross(col);
    } else if(specialLevel == 2) {
      PreGridUtil.crossPlus(col);
    } else {
      PreGridUtil.rice(col);
    }
  }


}
