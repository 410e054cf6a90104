/*
 * Animates one yellow result star that pops in after a delay tied to its position, 1 to 3. `init`
 * sets the star's tilt, size and delayed animation. At the end of the animation it asks the owning
 * success window to spawn a star effect at its centre and plays that star's sound. `finish` lets
 * the window tell when the star's whole sequence has completed.
 */
package com.torvivio.doodle.ui.screen.game.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.SoundResource;
import com.torvivio.doodle.ui.window.SuccessWindow;

public class SuccessStar extends Image {
    private SuccessWindow successWindow;
    private int level;

    public SuccessStar(SuccessWindow successWindow) {
        this.successWindow = successWindow;
        setTouchable(Touchable.disabled);
    }

    public void init(int level, float x, float y) {
        TextureRegion region = Resource.getWindowRegion("staryellow");
        this.level = level;
        // Star 1 tilts 30 degrees and star 3 tilts -30 degrees. Star 2 and any other value stay
        // upright.
        switch (level) {
            case 1:
                setRotation(30);
                break;
            case 3:
                setRotation(-30);
                break;
            default:
                break;
        }
        setDrawable(new TextureRegionDrawable(region));
        setBounds(x, y, region.getRegionWidth(), region.getRegionHeight());
        // Centring the origin makes both the rotation and the 3.3-to-1 shrink pivot on the star's
        // middle.
        setOrigin(getWidth() / 2, getHeight() / 2);
        // The delay is 0.4 + (level - 1) * 0.5 s: 0.4 s for star 1, 0.9 s for star 2 and 1.4 s for
        // star 3. The star then snaps to alpha 0.1 and scale 3.3, and over 0.25 s fades in while
        // shrinking to normal size.
        addAction(Actions.delay(0.4f + (level - 1) * 0.5f,
                Actions.sequence(
                        Actions.alpha(0.1f),
                        Actions.scaleTo(3.3f, 3.3f),
                        Actions.parallel(Actions.fadeIn(0.25f), Actions.scaleTo(1, 1, 0.25f)),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // The effect point is the star's centre shifted 6 px left and 70
                                // px down.
                                successWindow.genStar(SuccessStar.this.getX() + SuccessStar.this.getWidth() / 2 - 6, SuccessStar.this.getY() + SuccessStar.this.getHeight() / 2 - 70);
                                switch (SuccessStar.this.level) {
                                    case 1:
                                        SoundResource.playStar1();
                                        break;
                                    case 2:
                                        SoundResource.playStar2();
                                        break;
                                    case 3:
                                        SoundResource.playStar3();
                                        break;
                                }
                            }
                        })
                )
        ));
        // Keeps the star invisible and zero-sized until the delay ends, when the sequence sets
        // alpha and scale.
        getColor().a = 0;
        setScale(0);
    }

    public boolean finish() {
        // Becomes true once every queued action, including the final run step, has completed and
        // been removed.
        return getActions().size == 0;
    }
}
