/*
 * Shows a continue button that squashes and stretches in bursts of two bounces followed by a
 * two-second pause, repeating while it is not pressed and has no running actions. A press restarts
 * the pause.
 */
package com.torvivio.doodle.ui.screen.game.button.window;

import com.torvivio.doodle.ui.screen.game.button.WindowGameButton;

/**
 * 游戏失败等等窗口中的继续游戏按钮类
 * 主要特色就是大大小小的跳动。。。
 */
public class WindowPlayButton extends WindowGameButton {
    /**
     * 动画伴随变量
     */
    private boolean dir = true;
    private int count;
    private float time;
    private boolean sleep;

    public WindowPlayButton(float x, float y) {
        super(x, y);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        //非按下，且无活动才有跳动。
        if (!listener.isPressed() && getActions().size == 0) {
            if (sleep) {
                time += delta;
                if (time > 2) {
                    sleep = false;
                    count = 0;
                }
            } else if (!dir) {
                scale(-delta / 1.5f, delta / 1.5f);
                if (getScaleX() <= 1f) {
                    dir = true;
                    count++;
                    if (count == 4) {
                        sleep = true;
                        time = 0;
                    }
                }
            } else {
                scale(delta / 1.5f, -delta / 1.5f);
                if (getScaleX() >= 1.1f) {
                    dir = false;
                    count++;
                }
            }
        }
    }

    /**
     * 当按钮按下的时，需重置动画变量
     */
    @Override
    protected void onTouchDown() {
        super.onTouchDown();
        sleep = true;
        dir = true;
        time = 0;
    }
}
