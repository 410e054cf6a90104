/*
 * Shows the level goal as a banner that slides in, pauses and slides out, then runs a
 * GoalTipAction. init builds the message from the map's target, sizes the widget to its background
 * and queues the animation. act advances the animation and updates the shared dim level, and draw
 * paints the background, the level-type icon and the wrapped text. init must run before the first
 * draw, because it sets the regions, the text and its bounds.
 */
package com.torvivio.doodle.ui.screen.game.widget;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.torvivio.doodle.action.GoalTipAction;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.FontResource;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.I18nUtil;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.domain.target.Target;
import com.torvivio.doodle.ui.screen.game.GameMap;

public class GoalTip extends Widget{

    private BitmapFont font;
    private Target target;
    private String msg;
    private TextureRegion backGround;
    private TextureRegion type;
    private BitmapFont.TextBounds bounds;

    /**
     * Dim level taken from the tip's distance to its resting spot: 0.4 when it is centered, rising
     * toward 1 as it moves away. It is static, so it can be read without an instance.
     */
    public static float shaderPercent = 1f;

    public GoalTip() {
        font = FontResource.getTipFont();
        setTouchable(Touchable.disabled);
    }

    public void init(GameMap gameMap){
        target = gameMap.getTarget();
        backGround = Resource.getTopRegion("bg");
        setSize(backGround.getRegionWidth(),backGround.getRegionHeight());
        // Drops any animation left from an earlier init, so only the new sequence runs.
        clearActions();
        type = Resource.getSelectRegion("leveltype" + gameMap.getGameScreen().getGame().getSave().getLevelType(gameMap.stageNo));
        // The tip starts above the 800-high view, centered in a 480-wide one. It drops to the
        // vertical center in 0.6 s, waits 1.3 s, moves down to -450 in 0.8 s, and then runs
        // GoalTipAction.
        setPosition((480f - backGround.getRegionWidth()) / 2f,850);
        addAction(Actions.sequence(Actions.moveTo(getX(),(800 - getHeight()) / 2,0.6f, Interpolation.circleOut),Actions.delay(1.3f, Actions.moveTo(getX(),-450,0.8f,Interpolation.fade)),new GoalTipAction(gameMap)));

        // Each target type picks the string key "tip_" plus its enum name and passes the arguments
        // that text needs, such as the goal message and the step or time limit.
        switch (target.getType()){
            case scoreStep:
                // When more than 1000 steps are left, the special variant of the text is used.
                if(target.getStepLeft() > 1000){
                    msg = I18nUtil.str("tip_special_" + target.getType().name(),target.getGoalMessage(),target.getStepLimit() + "");
                }else{
                    msg = I18nUtil.str("tip_" + target.getType().name(),target.getGoalMessage(),target.getStepLimit() + "");
                }
                break;
            case scoreTime:
                msg = I18nUtil.str("tip_" + target.getType().name(),target.getGoalMessage(),(int) target.getTimeLimit() + "");
                break;
            case eliminateCandyStep:
                msg = I18nUtil.str("tip_" + target.getType().name(),target.getMessage(),target.getStepLimit()+ "");
                break;
            case eliminateCandyTotalNumStep:
                msg = I18nUtil.str("tip_" + target.getType().name(),target.getMessage());
                break;
            case eliminateCandyLengthStep:
                msg = I18nUtil.str("tip_" + target.getType().name(),target.getStepLimit()+ "");
                break;
            case eliminateCandyBySequenceStep:
                msg = I18nUtil.str("tip_" + target.getType().name(),target.getMessage(),target.getStepLimit()+ "");
                break;
            case dropStep:
                msg = I18nUtil.str("tip_" + target.getType().name());
                break;
            case eliminateBlockStep:
                msg = I18nUtil.str("tip_" + target.getType().name(),target.getStepLimit()+ "");
                break;
            case boss:
                msg = I18nUtil.str("tip_" + target.getType().name(),target.getStepLimit()+ "");
                break;
            case genSpecialStep:
                msg = I18nUtil.str("tip_" + target.getType().name(),target.getMessage(),target.getStepLimit()+ "");
                break;
            case trapStep:
                msg = I18nUtil.str("tip_" + target.getType().name());
                break;
        }
        // Measured at 329 px wide, the same width draw wraps to, so draw can center the text
        // vertically.
        bounds = font.getWrappedBounds(msg,329);
    }

    public void show(){
        Comman.TIP_IN_USE = true ;
        shaderPercent = 1f ;
    }

    private void calculateWindowPercent(){
        // Example with height 200: the resting y is 300. At the start y of 850 the distance is
        // 550, giving 1 - (1 - 550/800) * 0.6 = 0.8125. At y 300 the result is 0.4.
        shaderPercent = 1f - (1 - Math.abs(getY() - (800 - getHeight()) / 2) / 800f) * 0.6f;
    }


    @Override
    public void act(float delta) {
        // While everything is dark, the dim level is not updated and the actions do not advance,
        // so the animation pauses.
        if(!ShaderUtil.allDark){
            calculateWindowPercent();
            super.act(delta);
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        if(!ShaderUtil.allDark){
            // Clearing the shader draws the tip unshaded over a dimmed scene; when everything is
            // dark, the current shader is kept.
            batch.setShader(null);
        }
        batch.draw(backGround,getX(),getY());
        batch.draw(type,getX() + 23,getY() + 11,89,92);
        // The y works out to getY() + (background height + text height) / 2 + 1, which centers the
        // text block in the background.
        font.drawWrapped(batch,msg,getX() + 110,getY() + (backGround.getRegionHeight() - bounds.height) / 2 + 26 + bounds.height - 25,329);
    }

}
