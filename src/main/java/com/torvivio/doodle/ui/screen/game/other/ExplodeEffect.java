/*
 * Plays a short explosion animation centred on a grid cell, built from four texture regions. The
 * frame advances every 0.04 seconds in act and is shown in draw. After the fourth frame appears,
 * the widget fades and grows until it removes itself from its parent.
 */
package com.torvivio.doodle.ui.screen.game.other;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.game.Col;

public class ExplodeEffect extends Widget {

    private TextureRegion b1;
    private TextureRegion b2;
    private TextureRegion b3;
    private TextureRegion b4;

    private int index;
    private float time;


    public ExplodeEffect(Block block) {
        setSize(60, 60);
        // Centres the 60x60 widget over the block using the block's own size and its column and
        // row position.
        setPosition(block.getCol().getX() + (block.getWidth() - getWidth()) / 2, block.getCol().getRow().getY() + (block.getHeight() - getHeight()) / 2);
        setOrigin(getWidth() / 2, getHeight() / 2);
        initTextureRegion();
    }

    public ExplodeEffect(Col col) {
        setSize(60, 60);
        // With no block, fixed cell sizes are used: for example, (78 - 60) / 2 = 9 horizontally
        // and (79 - 60) / 2 = 9.5 vertically.
        setPosition(col.getX() + (78 - getWidth()) / 2, col.getRow().getY() + (79 - getHeight()) / 2);
        // A centred origin makes the later growth in act expand around the middle, because draw
        // passes this origin to the batch.
        setOrigin(getWidth() / 2, getHeight() / 2);
        initTextureRegion();
    }

    private void initTextureRegion() {
        b1 = Resource.getGameRegion("b1");
        b2 = Resource.getGameRegion("b2");
        b3 = Resource.getGameRegion("b3");
        b4 = Resource.getGameRegion("b4");
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Time carries over so frame timing stays steady; since only 0.04 is taken per call, a
        // long delta still advances just one frame.
        time += delta;
        if (index == 3) {
            // last frame: fade out while growing, then remove
            getColor().a -= delta * 4;
            scale(delta * 4);
            if (getScaleX() > 2) {
                remove();
            }
        } else {
            if (time > 0.04f) {
                time -= 0.04f;
                index = (index < 3) ? index + 1 : 3;
            }
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        Color color = getColor();
        // The actor's tint is combined with the parent's alpha so the fade in act shows on screen.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        TextureRegion region = null;
        switch (index) {
            case 0:
                region = b1;
                break;
            case 1:
                region = b2;
                break;
            case 2:
                region = b3;
                break;
            case 3:
                region = b4;
                break;
        }
        // Index stays within 0 to 3, so region is always set; it is drawn at its own pixel size
        // rather than the widget's 60x60.
        batch.draw(region, getX(), getY(), getOriginX(), getOriginY(),
                region.getRegionWidth(), region.getRegionHeight(),
                getScaleX(), getScaleY(),
                getRotation());
    }
}
