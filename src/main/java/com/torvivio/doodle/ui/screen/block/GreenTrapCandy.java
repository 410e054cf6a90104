/*
 * A green trap candy that holds a green candy from SweetCandy.getInstance as its containBlock. It
 * previews the same four specialLevel tiers as the other green blocks and draws a charge arrow
 * when selected.
 */
package com.torvivio.doodle.ui.screen.block;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.PreGridUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.base.SweetCandy;
import com.torvivio.doodle.ui.screen.block.base.TrapCandy;

public class GreenTrapCandy extends TrapCandy {

  public GreenTrapCandy(int life, boolean moveable) {
    super(Resource.getGameRegion("green"), BlockType.greenTrap, life, moveable);
    containBlock = SweetCandy.getInstance(GreenCandy.class);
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

  @Override
  public void drawSelectedCandy(SpriteBatch batch) {
    if(chargeSpecial) {
      // With a base x-scale of 1, distance 45 stretches the arrow to 2, against the .85 base of
      // the green random candy.
      batch.draw(arrow, getX(), getY() + 16 + 75, getOriginX(), getOriginY(), arrow.getRegionWidth(), arrow.getRegionHeight(), distance / 45 + 1, getScaleY(), -45);
    }
    super.drawSelectedCandy(batch);
  }

}
