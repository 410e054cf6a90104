/*
 * Pause button that opens the pause window on every click. It scales from its bottom-left corner,
 * and while pressed it darkens itself unless the screen is already dark or study mode is active.
 */
package com.torvivio.doodle.ui.screen.game.button;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.ui.screen.GameScreen;

public class PauseButton extends GameButton {
    private GameScreen gameScreen;

    public PauseButton(float initX, float initY, GameScreen gameScreen) {
        super(initX, initY);
        this.gameScreen = gameScreen;
    }

    public void init(TextureRegion backGround) {
        super.init(backGround);
        // Puts the origin at the bottom-left corner, so scale and rotation pivot there.
        setOrigin(0f, 0f);
    }

    public void draw(SpriteBatch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        if (listener.isPressed() && !ShaderUtil.allDark && !Comman.STUDY_IN_USE) {
            batch.setShader(ShaderUtil.getAllDarkShader());
            ShaderUtil.getAllDarkShader().setUniformf("percent", 0.4f);
        }
        
        batch.draw(backGround, 
                getX(), getY(), 
                getOriginX(), getOriginY(), 
                getWidth(), getHeight(), 
                getScaleX(), getScaleY(), 
                getRotation());

        drawExtra(batch);

        if (listener.isPressed() && !ShaderUtil.allDark && !Comman.STUDY_IN_USE) {
            // While a tip is showing, the dark shader is left on the batch, so actors drawn later
            // stay dimmed.
            if (!Comman.TIP_IN_USE) {
                batch.setShader(null);
            }
        }
    }

    protected void onClick() {
        // Overrides the click with no clickable check, so the pause window opens on any click.
        gameScreen.getPauseWindow().enter();
    }

}
