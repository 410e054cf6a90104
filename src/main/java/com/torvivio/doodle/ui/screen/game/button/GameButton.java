/*
 * Image button with a touch flow: a touch plays a sound and a press-down animation, and a lift or
 * click plays a press-up animation that may run a follow-up task. An inner listener forwards
 * pointer-0 events to overridable hooks. Its useful flag marks a press that is still live, so each
 * press takes at most one press-up path. pressDownAction and pressUpAction track the animations,
 * and clearPressAction drops stale ones before a new one is added. Subclasses extend the button
 * through drawExtra and the on* hooks.
 */
package com.torvivio.doodle.ui.screen.game.button;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.action.ButtonPressDownAction;
import com.torvivio.doodle.action.ButtonPressUpAction;
import com.torvivio.doodle.comman.SoundResource;
import com.torvivio.doodle.comman.util.ShaderUtil;

public class GameButton extends Button
{
    /**
     * When false, every on* hook ignores input, so no sound, animation or task runs.
     */
    protected boolean clickable = true;
    protected float initX, initY;
    protected float initWidth, initHeight;
    protected TextureRegion backGround;
    protected Runnable afterUpTask;
    protected Runnable clickTask;
    protected GameButtonListener listener;
    protected ButtonPressDownAction pressDownAction;
    protected ButtonPressUpAction pressUpAction;

    public GameButton(float x, float y)
    {
        initX = x;
        initY = y;
        setPosition(x, y);
        initListener();
    }

    protected void initListener()
    {
        listener = new GameButtonListener();
        addListener(listener);
    }

    public void init(TextureRegion backGround)
    {
        this.backGround = backGround;
        initWidth = backGround.getRegionWidth();
        initHeight = backGround.getRegionHeight();
        // Origin at the centre, so scaling and rotation pivot around the middle of the image.
        setOrigin(initWidth / 2, initHeight / 2);
        setSize(initWidth, initHeight);
    }

    /**
     * Lets the drawn size differ from the region, which is then stretched to initWidth by
     * initHeight.
     */
    public void init(TextureRegion backGround, float initWidth, float initHeight)
    {
        this.backGround = backGround;
        this.initWidth = initWidth;
        this.initHeight = initHeight;
        setOrigin(initWidth / 2, initHeight / 2);
        setSize(initWidth, initHeight);
    }


    @Override
    public void draw(SpriteBatch spriteBatch, float parentAlpha)
    {
        final Color c = getColor();
        spriteBatch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        // The dark shader at 0.4 marks the pressed state. It is skipped while ShaderUtil.allDark
        // is set. The same test below decides whether to clear the shader, so it is reset only
        // when this method set it.
        if (listener.isPressed() && !ShaderUtil.allDark)
        {
            spriteBatch.setShader(ShaderUtil.getAllDarkShader());
            ShaderUtil.getAllDarkShader().setUniformf("percent", 0.4f);
        }
        spriteBatch.draw(backGround, getX(), getY(), getOriginX(), getOriginY(),
                getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        drawExtra(spriteBatch);
        if (listener.isPressed() && !ShaderUtil.allDark)
        {
            spriteBatch.setShader(null);
        }
    }

    protected void drawExtra(SpriteBatch spriteBatch)
    {

    }

    /**
     * Starts a fresh press: ends any running press-up animation, drops leftover press actions and
     * begins the press-down animation.
     */
    protected void onTouchDown()
    {
        if (clickable)
        {
            SoundResource.playButton();
            listener.useful = true;
            if (pressUpAction != null)
            {
                pressUpAction.end();
            }
            clearPressAction();
            pressDownAction = new ButtonPressDownAction(this);
            addAction(pressDownAction);
        }
    }

    protected void onTouchDrag()
    {
        // Cancels a live press when pointer 0 is still down but the button no longer reports
        // itself pressed. cancel stops the listener from reporting a click, and the press-up
        // animation then runs without afterUpTask.
        if (clickable && Gdx.input.isTouched(0) && !super.isPressed() && listener.useful)
        {
            listener.useful = false;
            listener.cancel();
            if (pressDownAction != null)
            {
                pressDownAction.end();
            }
            pressUpAction = new ButtonPressUpAction(this);
            clearPressAction();
            addAction(pressUpAction);
        }
    }

    protected void onTouchUp(InputEvent event)
    {
        // ClickListener calls clicked from inside touchUp, so on a normal tap onClick clears
        // useful first and this branch is skipped. It runs only for a release that was not a
        // click.
        if (clickable && listener.useful)
        {
            listener.useful = false;
            pressUpAction = new ButtonPressUpAction(this);
            pressUpAction.setTask(afterUpTask);
            clearPressAction();
            addAction(pressUpAction);
        }
    }

    protected void onClick()
    {
        if (clickable && listener.useful)
        {
            if (pressDownAction != null)
            {
                pressDownAction.end();
            }
            listener.useful = false;
            pressUpAction = new ButtonPressUpAction(this);
            pressUpAction.setTask(afterUpTask);
            clearPressAction();
            addAction(pressUpAction);
            // clickTask runs right away, while afterUpTask waits for the press-up action.
            if (clickTask != null)
            {
                clickTask.run();
            }
        }
    }

    protected void clearPressAction()
    {
        Array<Action> acts = this.getActions();
        for (Action action : acts)
        {
            // Only press animations are removed; other actions keep running.
            if (action instanceof ButtonPressUpAction || action instanceof ButtonPressDownAction)
            {
                action.setActor(null);
                acts.removeValue(action, true);
            }
        }
    }

    @Override
    public void clearActions()
    {
        // super removed the tracked press actions, so the references are dropped and later end()
        // calls do not reach them.
        super.clearActions();
        pressDownAction = null;
        pressUpAction = null;
    }

    /**
     * True when any non-press action is running; touchDown refuses presses while this holds.
     */
    private boolean hasOtherAction()
    {
        Array<Action> acts = this.getActions();
        for (Action action : acts)
        {
            if (!(action instanceof ButtonPressUpAction) && !(action instanceof ButtonPressDownAction))
            {
                return true;
            }
        }
        return false;
    }

    public class GameButtonListener extends ClickListener
    {
        boolean useful;

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
        {
            // Returning false refuses the touch, so this listener gets no drag, up or click events
            // for it.
            if (pointer == 0 && !hasOtherAction())
            {
                onTouchDown();
                return super.touchDown(event, x, y, pointer, button);
            } else
            {
                return false;
            }
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer)
        {
            if (pointer == 0)
            {
                super.touchDragged(event, x, y, pointer);
                onTouchDrag();
            }
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button)
        {
            if (pointer == 0)
            {
                super.touchUp(event, x, y, pointer, button);
                onTouchUp(event);
            }
        }

        @Override
        public void clicked(InputEvent event, float x, float y)
        {
            onClick();
        }

    }

    public float getInitX()
    {
        return initX;
    }

    public float getInitY()
    {
        return initY;
    }

	public float getInitWidth() {
		return initWidth;
	}

	public float getInitHeight() {
		return initHeight;
	}

	public void setClickable(boolean clickable)
	{
		this.clickable=clickable;
	}
	
	public boolean isClickable()
	{
		return clickable;
	}

	public void setAfterUpTask(Runnable afterUpTask)
	{
		this.afterUpTask=afterUpTask;
	}
	
	public void setClickTask(Runnable clickTask)
	{
		this.clickTask=clickTask;
	}

	public void setInitX(float x) {
		this.initX=x;
		
	}
	
	public void setInitY(float y) {
		this.initY=y;
		
	}
}
