/*
 * Shows a prize region. A locked prize is darkened with the all-dark shader, and an unlocked one
 * gets the "yes" region near its top-right corner. init must run before draw.
 */
package com.torvivio.doodle.ui.screen.game.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.ShaderUtil;

public class PrizeImage extends Image {

    private boolean unlock;
    private TextureRegion get;

    public void init(boolean unlock, TextureRegion tr){
        this.unlock = unlock;
        get = Resource.getPrizeRegion("yes");
        setSize(tr.getRegionWidth(),tr.getRegionHeight());
        setDrawable(new TextureRegionDrawable(tr));
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        if(!unlock){
            batch.setShader(ShaderUtil.getAllDarkShader());
        }

        super.draw(batch, parentAlpha);

        if(!unlock){
            // Resetting the shader after a locked draw keeps later actors from being darkened too.
            batch.setShader(null);
        }else{
            batch.draw(get, getX() + getWidth() - 50, getY() - 17);
        }

    }
}
