/*
 * The red candy, whose splash produces a RedSpecialBlock. When it is eliminated while charged, and
 * when its effect is previewed, specialLevel picks the pattern: 1 or below is red, 2 is cross, 3
 * is crossPlus and anything higher is rice. The selected-candy preview is drawn 75 units above the
 * cell.
 */
package com.torvivio.doodle.ui.screen.block;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.EliminateUtil;
import com.torvivio.doodle.comman.util.PreGridUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.block.base.SweetCandy;

public class RedCandy extends SweetCandy {

    public RedCandy() {
        super(Resource.getGameRegion("red"), BlockType.redCandy);

        // Shown in the selected preview when the candy is charged or flagged as pre-special.
        preBlockRegion = Resource.getGameRegion("redSpecial");
    }

    @Override
    public Block splashBlock() {
        return new RedSpecialBlock();
    }

    @Override
    public void eliminate() {
        super.eliminate();
        // Without a charge, only the base elimination runs and no pattern is triggered.
        if (chargeSpecial) {
            if (specialLevel <= 1) {
                EliminateUtil.red(this);
            } else if (specialLevel == 2) {
                EliminateUtil.cross(this);
            } else if (specialLevel == 3) {
                EliminateUtil.crossPlus(this);
            } else {
                EliminateUtil.rice(this);
            }
        }
    }

    @Override
    public void drawSelectedCandy(SpriteBatch batch) {
        // preColor takes priority over chargeSpecial, which takes priority over preSpecial. Only
        // when none is set does the base drawing run.
        if (preColor) {
            batch.draw(preColorRegion, getX(), getY() + 75,
                    getOriginX(), getOriginY(), getWidth(), getHeight(),
                    scaleX, scaleY, getRotation());
        } else if (chargeSpecial) {
            // 顶部箭头
            batch.draw(arrow, getX() - 9, getY() + 12 + 75,
                    getOriginX(), getOriginY(), arrow.getRegionWidth(),
                    arrow.getRegionHeight(), (distance / 45f) + 0.75f,
                    getScaleY(), 0);
            // The arrow's width scale is distance / 45 + 0.75, so distance 0 gives 0.75 and
            // distance 45 gives 1.75.
            batch.draw(preBlockRegion, getX(), getY() + 75,
                    getOriginX(), getOriginY(), getWidth(), getHeight(),
                    scaleX, scaleY, getRotation());
        } else if (preSpecial) {
            batch.draw(preBlockRegion, getX(), getY() + 75,
                    getOriginX(), getOriginY(), getWidth(), getHeight(),
                    scaleX, scaleY, getRotation());
        } else {
            super.drawSelectedCandy(batch);
        }
    }

    @Override
    public void preGrid() {
        // The same level-to-pattern mapping as eliminate, so the preview matches what elimination
        // triggers.
        if (specialLevel <= 1) {
            PreGridUtil.red(col);
        } else if (specialLevel == 2) {
            PreGridUtil.cross(col);
        } else if (specialLevel == 3) {
            PreGridUtil.crossPlus(col);
        } else {
            PreGridUtil.rice(col);
        }
    }
}
