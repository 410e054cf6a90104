/*
 * A blue trap candy whose contained block is a BlueCandy taken from SweetCandy.getInstance. It
 * previews the blue level patterns on its column. While charged and selected, it draws an arrow
 * beneath its image.
 */
package com.torvivio.doodle.ui.screen.block;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.PreGridUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.base.SweetCandy;
import com.torvivio.doodle.ui.screen.block.base.TrapCandy;

public class BlueTrapCandy extends TrapCandy {
    public BlueTrapCandy(int life, boolean moveable) {
        super(Resource.getGameRegion("blue"), BlockType.blueTrap, life, moveable);
        // containBlock is set after the TrapCandy constructor, so it replaces whatever value that
        // constructor left.
        containBlock = SweetCandy.getInstance(BlueCandy.class);
    }

    @Override
    public void preGrid() {
        // Level mapping: 1 or lower gives blue, 2 gives overlap, 3 gives overlapPlus, and 4 or
        // more gives rice.
        if (specialLevel <= 1)
            PreGridUtil.blue(col);
        else if (specialLevel == 2)
            PreGridUtil.overlap(col);
        else if (specialLevel == 3)
            PreGridUtil.overlapPlus(col);
        else
            PreGridUtil.rice(col);
    }

    @Override
    public void drawSelectedCandy(SpriteBatch batch) {
        if (chargeSpecial) {
            // This arrow's x-scale adds 1; for example, distance 45 gives 2, which is wider than
            // the other blue candies at the same distance.
            batch.draw(arrow, getX() - 16, getY() + 1 + 75, getOriginX(), getOriginY(), arrow.getRegionWidth(),
                    arrow.getRegionHeight(), distance / 45 + 1, getScaleY(), 45);
        }
        super.drawSelectedCandy(batch);
    }
}
