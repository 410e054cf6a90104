/*
 * Image that, whenever it has no running actions, slowly squashes and stretches about its centre,
 * with x and y scale moving in opposite directions by 1/12 per second and turning back when x
 * scale passes 0.95 or 1.05.
 */
package com.torvivio.doodle.ui.screen.game.widget;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * 没有动作时持续轻微伸缩的图片
 */
public class DeSiImage extends Image {
    private boolean dir;

    @Override
    public void setDrawable(Drawable drawable) {
        super.setDrawable(drawable);
        if (drawable != null) {
            // Centring the origin on the drawable keeps the pulse symmetric.
            setOrigin(drawable.getMinWidth() / 2, drawable.getMinHeight() / 2);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (getActions().size == 0) {
            if (!dir) {
                scale(-delta / 12, delta / 12);
                if (getScaleX() <= .95f)
                    dir = true;
            } else {
                scale(delta / 12, -delta / 12);
                if (getScaleX() >= 1.05f)
                    dir = false;
            }
        }
    }
}
