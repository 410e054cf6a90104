/*
 * Draws the fixed frame of the game screen from three texture regions: left and right borders
 * starting at height 114, and a bottom border at the origin. init must run before the first draw,
 * because it loads the regions and sizes the widget.
 */
package com.torvivio.doodle.ui.screen.game.other;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.Resource;

public class GameScreenBorderCanvas extends Widget {

    private TextureRegion groundBottom;
    private TextureRegion groundRight;
    private TextureRegion groundLeft;

    private void drawBorders(SpriteBatch batch) {
        // A fixed colour is set and parentAlpha is not applied, so the borders do not fade with
        // their parent.
        batch.setColor(Comman.NORMAL_COLOR);
        batch.draw(groundLeft, 0, 114);
        // Right-aligned against a 480-pixel width by subtracting the region's own width.
        batch.draw(groundRight, 480 - groundRight.getRegionWidth(), 114);
        batch.draw(groundBottom, 0, 0);
    }

    public void init() {
        groundBottom = Resource.getTopRegion("bottomborder");
        groundRight = Resource.getTopRegion("rightBorder");
        groundLeft = Resource.getTopRegion("leftBorder");
        // The height is 20 pixels less than the bottom border image.
        setSize(480, groundBottom.getRegionHeight() - 20);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        drawBorders(batch);
    }
}
