/*
 * A random blue candy that, like the other blue candies, maps specialLevel to a blue, overlap,
 * overlapPlus or rice pattern. preGrid previews the pattern on its column, and eliminate fires it
 * only when charged. While charged and selected, an arrow is drawn under the candy's own image.
 */
package com.torvivio.doodle.ui.screen.block;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.EliminateUtil;
import com.torvivio.doodle.comman.util.PreGridUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.base.RandomCandyBlock;

public class BlueRandomCandy extends RandomCandyBlock {
    public BlueRandomCandy() {
        super(Resource.getGameRegion("bluerandom"), BlockType.blueRandomCandy);
    }

    @Override
    public void preGrid() {
        // Keep this mapping in step with eliminate: 1 or lower gives blue, 2 gives overlap, 3
        // gives overlapPlus, and 4 or more gives rice.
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
    public void eliminate() {
        super.eliminate();
        // Without chargeSpecial only the base elimination runs.
        if (chargeSpecial) {
            if (specialLevel <= 1) {
                EliminateUtil.blue(this);
            } else if (specialLevel == 2) {
                EliminateUtil.overlap(this);
            } else if (specialLevel == 3) {
                EliminateUtil.overlapPlus(this);
            } else {
                EliminateUtil.rice(this);
            }
        }
    }

    @Override
    public void drawSelectedCandy(SpriteBatch batch) {
        if (chargeSpecial) {
            // The arrow sits 1 unit above the base rather than 4, and its x-scale adds 0.85; for
            // example, distance 45 gives 1.85. Drawing it before super puts the candy on top.
            batch.draw(arrow, getX() - 16, getY() + 1 + 75, getOriginX(), getOriginY(), arrow.getRegionWidth(),
                    arrow.getRegionHeight(), distance / 45 + (float) 0.85, getScaleY(), 45);
        }
        super.drawSelectedCandy(batch);
    }

}
