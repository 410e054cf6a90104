/*
 * Prize popup for the main screen: seven prize buttons over a background, which drops in from the
 * top of the screen and leaves upward. init() resets the buttons from PrizeManager.prizeIndex and
 * disables closing. setFlag(true) allows closing and shows the close button. Once closing is
 * allowed, a tap anywhere on the window, or on the close button, runs quit(). After the exit,
 * quit() may open the main screen's sell window.
 */
package com.torvivio.doodle.ui.window;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.sundry.PrizeManager;
import com.torvivio.doodle.sundry.SpecialOfferManager;
import com.torvivio.doodle.ui.screen.MainScreen;
import com.torvivio.doodle.ui.screen.game.button.WindowGameButton;
import com.torvivio.doodle.ui.screen.game.button.window.PrizeButton;

public class PrizeWindow extends AbstractWindow{
    private PrizeButton prizes[];
    private TextureRegion backGround;
    private MainScreen mainScreen;
    private WindowGameButton quit;
    private boolean flag;
    private Runnable eventTask;

    public PrizeWindow(MainScreen mainScreen) {
        super(mainScreen.getGame());
        prizes = new PrizeButton[7];
        this.mainScreen = mainScreen;

        quit = new WindowGameButton(394, 616);
        quit.setAfterUpTask(new Runnable() {
            @Override
            public void run() {
                quit();
            }
        });

        for(int i = 0; i < prizes.length; i++) {
            // The first six prizes form a grid of 3 columns and 2 rows, and the seventh sits alone
            // below it; for example, i = 4 gives x = 1*117+76 = 193 and y = 486 - 1*172 = 314.
            PrizeButton img = new PrizeButton(this, i < 6 ? i % 3 * 117 + 76 : 72, i < 6 ? 486 - (i / 3) * 172 : 132);
            prizes[i] = img;
            this.addActor(img);
        }
        // The listener is added for the capture phase, so a tap on any child also reaches it. Only
        // the first pointer is accepted, which keeps extra fingers from triggering clicks.
        this.addCaptureListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                if(pointer != 0) return false;
                return super.touchDown(event, x, y, pointer, button);
            }
            @Override
            public void clicked(InputEvent event, float x, float y) {
                quit();
            }
        });
    }

    @Override
    public void init() {
        backGround = Resource.getPrizeRegion("bg");
        quit.init(Resource.getPrizeRegion("close"));
        // Closing is blocked after each init(): flag is cleared and the close button is detached
        // until setFlag(true).
        flag = false;
        quit.remove();
        for(int i=0;i<prizes.length;i++){
            // The first flag is true for prizes up to and including prizeIndex, and the second
            // only for those before it; with prizeIndex 2 these are prizes 0-2 and 0-1.
            prizes[i].init(i<=PrizeManager.prizeIndex, i<PrizeManager.prizeIndex, Resource.getPrizeRegion("d" + (i+1)));
            if(i < 6)
                prizes[i].setPosition(i % 3 * 117 + 76, 486 - (i/3) * 172);
        }
        prizes[6].setPosition(72, 132);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        batch.setShader(null);
        batch.setColor(Comman.NORMAL_COLOR);
        batch.draw(backGround, getX() + 23, getY() + 60);
        super.draw(batch, parentAlpha);
    }

    @Override
    public void enter(){
        if(getActions().size == 0){
            ShaderUtil.allDark = true;

            clearActions();
            setPosition(getX(), 800);
            // The window drops from y 800 to 10 below centre in 0.20 s, then moves up to centre in
            // 0.10 s, since (800-h-20)/2 equals (800-h)/2 - 10.
            addAction(Actions.sequence(Actions.moveTo((480 - getWidth())/2, (800 - getHeight() - 20)/2, 0.20f, Interpolation.circleOut),
                    Actions.moveTo(getX(), (800 - getHeight())/2, 0.10f, Interpolation.linear)));

            mainScreen.getStage().addActor(this);
        }
    }

    @Override
    public void quit(){
        // Closing needs both an idle window and flag set; otherwise the tap is ignored.
        if(getActions().size == 0 && flag){
            addAction(Actions.sequence(Actions.moveTo((480 - getWidth())/2, (800 - getHeight())/2 - 20, 0.15f, Interpolation.linear),
                    Actions.moveTo((480 - getWidth())/2, 800, 0.20f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            ShaderUtil.allDark = false;
                            if(eventTask != null){
                                eventTask.run();
                                eventTask = null;
                            }
                            remove();
                            // specialOffer() is only consulted when Comman.showSpecialOffer is
                            // false, because the && stops early.
                            if(!Comman.showSpecialOffer&&SpecialOfferManager.specialOffer()){
                                mainScreen.getSellWindow().enter();
                            }
                        }
                    })));
        }
    }

    /**
     * Setting true allows quit() and attaches the close button; setting false only blocks quit()
     * and leaves the button attached.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
        if(flag){
            this.addActor(quit);
        }
    }
}
