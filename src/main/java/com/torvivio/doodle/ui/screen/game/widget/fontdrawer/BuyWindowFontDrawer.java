/*
 * Draws the coin count on a game window at 0.7 scale, centred in a 200 px column. The cached text
 * is rebuilt only when the window's Y or the coin count changes, so a steady frame just replays
 * the cache.
 */
package com.torvivio.doodle.ui.screen.game.widget.fontdrawer;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.FontResource;
import com.torvivio.doodle.ui.window.GameWindow;

public class BuyWindowFontDrawer {
    private GameWindow window;
    private float windowLastY;

    private BitmapFont coinFont;
    private BitmapFontCache coinFontCache;
    /**
     * Starts at -1, so the first draw with a non-negative count builds the cache.
     */
    private int coin = -1;

    public BuyWindowFontDrawer(GameWindow window) {
        this.window = window;
        coinFont = FontResource.getCoinFont();
        coinFontCache = new BitmapFontCache(coinFont);
    }

    private void updateCoin() {
        coin = Comman.coin.getNumber(false);
        coinFontCache.clear();
        // The coin font is shared between drawers, so the scale must be set right before layout.
        // The 0.7 size is baked into the cached glyphs.
        coinFont.setScale(0.7f);
        // X is read live, but Y comes from the recorded `windowLastY`, 60 px above the window's
        // bottom.
        coinFontCache.addWrappedText(coin + "", window.getX() + 33, windowLastY + 60, 200, BitmapFont.HAlignment.CENTER);
    }

    public void draw(SpriteBatch batch) {
        if (windowLastY != window.getY()) {
            windowLastY = window.getY();
            updateCoin();
        }
        if (coin != Comman.coin.getNumber(false)) updateCoin();
        coinFontCache.draw(batch);
    }
}
