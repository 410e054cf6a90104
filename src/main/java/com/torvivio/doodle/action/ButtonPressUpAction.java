/*
 * Animates a GameButton being released. It grows the actor back to its initial size at 160 px/s,
 * keeping it centred. If a task is set, the task runs once at that moment and the action stops
 * there. Otherwise the button wobbles around its initial size with shrinking amplitude and slowing
 * speed. end() jumps to the initial size and position.
 */
package com.torvivio.doodle.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.torvivio.doodle.ui.screen.game.button.GameButton;

public class ButtonPressUpAction extends Action {
    private boolean finish = false;
    private float speed = -160;
    private boolean shake = false;
    private float shakeWidth;
    private float shakeHeight;
    /**
     * Starts at 1, so the first lower target is initial - 8 + 2.5 = initial - 5.5.
     */
    private int shakeCount = 1;
    /**
     * Defaults to false, so the wobble begins by growing toward the upper target.
     */
    private boolean dir;
    private float initX;
    private float initY;
    private float initWidth;
    private float initHeight;
    private Runnable task;
    
    /**
     * Setting a non-null task replaces the wobble. The task runs as soon as the button is back at
     * its initial size.
     */
    public void setTask(Runnable task) {
        this.task = task;
    }

    public ButtonPressUpAction(GameButton gameButton) {
        this.initX      = gameButton.getInitX();
        this.initY      = gameButton.getInitY();
        this.initWidth  = gameButton.getInitWidth();
        this.initHeight = gameButton.getInitHeight();
    }
    
    public void end() {
        if (!finish) {
            actor.setSize(initWidth, initHeight);
            actor.setPosition(initX, initY);
            finish = true;
        }
    }

    @Override
    public boolean act(float delta) {
        if (!finish) {
            if (!shake) {
                actor.setSize(actor.getWidth() - speed * delta, actor.getHeight() - speed * delta);
                actor.translate(speed * delta / 2, speed * delta / 2);
                if (actor.getWidth() >= initWidth && actor.getHeight() >= initHeight) {
                    actor.setSize(initWidth, initHeight);
                    actor.setPosition(initX, initY);
                    shakeWidth  = initWidth  + 8;
                    shakeHeight = initHeight + 8;
                    // The wobble first grows the actor at 200 px/s toward initial + 8.
                    speed = -200;
                    shake = true;
                    if (task != null) {
                        task.run();
                        finish = true;
                        return true;
                    }
                }
            } else {
                actor.setSize(actor.getWidth() - speed * delta, actor.getHeight() - speed * delta);
                actor.translate(speed * delta / 2, speed * delta / 2);
                if (dir) {
                    if (actor.getWidth() <= shakeWidth && actor.getHeight() <= shakeHeight) {
                        actor.setSize(shakeWidth, shakeHeight);
                        actor.setPosition(initX + (initWidth - shakeWidth) / 2f, initY + (initHeight - shakeHeight) / 2f);
                        speed *= -1;
                        shakeCount++;
                        // The next upper target drops by 2.5 px for each count. With count 2 it is
                        // initial + 3, and with count 3 it is initial + 0.5.
                        shakeWidth  = initWidth  + 8 - shakeCount * 2.5f;
                        shakeHeight = initHeight + 8 - shakeCount * 2.5f;
                        dir = false;
                    }
                } else {
                    if (actor.getWidth() >= shakeWidth && actor.getHeight() >= shakeHeight) {
                        actor.setSize(shakeWidth, shakeHeight);
                        actor.setPosition(initX - (shakeWidth - initWidth) / 2, initY - (shakeHeight - initHeight) / 2f);
                        // Lower targets rise by 2.5 px per count: initial - 5.5, then - 3, then -
                        // 0.5.
                        shakeWidth  = initWidth  - 8 + shakeCount * 2.5f;
                        shakeHeight = initHeight - 8 + shakeCount * 2.5f;
                        // Flips direction and slows by a quarter on each peak. Starting from 200,
                        // the speeds are 150, 112.5 and then 84.375 px/s.
                        speed *= -0.75f;
                        dir = true;
                        // Finishes on the first upper-target check after the third lower target,
                        // back at the initial size.
                        if (shakeCount == 4) {
                            end();
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }
}
