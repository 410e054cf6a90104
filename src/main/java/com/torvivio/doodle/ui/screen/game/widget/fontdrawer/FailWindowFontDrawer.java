/*
 * Draws the most recent score on the fail window, centred in a 300 px column. Because the text is
 * rebuilt only when the window's Y changes, the score is read only at those moments and not on
 * every frame.
 */
package com.torvivio.doodle.ui.screen.game.widget.fontdrawer;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvivio.doodle.comman.FontResource;
import com.torvivio.doodle.ui.window.FailWindow;

public class FailWindowFontDrawer {
    private FailWindow failWindow;
    private float windowLastY;

    private BitmapFont windowFont;
    private BitmapFontCache windowFontCache;

    public FailWindowFontDrawer(FailWindow failWindow) {
        this.failWindow = failWindow;
        windowFont = FontResource.getWindowFont();
        windowFontCache = new BitmapFontCache(windowFont);
    }

    private void addScoreCache() {
        windowFontCache.clear();
        windowFont.setScale(1);
        // A fail type of -1 puts the score 370 px up. Any other type puts it at 395.
        windowFontCache.addWrappedText(failWindow.getGameScreen().getGameMap().getTarget().getRecentScore() + "",
                failWindow.getX() + 80, failWindow.getY() + (failWindow.getFailType() == -1 ? 370 : 395), 300, BitmapFont.HAlignment.CENTER);
    }

    public void draw(SpriteBatch batch) {
        // `windowLastY` starts at 0, so a window that stays at Y 0 never builds the cache.
        if (windowLastY != failWindow.getY()) {
            windowLastY = failWindow.getY();
            addScoreCache();
        }
        windowFontCache.draw(batch);
    }
}
