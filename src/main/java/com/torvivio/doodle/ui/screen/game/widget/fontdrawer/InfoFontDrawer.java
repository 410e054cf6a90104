/*
 * Draws three texts on the info panel: the target message, the level number and the coin count.
 * Each is kept in its own cache. All three are rebuilt when the panel's Y changes. Between moves,
 * each one is rebuilt on its own when its source string or the coin count differs from the last
 * value cached.
 */
package com.torvivio.doodle.ui.screen.game.widget.fontdrawer;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.FontResource;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.ui.window.InfoWindow;

public class InfoFontDrawer extends Widget {
    private InfoWindow infoWindow;
    private float windowLastY;
    private String targetStr = "";
    /**
     * The empty strings make the first `equals` check fail for any non-empty message, which forces
     * the first build.
     */
    private String levelNoStr = "";

    private BitmapFont targetFont;
    private BitmapFont noFont;
    private BitmapFontCache targetFontCache;
    private BitmapFontCache noFontCache;

    private BitmapFont coinFont;
    private BitmapFontCache coinFontCache;
    private int coin = -1;

    public InfoFontDrawer(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        targetFont = FontResource.getInfoTargetFont();
        noFont = FontResource.getInfoNoFont();
        targetFontCache = new BitmapFontCache(targetFont);
        noFontCache = new BitmapFontCache(noFont);

        coinFont = FontResource.getCoinFont();
        coinFontCache = new BitmapFontCache(coinFont);
    }

    private void addTargetMsg() {
        targetFont.setScale(1f);
        targetStr = infoWindow.getTargetMsg();
        targetFontCache.clear();
        // X positions here are absolute screen values, and only Y follows the panel. The target
        // text is right-aligned in a 120 px column starting at x 256.
        targetFontCache.addWrappedText(targetStr, 256, 434 + windowLastY, 120, BitmapFont.HAlignment.RIGHT);
    }

    private void updateCoin() {
        coin = Comman.coin.getNumber(false);
        coinFontCache.clear();
        coinFont.setScale(1f);
        coinFontCache.addWrappedText(coin + "", 80, windowLastY + 84, 200, BitmapFont.HAlignment.CENTER);
    }

    private void addLevelNoMsg() {
        noFont.setScale(1f);
        levelNoStr = infoWindow.getNoMsg();
        noFontCache.clear();
        noFontCache.addWrappedText(levelNoStr, 29, 584 + windowLastY, 120, BitmapFont.HAlignment.CENTER);
    }

    public void draw(SpriteBatch batch) {
        if (windowLastY != infoWindow.getY()) {
            windowLastY = infoWindow.getY();
            addTargetMsg();
            addLevelNoMsg();
            updateCoin();
        }
        // The strings are compared by value every frame, so new text with the same content causes
        // no rebuild.
        if (!infoWindow.getTargetMsg().equals(targetStr)) addTargetMsg();
        if (!infoWindow.getNoMsg().equals(levelNoStr)) addLevelNoMsg();
        if (coin != Comman.coin.getNumber(false)) updateCoin();

        // During the study mode, the target and level texts draw through the dark shader and the
        // coin count is hidden. The shader stays set on the batch after this method returns.
        if (Comman.STUDY_IN_USE) batch.setShader(ShaderUtil.getAllDarkShader());

        targetFontCache.draw(batch);
        noFontCache.draw(batch);

        if (!Comman.STUDY_IN_USE) coinFontCache.draw(batch);
    }
}
