/*
 * Draws the special-offer countdown (HH:MM:SS) and the item count onto the sell window, each
 * through its own text cache built from the sell font. init must run first to load the remaining
 * seconds; each draw call then subtracts the frame time and rebuilds a cache only when its text or
 * the window's Y position changes. Once the whole-second count reaches zero or below, the window
 * is told its time is over.
 */
package com.torvivio.doodle.ui.screen.game.widget.fontdrawer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.FontResource;
import com.torvivio.doodle.sundry.SpecialOfferManager;
import com.torvivio.doodle.ui.window.SpecialSellWindow;

import java.util.Locale;

public class SpecialSellWindowFontDrawer {

    private SpecialSellWindow window;

    private BitmapFont sellFont ;

    private BitmapFontCache sellFontCache , itemCache ;

    private float timeLeft ;
    private float windowLastY ;
    private int lastTime ;
    private int lastItemNum ;

    private int hour , minite , second ;

    public SpecialSellWindowFontDrawer(SpecialSellWindow window){

        this.window = window ;

        sellFont = FontResource.getSellFont() ;

        sellFontCache = new BitmapFontCache(sellFont) ;

        itemCache = new BitmapFontCache(sellFont) ;

    }

    public void draw(SpriteBatch batch){

        // Truncating timeLeft to int and comparing it with lastTime makes update run about once
        // per whole second rather than every frame.
        timeLeft -= Gdx.graphics.getDeltaTime() ;

        // update must come before updateItem: only updateItem records the new window Y, so in the
        // reverse order a move would refresh the item text but not the timer.
        if(windowLastY != window.getY() || lastTime != (int)timeLeft)
            update() ;

        if(windowLastY != window.getY() || Comman.item1.getNumber(false) != lastItemNum)
            updateItem() ;

        sellFontCache.draw(batch);

        itemCache.draw(batch);

    }

    //绘制道具数量信息
    private void updateItem() {


        windowLastY = window.getY() ;

        lastItemNum = Comman.item1.getNumber(false) ;

        itemCache.setWrappedText(""+lastItemNum , 115 , windowLastY + 176 , 100 , BitmapFont.HAlignment.RIGHT);

    }

    //绘制时间信息
    private void update(){

        lastTime = (int)timeLeft ;

        // While the count stays at or below zero, overTime is called again on every later refresh.
        if(lastTime <= 0)
            window.overTime();

        sellFontCache.setText(getFormatCountTime() , 166 , window.getY() + 275);
    }

    //格式化时间
    private String getFormatCountTime() {

        // Example: 3725 seconds gives hour 1, minite 2, second 5, formatted as "01:02:05"; hours
        // are not capped, so 100 or more hours print three digits.
        hour = lastTime/3600 ;
        minite = lastTime%3600/60 ;
        second = (lastTime%3600)%60 ;

        return String.format(Locale.US,"%02d", hour)+":"
                +String.format(Locale.US,"%02d",minite)+":"
                +String.format(Locale.US,"%02d",second);

    }

    public void init(){

        timeLeft = SpecialOfferManager.getLeft()*1f ;

        lastTime = (int) timeLeft ;

    }

}
