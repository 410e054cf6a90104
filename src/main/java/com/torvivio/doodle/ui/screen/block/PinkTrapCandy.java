/*
 * A pink trap candy holding a pink candy from SweetCandy.getInstance as its containBlock. preGrid
 * uses the three pink specialLevel tiers, and a charged selection draws two arrows before the base
 * drawing.
 */
package com.torvivio.doodle.ui.screen.block;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.PreGridUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.base.SweetCandy;
import com.torvivio.doodle.ui.screen.block.base.TrapCandy;

public class PinkTrapCandy extends TrapCandy {

  public PinkTrapCandy(int life, boolean moveable) {
    super(Resource.getGameRegion("pink"), BlockType.pinkTrap, life, moveable);
    containBlock = SweetCandy.getInstance(PinkCandy.class);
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
  public void drawSelectedCandy(SpriteBatch batch) {
    if(chargeSpecial) {
      // The base x-scale is 1 here, so distance 45 gives 2. The vertical arrow sits 2 units lower
      // than the pink candy's (-8 against -6).
      batch.draw(arrow, getX() - 12, getY() + 12 + 75, getOriginX(), getOriginY(), arrow.getRegionWidth(), arrow.getRegionHeight(), 1 + distance / 45, getScaleY(), 0);
      batch.draw(arrow, getX() - 10, getY() - 8 + 75, getOriginX(), getOriginY(), arrow.getRegionWidth(), arrow.getRegionHeight(), 1 + distance / 45, getScaleY(), 90);
    }
    super.drawSelectedCandy(batch);
  }

}
