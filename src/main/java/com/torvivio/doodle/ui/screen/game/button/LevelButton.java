/*
 * Draws one level tile on the level-select screen: a background chosen by lock state, a row of
 * three gold or gray stars, the level number in sprite digits and a padlock when locked. init must
 * run before the first draw, because it loads every region and reads the saved star count. Touch
 * handling is a small state machine on listener.useful. Touch down grows the tile to 1.1, and
 * whichever of drag-out, touch up or click acts first shrinks it back and clears the flag. Only a
 * click on a clickable tile then runs afterUpTask.
 */
package com.torvivio.doodle.ui.screen.game.button;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.SoundResource;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.ui.screen.SelectLevelScreen;

public class LevelButton extends SelectButton {
    private TextureRegion star;
    private TextureRegion starGray;
    private TextureRegion num1;
    private TextureRegion num2;
    private SelectLevelScreen screen;
    private int level;
    private int levelType;

    public LevelButton(SelectLevelScreen screen, float initX, float initY) {
        super(initX, initY);
        this.screen = screen;
    }

    /**
     * Locked tiles get the shared leveldis background instead of the per-type one, and clickable
     * follows unlock, so a locked tile never triggers afterUpTask.
     */
    public void init(int levelType, int levelNo, boolean unlock) {
        super.init(unlock ? Resource.getSelectRegion("leveltype" + levelType) : Resource.getSelectRegion("leveldis"));
        this.levelType = levelType;

        lock = Resource.getSelectRegion("locked");
        star = Resource.getSelectRegion("star");
        starGray = Resource.getSelectRegion("stargray");
        // Numbers wrap every 25 levels and are shown as tempNp + 1, so 1 to 25; from 10 up two
        // digit regions are used. Example: levelNo 37 gives tempNp 12, shown as 13 with num1 n1
        // and num2 n3, while levelNo 8 gives 9 with num1 n9 and no num2.
        int tempNp = levelNo % 25;
        if (tempNp >= 9) {
            num1 = Resource.getSelectRegion("n" + ((tempNp + 1) / 10));
            num2 = Resource.getSelectRegion("n" + ((tempNp + 1) % 10));
        }
        else {
            num1 = Resource.getSelectRegion("n" + (tempNp + 1));
            num2 = null;
        }
        this.unlock = unlock;
        this.clickable = unlock;

        // Saved result for this level, which drawExtra treats as a star count; any value outside 0
        // to 3 draws no stars at all, since the switch has no default.
        level = screen.getGame().getSave().getLevel(levelNo);
    }

    public void draw(SpriteBatch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        // While pressed, the tile and its overlays are darkened by the shared shader at 40
        // percent, and the shader is set back to null after drawExtra so later actors are not
        // darkened.
        if (listener.isPressed()) {
            batch.setShader(ShaderUtil.getAllDarkShader());
            ShaderUtil.getAllDarkShader().setUniformf("percent", 0.4f);
        }

        batch.draw(backGround,
                getX(), getY(),
                getOriginX(), getOriginY(),
                getWidth(), getHeight(),
                getScaleX(), getScaleY(),
                getRotation());

        drawExtra(batch);

        if (listener.isPressed()) {
            batch.setShader(null);
        }
    }

