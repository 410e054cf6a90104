/*
 * Special red candy built from the special image and the plain red image. On elimination it
 * triggers the level-based pattern unless it has been charged back to normal without a special
 * charge. The arrow is drawn on the board only at full scale. drawSelf draws just the arrow,
 * raised 75 units like the selected previews.
 */
package com.torvivio.doodle.ui.screen.block;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.EliminateUtil;
import com.torvivio.doodle.comman.util.PreGridUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.base.SpecialCandyBlock;

public class RedSpecialBlock extends SpecialCandyBlock {

    public RedSpecialBlock() {
        super(Resource.getGameRegion("redSpecial"),
                Resource.getGameRegion("red"), BlockType.redSpecialCandy);
    }

    @Override
    public void eliminate() {
        super.eliminate();
        // Fires when the candy has not been turned back to normal, or whenever it carries a
        // special charge.
        if (!chargeToNormal || chargeSpecial) {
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
	public void drawArrow(SpriteBatch batch) {
		// Both scales must be exactly 1, so the arrow is hidden while any scale animation is
		// running.
		if (getScaleX() == 1 && getScaleY() == 1)
			batch.draw(arrow, getX() - 9, getY() + 12, getOriginX(), getOriginY(),
					arrow.getRegionWidth(), arrow.getRegionHeight(),
					(distance / 45f) + 0.75f, getScaleY(), 0);
    }
    
	@Override
	public void preGrid() {
		// Pattern by level: 1 or below is red, 2 is cross, 3 is crossPlus and higher is rice.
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

	@Override
	protected void drawSelf(SpriteBatch batch) {
        // Draws only the arrow, 75 units up. Its width scale at distance 90 is 90 / 45 + 0.75 =
        // 2.75.
        batch.draw(arrow, getX() - 9, getY() + 12 + 75, getOriginX(), getOriginY(),
                            arrow.getRegionWidth(), arrow.getRegionHeight(),
                            (distance / 45f) + 0.75f, getScaleY(), 0);
	}
}
