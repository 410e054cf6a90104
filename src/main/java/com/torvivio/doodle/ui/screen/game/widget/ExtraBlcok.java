/*
 * Untouchable image placed at a given point, which setFlip(true) mirrors horizontally;
 * setFlip(false) leaves it as it is.
 */
package com.torvivio.doodle.ui.screen.game.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * 不可触摸的额外方块图片，可水平翻转
 */
public class ExtraBlcok extends Image {
    private TextureRegion region;

    public ExtraBlcok(TextureRegion region, float x, float y) {
        super(region);
        this.region = region;
        setPosition(x, y);
        setTouchable(Touchable.disabled);
    }

    public void setFlip(boolean flip) {
        if (flip) {
            // Flipping a copy leaves the shared region untouched; each further true call flips the
            // current copy again, so two calls undo each other.
            region = new TextureRegion(region);
            region.flip(true, false);
            setDrawable(new TextureRegionDrawable(region));
        }
    }
}
