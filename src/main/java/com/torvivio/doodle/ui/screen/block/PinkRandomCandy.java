/*
 * A pink random candy whose preGrid and charged eliminate both pick cross, crossPlus or rice from
 * specialLevel: at most 1, then 2, then 3 and up. Its selected drawing adds two charge arrows over
 * the base drawing.
 */
package com.torvivio.doodle.ui.screen.block;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.EliminateUtil;
import com.torvivio.doodle.comman.util.PreGridUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.base.RandomCandyBlock;

public class PinkRandomCandy extends RandomCandyBlock {

  public PinkRandomCandy() {
    super(Resource.getGameRegion("pinkrandom"), BlockType.pinkRandomCandy);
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
  public void eliminate() {
    super.eliminate();
    // Unlike the green random candy, the trigger here is chargeSpecial rather than preSpecial.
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
  public void drawSelectedCandy(SpriteBatch batch) {
    if(chargeSpecial) {
      // The horizontal arrow has a base scale of .75 and the vertical one .85, so at distance 90
      // they stretch to 2.75 and 2.85.
      batch.draw(arrow, getX() - 8, getY() + 12 + 75, getOriginX(), getOriginY(), arrow.getRegionWidth(), arrow.getRegionHeight(), distance / 45 + .75f, getScaleY(), 0);
      batch.draw(arrow, getX() - 10, getY() - 6 + 75, getOriginX(), getOriginY(), arrow.getRegionWidth(), arrow.getRegionHeight(), distance / 45 + .85f, getScaleY(), 90);
    }
    super.drawSelectedCandy(batch);
  }

}
