/*
 * Pause overlay for the game screen, built from five buttons that slide and wobble into place and
 * slide back out. enter() or enterImm() adds the window to the stage, pauses the game music and
 * sets ShaderUtil.allDark. act() moves time between 0 and MAX_ACTION_TIME, and
 * calculateWindowPercent() turns it into a value. quit() plays the exit, then runs the pending
 * eventTask once. The window's own action list is a busy flag: enter(), quit() and both button
 * tasks do nothing while it holds an action.
 */
package com.torvivio.doodle.ui.window;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.SoundResource;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.domain.TargetType;
import com.torvivio.doodle.domain.target.Target;
import com.torvivio.doodle.sundry.LifeManager;
import com.torvivio.doodle.ui.screen.GameScreen;
import com.torvivio.doodle.ui.screen.game.button.WindowGameButton;
import com.torvivio.doodle.ui.screen.game.button.window.MusicButton;
import com.torvivio.doodle.ui.screen.game.button.window.SoundButton;

/**
 * The coordinates given to the buttons here are their resting positions; enter() and quit() move
 * them away from these and back.
 */
public class PauseWindow extends GameWindow {
    private WindowGameButton home;
    private WindowGameButton retry;
    private WindowGameButton play;
    private WindowGameButton music;
    private WindowGameButton sound;

    private int inAction; // 0-已进入 1-进入中 2-退出中 -1-已退出
    private float time;
    private static final float MAX_ACTION_TIME = 0.35f;

    public PauseWindow(GameScreen gameScreen) {
        super(gameScreen);

        home = new WindowGameButton(90, 119);
        retry = new WindowGameButton(261.5f, 119);
        play = new WindowGameButton(127, 260);
        music = new MusicButton(gameScreen.getGame(), 45, 530);
        sound = new SoundButton(332, 528);
        // Covers the whole 480x800 stage from the origin.
        setSize(480, 800);
        setPosition(0, 0);
        this.addActor(home);
        this.addActor(retry);
        this.addActor(play);
        this.addActor(music);
        this.addActor(sound);

        // Continue only closes the window; quit() itself ignores taps while the window is busy.
        play.setAfterUpTask(new Runnable() {
            @Override
            public void run() {
                quit();
            }
        });

        retry.setAfterUpTask(new RetryButtonTask());
        home.setAfterUpTask(new QuitButtonTask());
    }

