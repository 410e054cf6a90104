/*
 * Button that opens the buy-mana window while the magic bar is below 100, and shows the moreg
 * disabled image once it is full. Mana is read from screen.getMagicBar on both click and draw, so
 * the look and the action track the current value without extra state. Pressed darkening follows
 * the same rules as the other game buttons. While ROLE_IN_USE is set, it leaves the dark shader on
 * the batch after drawing itself.
 */
package com.torvivio.doodle.ui.screen.game.button;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.ui.screen.GameScreen;

public class MoreMagicButton extends GameButton {
    private GameScreen screen;

    private TextureRegion disable;

    public MoreMagicButton(GameScreen gameScreen, float initX, float initY) {
        super(initX, initY);
        screen = gameScreen;
        setClickTask(new Runnable() {
            @Override
            public void run() {
                // Example: mp 60 gives needMp 40 and opens the window, while mp 100 gives 0 and
                // the click does nothing.
                int needMp = 100 - screen.getMagicBar().getMp();
                if (needMp > 0) {
                    screen.getBuyManaWindow().enter();
                }
            }
        });
    }

    public void init(TextureRegion backGround) {
        super.init(backGround);
        disable = Resource.getTopRegion("moreg");
    }

    public void draw(SpriteBatch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        if (listener.isPressed() && !ShaderUtil.allDark && !Comman.STUDY_IN_USE) {
            batch.setShader(ShaderUtil.getAllDarkShader());
            ShaderUtil.getAllDarkShader().setUniformf("percent", 0.4f);
        }

        // Uses the same test as the click task, so the disabled image shows exactly when a click
        // would do nothing.
        int needMp =  100 - screen.getMagicBar().getMp();
        if (needMp > 0) {
            batch.draw(backGround,
                    getX(), getY(),
                    getOriginX(), getOriginY(),
                    getWidth(), getHeight(),
                    getScaleX(), getScaleY(),
                    getRotation());
        } else {
            batch.draw(disable,
                    getX(), getY(),
                    getOriginX(), getOriginY(),
                    getWidth(), getHeight(),
                    getScaleX(), getScaleY(),
                    getRotation());
        }

        drawExtra(batch);

        if (listener.isPressed() && !ShaderUtil.allDark && !Comman.STUDY_IN_USE) {
            batch.setShader(null);
        }

        // The shader is set after drawing, so this button stays bright while actors drawn later
        // are dimmed.
        if (Comman.ROLE_IN_USE) {
            batch.setShader(ShaderUtil.getAllDarkShader());
            ShaderUtil.getAllDarkShader().setUniformf("percent", 0.4f);
        }
    }

    protected void onTouchDown() {
        // Presses are ignored during study mode.
        if (!Comman.STUDY_IN_USE) {
            super.onTouchDown();
        }
    }

}
