/*
 * Draws the move-limit or time-limit badge, chosen by target type, and can show it undimmed while
 * the rest of the scene uses the all-dark shader.
 */
package com.torvivio.doodle.ui.screen.game.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.domain.TargetType;
import com.torvivio.doodle.domain.target.Target;

public class LimitTip extends Widget {

    private TextureRegion backGround;
    private boolean bright;
    public LimitTip() {
        setPosition(194,119);
    }

    public void init(Target target){
        if(target.getType() == TargetType.scoreTime){
            backGround = Resource.getTopRegion("timeTip");
        }else{
            backGround = Resource.getTopRegion("moveTip");
        }
        // Each init turns the highlight off again.
        bright = false;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // When bright, the badge is drawn with no shader. The all-dark shader is then restored
        // with percent 0.4, so later actors stay dimmed. Nothing changes while everything is dark.
        if(bright && !ShaderUtil.allDark){
            batch.setShader(null);
        }
        batch.draw(backGround,getX(),getY());
        if(bright && !ShaderUtil.allDark){
            batch.setShader(ShaderUtil.getAllDarkShader());
            ShaderUtil.getAllDarkShader().setUniformf("percent",0.4f);
        }
    }

    public void setBright(boolean bright) {
        this.bright = bright;
    }

    public boolean isBright() {
        return bright;
    }
}
