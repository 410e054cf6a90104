/*
 * Fortune cookie card in the lottery window that flips in 3D to reveal a prize. reInit assigns the
 * prize and builds the cookie, prize and number decals, so it must run before select or turnBack.
 * select enlarges the chosen card and passes on and logs the prize. Only when the grow finishes
 * does it set selected, which switches draw from the sprite path to the decal path. turnBack
 * starts the same flip at normal size on cards not chosen, and draw advances the rotation each
 * frame and calls lotteryWindow.showResult when the flip completes.
 */
package com.torvivio.doodle.ui.screen.game.button;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.LogEvent;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.SoundResource;
import com.torvivio.doodle.domain.PrizeType;
import com.torvivio.doodle.ui.screen.game.g3d.G3DCavas;
import com.torvivio.doodle.ui.window.LotteryWindow;

public class LotteryButton extends GameButton {
    private boolean selected;
    private boolean showResult;
    private TextureRegion bigCookie;
    private TextureRegion oriCookie;
    private PrizeType prizeType;
    private int index;
    private LotteryWindow lotteryWindow;

    private Decal prize;
    private Decal prizeNum;
    private Decal decal;

    private float rotation;
    private float prizeRotation;

    public LotteryButton(LotteryWindow lotteryWindow, float initX, float initY) {
        super(initX, initY);
        this.lotteryWindow = lotteryWindow;
    }

    public void init(TextureRegion backGround, int index) {
        super.init(backGround);
        setPosition(initX, initY);
        this.index = index;
        oriCookie = backGround;
        bigCookie = Resource.getWindowRegion("bigcookie");
    }

    public void draw(SpriteBatch batch, float parentAlpha) {
        if (selected) {
            batch.flush();
            // Rotation drops by 6 / RATE degrees per second until it passes -182, then is clamped.
            // Because the clamped value equals -182, this step and the showResult call below run
            // only once per flip.
            if (rotation != -182) {
                rotation += Gdx.graphics.getDeltaTime() * -6f / Comman.RATE;
                prizeRotation += Gdx.graphics.getDeltaTime() * -6f / Comman.RATE;
            }

            if (rotation < -182) {
                rotation = -182;
                // The prize decal starts 180 degrees ahead of the cookie and both turn at the same
                // rate, so clamping to -182 and -2 keeps that 180 degree gap.
                prizeRotation = -2;
                lotteryWindow.showResult();
            }

            // Item prizes use slightly different heights from coin prizes, and in result mode the
            // prize and number are drawn at 0.8 scale and lower. The parent's Y is added so the
            // decals follow the window vertically.
            if (prizeType != PrizeType.item1Less && prizeType != PrizeType.item1More) {
                if (showResult) {
                    prize.setScale(0.8f);
                    prizeNum.setScale(0.8f);
                    prize.setY(getY() + getParent().getY() + 16);
                    prizeNum.setY(getY() + getParent().getY() + 16);
                } else {
                    prize.setY(getY() + getParent().getY() + 26);
                    prizeNum.setY(getY() + getParent().getY() + 26);
                }
            } else {
                if (showResult) {
                    prize.setScale(0.8f);
                    prizeNum.setScale(0.8f);
                    prize.setY(getY() + getParent().getY() + 15);
                    prizeNum.setY(getY() + getParent().getY() + 13);
                } else {
                    prize.setY(getY() + getParent().getY() + 29);
                    prizeNum.setY(getY() + getParent().getY() + 27);
                }
            }

            if (showResult) {
                decal.setY(getY() + getParent().getY() + 6);
            } else {
                decal.setY(getY() + getParent().getY() + 34);
            }
            decal.setRotationY(rotation);
            prize.setRotationY(prizeRotation);
            prizeNum.setRotationY(prizeRotation);

            // Each decal is flushed on its own, so the cookie is drawn first and the prize and
            // number land on top of it.
            G3DCavas.decalBatch.add(decal);
            G3DCavas.decalBatch.flush();

            // The prize appears only once the cookie has turned far enough, with the threshold
            // staggered by column. An index % 3 of 0, 1 or 2 gives -75, -90 or -105, so index 4
            // waits for -90.
            if (rotation < -75 - index % 3 * 15) {
                G3DCavas.decalBatch.add(prize);
                G3DCavas.decalBatch.flush();
                G3DCavas.decalBatch.add(prizeNum);
                G3DCavas.decalBatch.flush();
            }

            // Restores the sprite batch after the decal flushes, resetting it to the default
            // shader and the stage camera's projection for the actors drawn later.
            batch.setShader(null);
            batch.setProjectionMatrix(getStage().getCamera().combined);
        } else {
            super.draw(batch, parentAlpha);
        }
    }

