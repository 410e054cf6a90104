/*
 * Shows the help text for the page currently displayed in the how-to-play window. The cached text
 * is rebuilt whenever the window moves vertically or the panel switches pages, so the message
 * follows both slides and page flips.
 */
package com.torvivio.doodle.ui.screen.game.widget.fontdrawer;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvivio.doodle.comman.FontResource;
import com.torvivio.doodle.comman.util.I18nUtil;
import com.torvivio.doodle.ui.window.HowtoplayWindow;
import com.torvivio.doodle.ui.window.howtoplay.FlingPage;

public class HowtoplayWindowFontDrawer {
    private HowtoplayWindow window;
    private float windowLastY;
    private FlingPage recentPage;

    private BitmapFont font;
    private BitmapFontCache fontCache;

    public HowtoplayWindowFontDrawer(HowtoplayWindow window) {
        this.window = window;
        font = FontResource.getHowtoplayFont();
        fontCache = new BitmapFontCache(font);
    }

    private void updateMsg() {
        font.setScale(1f);
        fontCache.clear();
        // The text key is "howtoplay_" followed by the page number, so page 2 reads the string
        // "howtoplay_2". It is left-aligned in a 320 px column.
        fontCache.addWrappedText(I18nUtil.str("howtoplay_" + recentPage.getPageNo()), window.getX() + 80, windowLastY + 305, 320, BitmapFont.HAlignment.LEFT);
    }

    public void draw(SpriteBatch batch) {
        // Pages are compared by reference, so any switch to a different page object triggers a
        // rebuild.
        if (windowLastY != window.getY() || window.getPanel().getRecentPage() != recentPage) {
            windowLastY = window.getY();
            recentPage = window.getPanel().getRecentPage();
            updateMsg();
        }
        fontCache.draw(batch);
    }
}
