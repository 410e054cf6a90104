/*
 * Shows a prize button inside a window that pulses gently while its prize is unlocked but not yet
 * claimed, and grants the prize once when clicked. init must run first to set the unlocked and
 * claimed state and the background. The click task then awards through PrizeManager, marks the
 * owning PrizeWindow and saves the game. Drawing darkens the button while it is locked, or while
 * it is pressed before being claimed, and overlays the "yes" image once claimed.
 */
package com.torvivio.doodle.ui.screen.game.button.window;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.sundry.PrizeManager;
import com.torvivio.doodle.ui.screen.game.button.WindowGameButton;
import com.torvivio.doodle.ui.window.PrizeWindow;

/**
 * 奖励按钮
 */
public class PrizeButton extends WindowGameButton {
    /**
     * 已获取
     */
    private boolean got;
    /**
     * 动画伴随的变量
     */
    private boolean dir;
    /**
     * 引用游戏界面内的顶层界面
     */
    private PrizeWindow prizeWindow;
    /**
     * 是否解锁
     */
    private boolean unlock;
    /**
     * 附带的图片
     */
    private TextureRegion get;

    public PrizeButton(PrizeWindow window, float x, float y) {
        super(x, y);
        this.prizeWindow = window;
        // Runs on click. onTouchDown passes presses through only when the prize is unlocked and
        // unclaimed. Setting the scale back to 1 leaves the button at rest, because act pulses
        // only while got is false.
        setClickTask(new Runnable() {
            @Override
            public void run() {
                got = true;
                //在这儿才真正的奖励
                PrizeManager.getPrize();
                setScale(1f);
                //修改引用以标注已获奖
                PrizeButton.this.prizeWindow.setFlag(true);
                PrizeButton.this.prizeWindow.getGame().getSave().save();
            }
        });
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        //当未完成，需要将其放大，以达到引起注意目的
        if (unlock && !got && !listener.isPressed()) {
            if (!dir) {
                scale(-delta / 6f);
                if (getScaleX() <= 1f) {
                    dir = true;
                }
            } else {
                scale(delta / 6f);
                if (getScaleX() >= 1.05f) {
                    dir = false;
                }
            }
        }
    }

    public void init(boolean unlock, boolean got, TextureRegion background) {
        this.unlock = unlock;
        this.got = got;
        get = Resource.getPrizeRegion("yes");
        super.init(background);
        setExtra(get, getWidth() - 50, -17);
    }

    /**
     * 重绘
     * @param batch
     * @param parentAlpha
     */
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        //若奖励还没有解锁，或者已被按，且是还未被达成的，需要着暗色
        if (!unlock || (listener.isPressed() && !got)) {
            batch.setShader(ShaderUtil.getAllDarkShader());
        }
        batch.draw(backGround, getX(), getY(), getOriginX(), getOriginY(),
                getWidth(), getHeight(), listener.isPressed() ? 1f : getScaleX(),
                listener.isPressed() ? 1f : getScaleY(), getRotation());
        if (got) {
            drawExtra(batch);
        }
        //画完置空shader
        if (!unlock || (listener.isPressed() && !got)) {
            batch.setShader(null);
        }
    }

    /**
     * 未解锁或已获取时不可被按下
     */
    @Override
    protected void onTouchDown() {
        if (unlock && !got)
            super.onTouchDown();
    }
}