    public void select() {
        // The size jumps to 142 by 174 and shifts by -13, -8 at once. The card then moves by half
        // the size difference while growing to the big cookie region over 0.5 s, which keeps its
        // center in place.
        if (clickable) {
            toFront();
            setSize(142, 174);
            translate(-13, -8);
            backGround = bigCookie;
            addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.moveBy(-(bigCookie.getRegionWidth() - getWidth()) / 2, -(bigCookie.getRegionHeight() - getHeight()) / 2, 0.5f),
                            Actions.sizeTo(bigCookie.getRegionWidth(), bigCookie.getRegionHeight(), 0.5f)
                    ),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            selected = true;
                            SoundResource.playLottery();
                        }
                    })
            ));

            // The prize number goes to consumeNumber on item1 or coin as soon as the card is
            // picked, not when the flip ends; any other type passes nothing.
            switch (prizeType) {
                case item1Less:
                case item1More:
                    Comman.item1.consumeNumber(prizeType.getNumber());
                    break;
                case coinLess:
                case coinMiddle:
                case coinMore:
                    Comman.coin.consumeNumber(prizeType.getNumber());
                    break;

            }

            // Logged under the 1-based stage number, so stageNo 4 logs Level_End_5.
            lotteryWindow.getGame().handler.logEvent("Level_End_" + ((lotteryWindow.getGameScreen().getGameMap().stageNo) + 1), LogEvent.entry("level earn", "" + prizeType.getNumber()));
        }
    }

    public void turnBack() {
        // Only cards not yet flipping turn over; they use the original cookie texture at normal
        // size and in result mode.
        if (!selected) {
            selected = true;
            showResult = true;

            setPosition(initX, initY);
            setSize(initWidth, initHeight);
            decal = Decal.newDecal(oriCookie, true);
            decal.setPosition(getX() + 4, getY(), 0);
        }
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Resets the card for a new draw, with prizeRotation starting at 180 so the prize faces away
     * while the cookie faces front. The number decal is looked up by the prize number itself, and
     * a type outside the five cases leaves prize as it was.
     */
    public void reInit(PrizeType type) {
        backGround = oriCookie;
        decal = Decal.newDecal(bigCookie, true);
        setPosition(initX, initY);
        setSize(initWidth, initHeight);
        decal.setPosition(getX() + 4, getY(), 0);

        showResult = false;
        clickable = true;
        selected = false;
        rotation = 0f;
        prizeRotation = 180;
        prizeType = type;
        prizeNum = Decal.newDecal(Resource.getWindowRegion("" + type.getNumber()), true);

        switch (type) {
            case item1Less:
            case item1More:
                prize = Decal.newDecal(Resource.getWindowRegion("item"), true);
                prize.setPosition(getX() + 10, 0, 0);
                prizeNum.setPosition(getX() + 10, 0, 0);
                break;
            case coinLess:
            case coinMiddle:
            case coinMore:
                prize = Decal.newDecal(Resource.getWindowRegion("coinbag"), true);
                prize.setPosition(getX(), 0, 0);
                prizeNum.setPosition(getX() + 5, 0, 0);
                break;
        }
    }
}
