/*
 * A plain blue candy that fires a clearing pattern only when it is charged for a special effect.
 * The pattern is picked by specialLevel. preGrid previews the same patterns on the candy's column.
 * Its splash form is a BlueSpecialBlock. While selected, it swaps its image for a color preview, a
 * charged arrow or a special preview.
 */
package com.torvivio.doodle.ui.screen.block;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.EliminateUtil;
import com.torvivio.doodle.comman.util.PreGridUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.block.base.SweetCandy;

public class BlueCandy extends SweetCandy {
    public BlueCandy() {
        super(Resource.getGameRegion("blue"), BlockType.blueCandy);
        // preBlockRegion is drawn in place of the normal image whenever drawSelectedCandy finds
        // the candy charged or pre-special.
        preBlockRegion = Resource.getGameRegion("blueSpecial");
    }

    @Override
    public Block splashBlock() {
        return new BlueSpecialBlock();
    }

    @Override
    public void eliminate() {
        // The base elimination always runs first; the extra pattern below runs only when
        // chargeSpecial is set.
        super.eliminate();
        if (chargeSpecial) {
            // Level mapping: 1 or lower gives blue, so level 0 also gives blue; 2 gives overlap; 3
            // gives overlapPlus; any level of 4 or more gives rice.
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
        // The checks run in order, so preColor wins over chargeSpecial and chargeSpecial wins over
        // preSpecial; all three images are raised by 75.
        if (preColor) {
            batch.draw(preColorRegion, getX(), getY() + 75, getOriginX(), getOriginY(), getWidth(), getHeight(),
                    scaleX, scaleY, getRotation());
        } else if (chargeSpecial) {
            // The arrow turns 45 degrees and stretches with distance; for example, distance 90
            // gives an x-scale of 90/45 + 0.75 = 2.75.
            batch.draw(arrow, getX() - 16, getY() + 4 + 75, getOriginX(), getOriginY(), arrow.getRegionWidth(),
                    arrow.getRegionHeight(), distance / 45 + (float) 0.75, getScaleY(), 45);
            batch.draw(preBlockRegion, getX(), getY() + 75, getOriginX(), getOriginY(), getWidth(), getHeight(),
                    scaleX, scaleY, getRotation());
        } else if (preSpecial) {
            batch.draw(preBlockRegion, getX(), getY() + 75, getOriginX(), getOriginY(), getWidth(), getHeight(),
                    scaleX, scaleY, getRotation());
        } else {
            super.drawSelectedCandy(batch);
        }
    }

    @Override
    public void preGrid() {

        // Uses the same level mapping as eliminate but applies no chargeSpecial check, so a
        // preview is shown at every level.
        if (specialLevel <= 1) {
            PreGridUtil.blue(col);
        } else if (specialLevel == 2) {
            PreGridUtil.overlap(col);
        } else if (specialLevel == 3) {
            PreGridUtil.overlapPlus(col);
        } else {
            PreGridUtil.rice(col);
        }
    }
}
