/*
 * Cloud image that drifts sideways without end: big clouds move right and small ones left at a
 * random speed, wrapping from past 500 back to -200 or the reverse, always at the starting y. init
 * loads the region and must be called before drawing.
 */
package com.torvivio.doodle.ui.screen.game.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.GameUtil;

public class Cloud extends Widget {
    private boolean big;
    private float initX, initY;
    private float speed;
    private TextureRegion region;

    public Cloud(boolean big, float initX, float initY) {
        this.big = big;
        this.initX = initX;
        this.initY = initY;
        // nextInt(6) gives 0 to 5, so the speed is 7 to 12 units per second.
        speed = GameUtil.random.nextInt(6) + 7;
        setPosition(this.initX, this.initY);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        translate(big ? speed * delta : -speed * delta, 0);
        if (getX() > 500)
            setPosition(-200, initY);
        else if (getX() < -200)
            setPosition(500, initY);
    }

    public void init() {
        region = Resource.getMainRegion(big ? "cloudb" : "clouds");
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        if (getX() + getWidth() < 0 && getX() > 480) return;
        batch.draw(region, getX(), getY());
    }
}
