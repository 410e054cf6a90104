/*
 * A random candy with the green effect set. preGrid and eliminate share one four-tier mapping on
 * specialLevel: at most 1, then 2, then 3, then 4 and up. preGrid applies it to the column through
 * PreGridUtil, and eliminate applies it to this block through EliminateUtil.
 */
package com.torvivio.doodle.ui.screen.block;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.EliminateUtil;
import com.torvivio.doodle.comman.util.PreGridUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.base.RandomCandyBlock;

public class GreenRandomCandy extends RandomCandyBlock {

  public GreenRandomCandy() {
    super(Resource.getGameRegion("greenrandom"), BlockType.greenRandomCandy);
  }

  @Override
  public void preGrid() {
    // Levels of 0 and below also fall into the first tier, so only 2, 3 and values above 3 change
    // the pattern.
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

  @Override
  public void eliminate() {
    super.eliminate();
    // The tier effect runs only when preSpecial is set, and only after the base elimination in
    // super.eliminate().
    if(preSpecial) {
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
  public void drawSelectedCandy(SpriteBatch batch) {
    if(chargeSpecial) {
      batch.draw(arrow, getX() + 4, getY() + 16 + 75, getOriginX(), getOriginY(), arrow.getRegionWidth(), arrow.getRegionHeight(), distance / 45 + .85f, getScaleY(), -45);
    }
    super.drawSelectedCandy(batch);
  }

}
