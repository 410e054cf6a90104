/*
 * Animates a GameButton being pressed down. It shrinks the actor by 16 px on each side at 160
 * px/s, translating by half the change so the centre stays fixed. It then bounces between the
 * pressed size and slightly larger sizes. end() jumps straight to the final pressed size and
 * position.
 */
package com.torvivio.doodle.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.torvivio.doodle.ui.screen.game.button.GameButton;

public class ButtonPressDownAction extends Action {
    private boolean finish = false;
    /**
     * Size changes by speed * delta each frame. A positive speed shrinks the actor and a negative
     * speed grows it.
     */
    private float speed = 160;
    private boolean shake = false;
    private float shakeWidth;
    private float shakeHeight;
    private int shakeCount = 0;
    private float initX;
    private float initY;
    private float initWidth;
    private float initHeight;
    private float targetWidth;
    private float targetHeight;

    public ButtonPressDownAction(GameButton gameButton) {
        this.initX      = gameButton.getInitX();
        this.initY      = gameButton.getInitY();
        this.initWidth  = gameButton.getInitWidth();
        this.initHeight = gameButton.getInitHeight();
        // The pressed target is 16 px smaller in both dimensions. For example, a 100×60 button
        // ends at 84×44.
        targetWidth     = initWidth  - 16;
        targetHeight    = initHeight - 16;
    }
    
    public void end() {
        if (!finish) {
            actor.setSize(targetWidth, targetHeight);
            // Centres the smaller size inside the original rectangle. With width 100 and target
            // 84, x becomes initX + 8.
            actor.setPosition(initX + (initWidth - targetWidth) / 2f, initY + (initHeight - targetHeight) / 2f);
            finish = true;
        }
    }

    @Override
    public boolean act(float delta) {
        if (!finish) {
            if (!shake) {
                actor.setSize(actor.getWidth() - speed * delta, actor.getHeight() - speed * delta);
                actor.translate(speed * delta / 2, speed * delta / 2);
                if (actor.getWidth() <= targetWidth && actor.getHeight() <= targetHeight) {
                    actor.setSize(targetWidth, targetHeight);
                    actor.setPosition(initX + (initWidth - targetWidth) / 2f, initY + (initHeight - targetHeight) / 2f);
                    shakeWidth  = targetWidth  + 4;
                    shakeHeight = targetHeight + 4;
                    // A speed of -50 makes the same size formula grow the actor at 50 px/s for the
                    // bounce.
                    speed = -50;
                    shake = true;
                }
            } else {
                actor.setSize(actor.getWidth() - speed * delta, actor.getHeight() - speed * delta);
                actor.translate(speed * delta / 2, speed * delta / 2);
                if (actor.getWidth() >= shakeWidth && actor.getHeight() >= shakeHeight) {
                    actor.setSize(shakeWidth - 0.01f, shakeHeight - 0.01f);
                    actor.setPosition(initX + (initWidth - shakeWidth) / 2f, initY + (initHeight - shakeHeight) / 2f);
                    speed *= -1;
                    shakeCount++;
                } else if (actor.getWidth() <= targetWidth && actor.getHeight() <= targetHeight) {
                    actor.setSize(targetWidth, targetHeight);
                    actor.setPosition(initX + (initWidth - targetWidth) / 2f, initY + (initHeight - targetHeight) / 2f);
                    // Each bounce peak is one pixel lower than the last. shakeCount counts the
                    // peaks reached so far, so the peaks are target+4, target+3 and target+2.
                    shakeWidth  = targetWidth  + 4 - shakeCount * 1;
                    shakeHeight = targetHeight + 4 - shakeCount * 1;
                    speed *= -1;
                    // The action finishes on the return to the pressed size after the third peak,
                    // leaving the actor at exactly the target size.
                    if (shakeCount == 3) {
                        finish = true;
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

}
