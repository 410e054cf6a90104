/*
 * Draws the player's coin count on a window, centred in a 230 px column. The text is laid out once
 * into a cache and rebuilt only when the window's vertical position or the coin count changes.
 */
package com.torvivio.doodle.ui.screen.game.widget.fontdrawer;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.FontResource;
import com.torvivio.doodle.ui.window.AbstractWindow;

public class BuyLifeWindowFontDrawer {
    private AbstractWindow window;
    private float windowLastY;

    private BitmapFont coinFont;
    private BitmapFontCache coinFontCache;
    /**
     * Starts at -1, so the first draw with a non-negative count builds the cache.
     */
    private int coin = -1;

    public BuyLifeWindowFontDrawer(AbstractWindow window) {
        this.window = window;
        coinFont = FontResource.getCoinFont();
        coinFontCache = new BitmapFontCache(coinFont);
    }

    private void updateCoin() {
        coin = Comman.coin.getNumber(false);
        coinFontCache.clear();
        // The coin font is shared, so its scale is set just before laying out the text. The cache
        // keeps the 0.9 size no matter what other drawers set later.
        coinFont.setScale(0.9f);
        coinFontCache.addWrappedText(coin + "", window.getX() + 50, windowLastY + 185, 230, BitmapFont.HAlignment.CENTER);
    }

    public void draw(SpriteBatch batch) {
        // Window Y is tracked so the text follows the window while it slides, as the layout uses
        // `windowLastY`.
        if (windowLastY != window.getY()) {
            windowLastY = window.getY();
            updateCoin();
        }
        if (coin != Comman.coin.getNumber(false)) updateCoin();
        coinFontCache.draw(batch);
    }
}
