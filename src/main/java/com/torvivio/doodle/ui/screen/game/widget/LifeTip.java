/*
 * Shows the life count and the countdown text from LifeManager over a background. On each draw,
 * the two font caches are rebuilt only if the text or the count has changed, and then the images
 * and both caches are drawn.
 */
package com.torvivio.doodle.ui.screen.game.widget;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.FontResource;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.sundry.LifeManager;

public class LifeTip extends Widget {

    private TextureRegion backGround ;
    private TextureRegion life ;
    private BitmapFont font ;
    private BitmapFont numFont ;
    private BitmapFontCache cache;
    private BitmapFontCache numCache;

    /**
     * -1 makes the first draw lay out the count.
     */
    private int lastLife = -1;
    private String lastStr = "";

    public LifeTip() {
        setPosition(10,10);
        font = FontResource.getLifeTipFont();
        numFont = FontResource.getLifeNumFont();
        cache = new BitmapFontCache(font);
        numCache = new BitmapFontCache(numFont);
    }

    public void init(){
        backGround = Resource.getSelectRegion("bg");
        life = Resource.getSelectRegion("live");
    }

    public void addMsg(){
        String recent = LifeManager.getFormatCountTime();
        if(!lastStr.equals(recent)){
            // The scale is reset before adding text, because the cache lays out glyphs at the
            // font's current scale.
            font.setScale(1);
            cache.clear();
            lastStr = recent;
            // Cached text uses fixed coordinates, so it does not move with the widget's position.
            cache.addText(lastStr,105,66);
        }

        if(lastLife != LifeManager.life){
            lastLife = LifeManager.life;
            numCache.clear();
            numFont.setScale(1);
            // The count is centered in a 100-px span that starts at x 3.
            numCache.addWrappedText("" + lastLife,3,79,100, BitmapFont.HAlignment.CENTER);
        }

    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        addMsg();
        batch.setColor(Comman.NORMAL_COLOR);
        batch.draw(backGround,getX() + 50,getY() + 10);
        batch.draw(life,getX(),getY());
        cache.draw(batch);
        numCache.draw(batch);

    }
}
