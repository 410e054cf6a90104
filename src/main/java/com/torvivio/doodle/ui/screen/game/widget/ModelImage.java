/*
 * An Image whose origin is its center, so scale and rotation actions pivot there, and whose
 * actions pause while everything is dark.
 */
package com.torvivio.doodle.ui.screen.game.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.torvivio.doodle.comman.util.ShaderUtil;

public class ModelImage extends Image {

    public ModelImage(TextureRegion region) {
        super(region);
        setOrigin(getWidth() / 2,getHeight() / 2);
    }

    @Override
    public void act(float delta) {
        if(!ShaderUtil.allDark){
            super.act(delta);
        }

    }
}
