/*
 * Shortcut button that opens the buy-item window and is visible only while the item1 count is
 * zero. It darkens itself while pressed unless the whole screen is already dark or study mode is
 * active. While an item is in use it draws itself undimmed, but leaves the dark shader set on the
 * batch for the actors drawn after it.
 */
package com.torvivio.doodle.ui.screen.game.button;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.ui.screen.GameScreen;

public class MoreItemButton extends GameButton {
    private GameScreen screen;

    public MoreItemButton(GameScreen gameScreen, float initX, float initY) {
        super(initX, initY);
        screen = gameScreen;
        setClickTask(new Runnable() {
            @Override
            public void run() {
                screen.getBuyItemWindow().enter();
            }
        });
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Checked every frame, so the button reappears as soon as the count drops to zero.
        if (Comman.item1.getNumber(false) > 0) {
            this.setVisible(false);
        } else {
            this.setVisible(true);
        }
    }

    public void draw(SpriteBatch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        if (listener.isPressed() && !ShaderUtil.allDark && !Comman.STUDY_IN_USE) {
            batch.setShader(ShaderUtil.getAllDarkShader());
            ShaderUtil.getAllDarkShader().setUniformf("percent", 0.4f);
        }

        // During item use this button draws with no shader, and the dark shader is set again
        // afterwards so the rest of the scene stays dimmed.
        if (Comman.ITEM_IN_USE) {
            batch.setShader(null);
        }

        batch.draw(backGround,
                getX(), getY(),
                getOriginX(), getOriginY(),
                getWidth(), getHeight(),
                getScaleX(), getScaleY(),
                getRotation());

        drawExtra(batch);

        if (listener.isPressed() && !ShaderUtil.allDark && !Comman.STUDY_IN_USE) {
            batch.setShader(null);
        }

        if (Comman.ITEM_IN_USE) {
            batch.setShader(ShaderUtil.getAllDarkShader());
            ShaderUtil.getAllDarkShader().setUniformf("percent", 0.4f);
        }
    }

    protected void onTouchDown() {
        // Skips the parent's touch-down handling during study mode.
        if (!Comman.STUDY_IN_USE) {
            super.onTouchDown();
        }
    }

}
