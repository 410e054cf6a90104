/*
 * Renders the stage's recent score and its saved high score on the success window, each in its own
 * cache and font, placed relative to the window's position. draw rebuilds both caches only when
 * the window's Y changes, so the text follows the window while it moves vertically and is
 * otherwise drawn without a new layout. A change of X alone does not trigger a rebuild.
 */
package com.torvivio.doodle.ui.screen.game.widget.fontdrawer;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvivio.doodle.comman.FontResource;
import com.torvivio.doodle.ui.window.SuccessWindow;

public class SuccessWindowFontDrawer {

    private SuccessWindow successWindow ;

    private BitmapFont windowFont , windowHighScoreFont ;
    private BitmapFontCache scoreCache , highScoreCache ;

    private float windowLastY ;

    public SuccessWindowFontDrawer(SuccessWindow successWindow){

        this.successWindow = successWindow ;

        windowFont = FontResource.getWindowFont() ;
        windowHighScoreFont = FontResource.getWindowHighScoreFont() ;

        scoreCache = new BitmapFontCache(windowFont);
        highScoreCache = new BitmapFontCache(windowHighScoreFont) ;

    }

    private void addHighScoreCache(){

        // addWrappedText appends to the cache, so it is cleared first to avoid stacking old
        // numbers; the font scale is reset to 1 so the layout is measured at normal size.
        highScoreCache.clear();
        windowHighScoreFont.setScale(1);
        // The high score is looked up in the save data by the current map's stage number.
        highScoreCache.addWrappedText("" + successWindow.getGameScreen().getGame().getSave().getHighScore(successWindow.getGameScreen().getGameMap().stageNo),
                successWindow.getX() + 260 ,
                successWindow.getY() + 355 ,
                300 ,
                BitmapFont.HAlignment.CENTER);

    }

    private void addScoreCache(){

        scoreCache.clear();
        windowFont.setScale(1);
        scoreCache.addWrappedText("" +successWindow.getGameScreen().getGameMap().getTarget().getRecentScore(),
                successWindow.getX() + 90 ,
                successWindow.getY() + 377 ,
                300 ,
                BitmapFont.HAlignment.CENTER);

    }

    public void draw(SpriteBatch batch){

        if(windowLastY != successWindow.getY()){

            windowLastY = successWindow.getY();

            addScoreCache();

            addHighScoreCache();

        }

        scoreCache.draw(batch);

        highScoreCache.draw(batch);

    }

}
