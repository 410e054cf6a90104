/*
 * A ready-made blue special candy built from the blueSpecial image with the plain blue image as
 * its second region. Unlike a plain candy, it fires its level-based pattern by default and skips
 * it only when it was charged back to normal without a special charge. It draws its arrow through
 * both drawArrow and drawSelf.
 */
package com.torvivio.doodle.ui.screen.block;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.EliminateUtil;
import com.torvivio.doodle.comman.util.PreGridUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.base.SpecialCandyBlock;

public class BlueSpecialBlock extends SpecialCandyBlock {
    public BlueSpecialBlock() {
        super(Resource.getGameRegion("blueSpecial"), Resource.getGameRegion("blue"), BlockType.blueSpecialCandy);
    }

    @Override
    public void eliminate() {
        super.eliminate();
        // The pattern is skipped only when chargeToNormal is true and chargeSpecial is false; for
        // example, both flags true still fires it.
        if (!chargeToNormal || chargeSpecial) {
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
    public void drawArrow(SpriteBatch batch) {
        // The arrow appears only at unscaled size, so it stays hidden while any scale animation is
        // running.
        if (getScaleX() == 1 && getScaleY() == 1) {
            batch.draw(arrow, getX() - 16, getY() + 4, getOriginX(), getOriginY(), arrow.getRegionWidth(), arrow.getRegionHeight(), distance / 45 + (float) 0.75, getScaleY(), 45);
        }
    }

    @Override
    public void preGrid() {
        // This is the same mapping as eliminate, applied to the column as a preview.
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

    @Override
    protected void drawSelf(SpriteBatch batch) {
        // Draws only the arrow, 75 units higher than in drawArrow, with the same scale of
        // distance/45 + 0.75.
        batch.draw(arrow, getX() - 16, getY() + 4 + 75, getOriginX(), getOriginY(), arrow.getRegionWidth(), arrow.getRegionHeight(), distance / 45 + 0.75f, getScaleY(), 45);
    }
}
