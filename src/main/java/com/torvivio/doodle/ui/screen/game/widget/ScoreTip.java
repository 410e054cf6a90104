/*
 * A pooled floating score popup. getInstance takes an instance from the pool, fills it with digit
 * images and resets its fade state. act makes it rise, hold and fade, then removes it and returns
 * it to the pool.
 */
package com.torvivio.doodle.ui.screen.game.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.torvivio.doodle.comman.Resource;

public class ScoreTip extends Widget {

    private float lastX;
    private Array<TextureRegion> regions = new Array<TextureRegion>();
    private float holdTime;

    public ScoreTip() {
        setTouchable(Touchable.disabled);
    }

    public static ScoreTip getInstance(float x, float y, int score){
        Pool<ScoreTip> scoreTipPool = Pools.get(ScoreTip.class);
        ScoreTip tip = scoreTipPool.obtain();
        tip.setPosition(x,y);

        // Pooled tips are reused, so the old digits, alpha and hold time are reset here.
        tip.regions.clear();
        // Digits are collected least significant first: 472 gives 2, 7, then 4, which is reversed
        // to 4, 7, 2.
        while(score >= 10){
            tip.regions.add(Resource.getGameRegion("s" + score % 10));
            score = score / 10;
        }

        tip.regions.add(Resource.getGameRegion("s" + score));
        tip.regions.reverse();

        float width = 0;
        for(TextureRegion tr : tip.regions){
            width += tr.getRegionWidth();
        }
        tip.setSize(width,38);
        tip.setOrigin(tip.getWidth() / 2,tip.getHeight() / 2);
        // Centers the number in a 78-px slot that starts at the given x.
        tip.translate((78 - width) / 2,0);
        tip.getColor().a = 1;
        tip.holdTime = 0;
        return tip;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if(getColor().a > 0){
            if(holdTime < 0.3f){
                holdTime += delta;
            }else{
                // After 0.3 s at full opacity, alpha drops by 3 per second, so the tip vanishes in
                // about a third of a second. It rises 30 px per second the whole time.
                getColor().a -= 3 * delta;
                if(getColor().a <= 0){
                    remove();
                    // Detaches the tip from its parent before returning it to the pool for reuse.
                    Pools.get(ScoreTip.class).free(this);
                }
            }
            translate(0,30 * delta);
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        batch.setColor(getColor());
        lastX = 0;
        for(int i = 0; i < regions.size; i++){
            TextureRegion region = regions.get(i);
            // Each digit's origin is shifted by its offset, so scale and rotation pivot on the
            // center of the whole number.
            batch.draw(region,getX() + lastX,getY(),
                    getOriginX() - lastX,getOriginY(),
                    region.getRegionWidth(),region.getRegionHeight(),
                    getScaleX(),getScaleY(),getRotation());
            lastX += region.getRegionWidth();

        }
    }

}
