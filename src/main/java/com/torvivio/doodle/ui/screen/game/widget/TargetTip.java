/*
 * Draws the target panel at (290, 135). For a boss target it also draws a health bar cropped to
 * the boss's remaining life. `init` chooses the background and prepares the bar, and must run
 * before `draw`. When the tip is marked bright and the game is not fully dark, it draws without
 * the dimming shader and then restores the dark shader.
 */
package com.torvivio.doodle.ui.screen.game.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.domain.TargetType;
import com.torvivio.doodle.domain.target.BossTarget;
import com.torvivio.doodle.domain.target.Target;
import com.torvivio.doodle.ui.screen.block.base.BossBlock;

public class TargetTip extends Widget {
    private TextureRegion backGround, t1;
    private float percent;
    private BossBlock boss;
    private boolean bright;
    private Target target;
    private int initWidth;

    public TargetTip() {
        setPosition(290, 135);
    }

    public void init(Target target) {
        this.target = target;
        if (target.getType() == TargetType.boss) {
            backGround = Resource.getTopRegion("bbg");
            boss = ((BossTarget) target).getBoss();
        } else {
            backGround = Resource.getTopRegion("targetbg");
        }
        // Copies the shared region so that narrowing the bar never alters the atlas region other
        // code draws. `initWidth` keeps the full width as the 100% reference.
        t1 = new TextureRegion(Resource.getTopRegion("t1"));
        initWidth = t1.getRegionWidth();
        bright = false;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // A bright tip drops the shader so it draws undimmed above a darkened scene.
        if (bright && !ShaderUtil.allDark) batch.setShader(null);
        batch.draw(backGround, getX(), getY());
        if (target.getType() == TargetType.boss) {
            // Multiplying by 1.0f avoids integer division. For example, life 30 of 120 gives 0.25,
            // so the bar is cropped to a quarter of `initWidth`. Values above 1 are capped.
            percent = boss.getLife() * 1.0f / boss.getMaxLife();
            percent = percent > 1 ? 1 : percent;
            t1.setRegionWidth((int) (Math.min(1, percent) * initWidth));
            batch.draw(t1, getX() + 10, getY() + 13);
        }
        if (bright && !ShaderUtil.allDark) {
            // Puts back the dark shader at level 0.4 for the widgets drawn after this one.
            batch.setShader(ShaderUtil.getAllDarkShader());
            ShaderUtil.getAllDarkShader().setUniformf("percent", 0.4f);
        }
    }

    public boolean isBright() {
        return bright;
    }

    public void setBright(boolean bright) {
        this.bright = bright;
    }
}