    protected void drawExtra(SpriteBatch batch) {
        // Ratio of the current width to the initial width, so the pixel offsets below, laid out
        // for the initial size, follow resizes, with actor scale applied on top. Example: a width
        // twice initWidth gives scale 2, which puts the first star 16 px right of the tile edge
        // before scaleX.
        scale = getWidth() / initWidth;
        // Three 32 px star slots sit at x offsets 8, 36 and 64 and y offset 13; the first level
        // slots are gold and the rest gray.
        switch (level) {
            case 0:
                batch.draw(starGray,
                        getX() + 8f * scale * getScaleX(), getY() + 13f * scale * getScaleY(),
                        getOriginX(), getOriginY(),
                        32f * scale, 32f * scale,
                        getScaleX(), getScaleY(),
                        getRotation());

                batch.draw(starGray,
                        getX() + 36f * scale * getScaleX(), getY() + 13f * scale * getScaleY(),
                        getOriginX(), getOriginY(),
                        32f * scale, 32f * scale,
                        getScaleX(), getScaleY(),
                        getRotation());

                batch.draw(starGray,
                        getX() + 64f * scale * getScaleX(), getY() + 13f * scale * getScaleY(),
                        getOriginX(), getOriginY(),
                        32f * scale, 32f * scale,
                        getScaleX(), getScaleY(),
                        getRotation());
                break;
            case 1:
                batch.draw(star,
                        getX() + 8f * scale * getScaleX(), getY() + 13f * scale * getScaleY(),
                        getOriginX(), getOriginY(),
                        32f * scale, 32f * scale,
                        getScaleX(), getScaleY(),
                        getRotation());

                batch.draw(starGray,
                        getX() + 36f * scale * getScaleX(), getY() + 13f * scale * getScaleY(),
                        getOriginX(), getOriginY(),
                        32f * scale, 32f * scale,
                        getScaleX(), getScaleY(),
                        getRotation());

                batch.draw(starGray,
                        getX() + 64f * scale * getScaleX(), getY() + 13f * scale * getScaleY(),
                        getOriginX(), getOriginY(),
                        32f * scale, 32f * scale,
                        getScaleX(), getScaleY(),
                        getRotation());
                break;
            case 2:
                batch.draw(star,
                        getX() + 8f * scale * getScaleX(), getY() + 13f * scale * getScaleY(),
                        getOriginX(), getOriginY(),
                        32f * scale, 32f * scale,
                        getScaleX(), getScaleY(),
                        getRotation());

                batch.draw(star,
                        getX() + 36f * scale * getScaleX(), getY() + 13f * scale * getScaleY(),
                        getOriginX(), getOriginY(),
                        32f * scale, 32f * scale,
                        getScaleX(), getScaleY(),
                        getRotation());

                batch.draw(starGray,
                        getX() + 64f * scale * getScaleX(), getY() + 13f * scale * getScaleY(),
                        getOriginX(), getOriginY(),
                        32f * scale, 32f * scale,
                        getScaleX(), getScaleY(),
                        getRotation());
                break;
            case 3:
                batch.draw(star,
                        getX() + 8f * scale * getScaleX(), getY() + 13f * scale * getScaleY(),
                        getOriginX(), getOriginY(),
                        32f * scale, 32f * scale,
                        getScaleX(), getScaleY(),
                        getRotation());

                batch.draw(star,
                        getX() + 36f * scale * getScaleX(), getY() + 13f * scale * getScaleY(),
                        getOriginX(), getOriginY(),
                        32f * scale, 32f * scale,
                        getScaleX(), getScaleY(),
                        getRotation());

                batch.draw(star,
                        getX() + 64f * scale * getScaleX(), getY() + 13f * scale * getScaleY(),
                        getOriginX(), getOriginY(),
                        32f * scale, 32f * scale,
                        getScaleX(), getScaleY(),
                        getRotation());
        }

        // Equivalent to not (levelType 8 and unlocked): the number is hidden only on unlocked type
        // 8 tiles.
        if (levelType != 8 || (levelType == 8 && !unlock)) {
            // Two digits sit at x offsets 27 and 51; a single digit is drawn alone at x offset 38.
            if (num2 != null) {
                batch.draw(num1,
                        getX() + 27f * scale * getScaleX(), getY() + 47f * scale * getScaleY(),
                        getOriginX(), getOriginY(),
                        num1.getRegionWidth() * scale, num1.getRegionHeight() * scale,
                        getScaleX(), getScaleY(),
                        getRotation());

                batch.draw(num2,
                        getX() + 51f * scale * getScaleX(), getY() + 47f * scale * getScaleY(),
                        getOriginX(), getOriginY(),
                        num2.getRegionWidth() * scale, num2.getRegionHeight() * scale,
                        getScaleX(), getScaleY(),
                        getRotation());
            }
            else{
                batch.draw(num1,
                        getX() + 38f * scale * getScaleX(), getY() + 47f * scale * getScaleY(),
                        getOriginX(), getOriginY(),
                        num1.getRegionWidth() * scale, num1.getRegionHeight() * scale,
                        getScaleX(), getScaleY(),
                        getRotation());
            }
        }

        // The padlock is drawn at offset 63, 40 over locked tiles only.
        if (!unlock) {
            batch.draw(lock,
                    getX() + 63f * scale * getScaleX(), getY() + 40f * scale * getScaleY(),
                    getOriginX(), getOriginY(),
                    lock.getRegionWidth() * scale, lock.getRegionHeight() * scale,
                    getScaleX(), getScaleY(),
                    getRotation());
        }
    }

    protected void onTouchDown() {
        // Marks this press as live so the later handlers know the grow animation is in effect;
        // clearActions stops any running scale tween first.
        listener.useful = true;
        SoundResource.playButton();
        clearActions();
        addAction(Actions.scaleTo(1.1f, 1.1f, 0.06f));
    }

    protected void onTouchDrag() {
        // Pointer 0 still down while the button no longer reports pressed means the finger slid
        // off. The listener is cancelled and useful cleared so neither touch up nor click acts,
        // and the tile shrinks back.
        if (Gdx.input.isTouched(0) && !super.isPressed() && listener.useful) {
            clearActions();
            listener.useful = false;
            listener.cancel();
            addAction(Actions.scaleTo(1f, 1f, 0.06f));
        }
    }

    protected void onTouchUp(InputEvent event) {
        // Shrinks back only if drag-out or click has not already done it.
        if (listener.useful) {
            listener.useful = false;
            clearActions();
            addAction(Actions.scaleTo(1f, 1f, 0.06f));
        }
    }

    protected void onClick() {
        // afterUpTask runs only after the 0.06 s shrink finishes, so the follow-up sees the tile
        // at normal size; a locked tile or a cancelled press skips it.
        if (clickable && listener.useful) {
            listener.useful = false;
            clearActions();
            addAction(Actions.sequence(
                    Actions.scaleTo(1f, 1f, 0.06f),
                    Actions.run(afterUpTask)
            ));
        }
    }
}