    @Override
    public void init() {
        home.init(Resource.getWindowRegion("home"));
        retry.init(Resource.getWindowRegion("smallretry"));
        play.init(Resource.getWindowRegion("continue"));
        music.init(Resource.getWindowRegion("music"));
        sound.init(Resource.getWindowRegion("sound"));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (inAction == 1) {
            time += delta;
            if (time >= MAX_ACTION_TIME) {
                time = MAX_ACTION_TIME;
                inAction = 0;
            }
        } else if (inAction == 2) {
            time -= delta;
            if (time <= 0) {
                time = 0;
                inAction = -1;
            }
        }
    }



    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // The default shader and normal tint are restored before the children are drawn, so the
        // buttons do not carry over the batch's earlier shader or colour.
        batch.setShader(null);
        batch.setColor(Comman.NORMAL_COLOR);
        super.draw(batch, parentAlpha);
    }

    @Override
    public void enter() {
        // Entry is refused while the window is still busy or while either the skill or tip flag in
        // Comman is set.
        if(getActions().size == 0&&!Comman.SKILL_IN_USE&&!Comman.TIP_IN_USE) {
            // 暂停音乐
            SoundResource.pauseGameMusic();
            gameScreen.getStage().addActor(this);
            ShaderUtil.allDark = true;
            game.handler.showBottomView();
            setVisible(true);
            inAction = 1;
            time = 0;
            // This delay has no effect of its own, but it keeps getActions() non-empty for 0.35 s,
            // so quit() and the button tasks ignore taps until the slide-in ends.
            this.addAction(Actions.delay(MAX_ACTION_TIME));
            play.clearAllActions();
            play.setPosition(127, 800);
            // Each button overshoots its rest spot, easing in 0.25 s, then settles back in 0.10 s;
            // the total of 0.35 s matches MAX_ACTION_TIME. Here play falls from y 800 to 245, then
            // rises to 260.
            play.addAction(Actions.sequence(Actions.moveTo(127, 245, 0.25f, Interpolation.circleOut), Actions.moveTo(127, 260, 0.10f, Interpolation.linear)));
            // The squash-and-stretch runs at the same time as the move and lasts
            // 0.18+0.14+0.10+0.10+0.06 = 0.58 s, longer than the slide.
            play.addAction(Actions.parallel(Actions.sequence(Actions.scaleTo(1.2f, 0.8f, 0.18f),Actions.scaleTo(0.9f, 1.1f, 0.14f), Actions.scaleTo(1.05f, 0.95f, 0.10f), Actions.scaleTo(0.95f, 1.05f, 0.10f), Actions.scaleTo(1f, 1f, 0.06f))));
            home.setPosition(-100, 119);
            home.addAction(Actions.sequence(Actions.moveTo(100, 119, 0.25f, Interpolation.circleOut), Actions.moveTo(90, 119, 0.10f, Interpolation.linear)));
            home.addAction(Actions.parallel(Actions.sequence(Actions.scaleTo(1.2f, 0.8f, 0.18f),Actions.scaleTo(0.9f, 1.1f, 0.14f), Actions.scaleTo(1.05f, 0.95f, 0.10f), Actions.scaleTo(0.95f, 1.05f, 0.10f), Actions.scaleTo(1f, 1f, 0.06f))));
            retry.setPosition(580, 119);
            retry.addAction(Actions.sequence(Actions.moveTo(251.5f, 119, 0.25f, Interpolation.circleOut), Actions.moveTo(261.5f, 119, 0.10f, Interpolation.linear)));
            retry.addAction(Actions.parallel(Actions.sequence(Actions.scaleTo(1.2f, 0.8f, 0.18f),Actions.scaleTo(0.9f, 1.1f, 0.14f), Actions.scaleTo(1.05f, 0.95f, 0.10f), Actions.scaleTo(0.95f, 1.05f, 0.10f), Actions.scaleTo(1f, 1f, 0.06f))));
            music.setPosition(-100, 530);
            music.addAction(Actions.sequence(Actions.moveTo(55, 530, 0.25f, Interpolation.circleOut), Actions.moveTo(45, 530, 0.10f, Interpolation.linear)));
            music.addAction(Actions.parallel(Actions.sequence(Actions.scaleTo(1.2f, 0.8f, 0.18f),Actions.scaleTo(0.9f, 1.1f, 0.14f), Actions.scaleTo(1.05f, 0.95f, 0.10f), Actions.scaleTo(0.95f, 1.05f, 0.10f), Actions.scaleTo(1f, 1f, 0.06f))));
            sound.setPosition(580, 528);
            sound.addAction(Actions.sequence(Actions.moveTo(322, 528, 0.25f, Interpolation.circleOut), Actions.moveTo(332, 528, 0.10f, Interpolation.linear)));
            sound.addAction(Actions.parallel(Actions.sequence(Actions.scaleTo(1.2f, 0.8f, 0.18f),Actions.scaleTo(0.9f, 1.1f, 0.14f), Actions.scaleTo(1.05f, 0.95f, 0.10f), Actions.scaleTo(0.95f, 1.05f, 0.10f), Actions.scaleTo(1f, 1f, 0.06f))));
        }
    }

    /**
     * Opens the window with the buttons already in place and with no entry delay, so quit() works
     * at once; unlike enter(), it does not check the tip flag.
     */
    public void enterImm() {
        if(getActions().size == 0&&!Comman.SKILL_IN_USE) {
            // 暂停音乐
            SoundResource.pauseGameMusic();

            gameScreen.getStage().addActor(this);
            ShaderUtil.allDark = true;
            game.handler.showBottomView();
            setVisible(true);
            inAction = 1;
            time = 0;
            play.clearActions();
            home.clearActions();
            retry.clearActions();
            music.clearActions();
            sound.clearActions();
            play.setPosition(127, 260);
            home.setPosition(90, 119);
            retry.setPosition(261.5f, 119);
            music.setPosition(45, 530);
            sound.setPosition(332, 528);
        }
    }



    class QuitButtonTask implements Runnable {
        @Override
        public void run() {
            // A tap that quit() would ignore, during the entry delay or an exit, queues nothing.
            if (getActions().size != 0) return;
            quit();
            // The task is assigned after quit() returns. This works because quit() only schedules
            // and reads eventTask 0.35 s later.
            eventTask = new Runnable() {

                @Override
                public void run() {
                    // A life is charged for any scoreTime target, and for other targets only once
                    // a step has been used. For example, stepLimit 20 with stepLeft 20 costs
                    // nothing, while stepLeft 18 costs one life.
                    Target target = gameScreen.getGameMap().getTarget();
                    if (target.getType() == TargetType.scoreTime) {
                        LifeManager.decreaseLife();
                    } else if (target.getStepLeft() != target.getStepLimit()) {
                        LifeManager.decreaseLife();
                    }
                    getGameScreen().getGameMap().finish = true;
                    SoundResource.stopFailMusic();
                    getGameScreen().getGame().setFadeScreen(getGameScreen());
                    getGameScreen().getGame().goToSelectLevelScreen(-1);
                }
            };
        }
    }

    class RetryButtonTask implements Runnable {
        @Override
        public void run() {
            if (getActions().size != 0) return;
            quit();
            eventTask = new Runnable() {
                @Override
                public void run() {
                    // Empties the window's action list, which enter() and quit() use as their busy
                    // flag.
                    PauseWindow.this.clearActions();
                    // With no lives left, the buy-life window opens instead, and its event task
                    // reopens this pause window afterwards.
                    if (LifeManager.life > 0) {
                        getGameScreen().getGameMap().finish = true;
                        Target target = gameScreen.getGameMap().getTarget();
                        if (target.getType() == TargetType.scoreTime) {
                            LifeManager.decreaseLife();
                        } else if (target.getStepLeft() != target.getStepLimit()) {
                            LifeManager.decreaseLife();
                        }
                        SoundResource.stopFailMusic();
                        gameScreen.retry();
                    } else {
                        getGame().buyLifeWindow.setEventTask(new Runnable() {
                            @Override
                            public void run() {
                                PauseWindow.this.enter();
                            }
                        });
                        getGame().buyLifeWindow.enter();
                        getGameScreen().getStage().addActor(getGame().buyLifeWindow);
                    }
                }
            };
        }
    }

    @Override
    public void quit() {
        if(getActions().size == 0){
            inAction = 2;
            // Starting from MAX_ACTION_TIME lets act() count down to 0 over the same 0.35 s that
            // the delayed callback waits.
            time = MAX_ACTION_TIME;
            try {
                SoundResource.playGameMusic();

                // After 0.35 s the callback clears the darkening and takes the window off the
                // stage. It then runs eventTask, if set, once and clears it, so a later quit()
                // cannot repeat it.
                this.addAction(Actions.delay(MAX_ACTION_TIME, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        ShaderUtil.allDark = false;
                        remove();
                        if (eventTask != null) {
                            eventTask.run();
                            eventTask = null;
                        }
                    }
                })));
                // Each exit first pulls back to the overshoot point in 0.10 s, then leaves the
                // screen in 0.25 s; the total equals the 0.35 s delay above.
                play.addAction(Actions.sequence(Actions.moveTo(127, 245, 0.10f, Interpolation.linear), Actions.moveTo(127, 800, 0.25f, Interpolation.linear)));
                home.addAction(Actions.sequence(Actions.moveTo(100, 119, 0.10f, Interpolation.linear), Actions.moveTo(-100, 119, 0.25f, Interpolation.linear)));
                retry.addAction(Actions.sequence(Actions.moveTo(251.5f, 119, 0.10f, Interpolation.linear), Actions.moveTo(580, 119, 0.25f, Interpolation.linear)));
                music.addAction(Actions.sequence(Actions.moveTo(55, 530, 0.10f, Interpolation.linear), Actions.moveTo(-100, 530, 0.25f, Interpolation.linear)));
                sound.addAction(Actions.sequence(Actions.moveTo(322, 528, 0.10f, Interpolation.linear), Actions.moveTo(580, 528, 0.25f, Interpolation.linear)));

                game.handler.hideBottomView();
            } catch (Exception e) {
                Gdx.app.error("applog", e.getMessage(), e);
            }
        }
    }

    @Override
    public float calculateWindowPercent() {
        // Maps time from 0 to 0.35 onto a value from 1 down to 0.4. For example, time 0.175 gives
        // 1 - 0.6 * 0.5 = 0.7.
        return 1 - 0.6f * (time / MAX_ACTION_TIME);
    }
}
