/*
 * Holds a magic value from 0 to 100 and draws it as a bar that empties from the left. The consume
 * and recover methods keep the bar's width and x in step with the value. init must run first,
 * because it loads the region the other methods resize.
 */
package com.torvivio.doodle.ui.screen.game.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.LogEvent;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.SoundResource;
import com.torvivio.doodle.ui.screen.GameScreen;
import com.torvivio.doodle.ui.screen.game.TopBar;

public class MagicBar extends Widget {


    private int mp = 100;

    private TopBar topbar;
    private int originWidth;
    private TextureRegion bar;
    private TextureRegion light;
    private int originX = 190;

    public MagicBar(TopBar topbar) {
        this.topbar = topbar;
        setPosition(190,-593);
        setSize(49,50);
    }

    public void init(){
        // A copy of the atlas region, so resizing it does not change the shared one.
        bar = new TextureRegion(new TextureRegion(Resource.getTopRegion("tiao2")));
        light = Resource.getTopRegion("mlight");
        originWidth = bar.getRegionWidth();
        originX = 190;
        mp = 100;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        if(Comman.ROLE_IN_USE){
        }
        batch.draw(bar,originX,getY());
        batch.draw(light, originX + 6,getY() + 7F);
    }

    /**
     * Spends the value only if enough is left; otherwise it returns false and mp is unchanged.
     */
    public boolean consumeMagic(int value){
        boolean result = false;
        if(mp >= value){
            result = true ;
            mp -= value;
            bar.setRegionWidth(originWidth * mp / 100);
            // Shifting x by the spent fraction keeps the right edge fixed. With originWidth 100
            // and mp 70, the width becomes 70 and x becomes 220, so the bar still ends at 290.
            // Integer division truncates the result.
            originX = 190 + originWidth * (100 - mp) / 100;
        }
        return result;
    }

    public boolean testMp(int value){
        return mp >= value;
    }

    public int getMp() {
        return mp;
    }

    public void  recoverMp(int recover){
        if(mp < 100){
            mp += recover;
            mp = mp > 100 ? 100 : mp;
            bar.setRegionWidth(originWidth * mp / 100);
            originX = 190 + originWidth * (100 - mp) / 100;
            // The sound plays only on the call that brings mp up to full.
            if(mp == 100){
                SoundResource.playMagic();
            }
        }

    }

    public void recoverAll(){
        // Logs the value as it was before the refill.
        getGameScreen().getGame().handler.logEvent("Recover", LogEvent.entry("recover ", mp + ""));
        mp = 100;
        bar.setRegionWidth(originWidth * mp / 100);
        originX = 190 + originWidth * (100 - mp) / 100;
        SoundResource.playMagic();
    }


    public GameScreen getGameScreen() {
        return topbar.getGameScreen();
    }

}
