/*
 * Shows a 100x320 light image that spins clockwise about its bottom centre at 10 degrees per
 * second. init() loads the "light" window region and fades it in over 0.45 s, and quit() fades it
 * out over 0.25 s.
 */
package com.torvivio.doodle.ui.window.success;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.torvivio.doodle.comman.Resource;

public class ShingLight extends Image {


    public ShingLight(float x,float y,float rotation) {
        setSize(100,320);
        // The pivot sits at the bottom centre, so the rotation sweeps the beam around its base.
        setOrigin(getWidth()/2f,0);
        setPosition(x,y);
        setRotation(rotation);
    }

    public void init() {
        clearActions();
        setDrawable(new TextureRegionDrawable(Resource.getWindowRegion("light")));
        getColor().a = 0f;
        addAction(Actions.delay(0f,Actions.fadeIn(0.45f)));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        rotate(- 10 * delta);
    }

    public void quit() {
        addAction(Actions.fadeOut(0.25f));
    }
}
