/*
 * Lays out the shop window's texts: the selected role's two skill descriptions, the upgrade cost
 * and the coin count. Each has its own cache. A move of the window's Y rebuilds all of them, and a
 * change in the coin count rebuilds the coin text. The public `update` and `updateCost` let
 * callers refresh the role texts when the role or its level changes without the window moving.
 */
package com.torvivio.doodle.ui.screen.game.widget.fontdrawer;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.FontResource;
import com.torvivio.doodle.ui.window.ShopWindow;

/**
 * Shop Window 上的各种font
 */
public class ShopWindowFontDrawer {
    private ShopWindow shopWindow;
    private float windowLastY;

    private BitmapFont updateFont;
    private BitmapFontCache updateCache;
    private BitmapFont shopFont;
    private BitmapFontCache shopFontCache;
    private BitmapFont coinFont;
    private BitmapFontCache coinFontCache;
    private int coin = -1;

    public ShopWindowFontDrawer(ShopWindow shopWindow) {
        this.shopWindow = shopWindow;
        updateFont = FontResource.getUpdateFont();
        updateCache = new BitmapFontCache(updateFont);
        shopFont = FontResource.getShopFont();
        shopFontCache = new BitmapFontCache(shopFont);
        coinFont = FontResource.getCoinFont();
        coinFontCache = new BitmapFontCache(coinFont);
    }

    public void update() {
        shopFontCache.clear();
        shopFont.setScale(1);
        // The active description is placed 210 px up and the passive one 175 px up, both in a 180
        // px left-aligned column.
        shopFontCache.addWrappedText(shopWindow.getRole().getSkillUpdateDescription(), shopWindow.getX() + 79, shopWindow
                .getY() + 210, 180, BitmapFont.HAlignment.LEFT);
        shopFontCache.addWrappedText(shopWindow.getRole().getPassiveSkillUpdateDescription(), shopWindow.getX() + 79, shopWindow
                .getY() + 175, 180, BitmapFont.HAlignment.LEFT);
    }

    private void updateCoin() {
        coin = Comman.coin.getNumber(false);
        coinFontCache.clear();
        coinFont.setScale(1f);
        // X is read live, but Y uses the recorded `windowLastY`. A caller that runs this before
        // any draw gets Y 0.
        coinFontCache.addWrappedText(coin + "", shopWindow.getX() + 52, windowLastY + 85, 200, BitmapFont.HAlignment.CENTER);
    }

    public void updateCost() {
        updateCache.clear();
        updateFont.setScale(1);
        // A cost of zero or less shows as blank, so 0 displays nothing while 250 displays "250".
        updateCache.addWrappedText(shopWindow.getRole().getLevelCost() > 0 ? shopWindow.getRole().getLevelCost() + "" : ""
                , shopWindow.getX() + 235, shopWindow.getY() + 197, 180, BitmapFont.HAlignment.CENTER);
    }

    public void draw(SpriteBatch batch) {
        if (windowLastY != shopWindow.getY()) {
            windowLastY = shopWindow.getY();
            update();
            updateCoin();
            updateCost();
        }
        // Only the coin count is polled each frame. Description and cost changes rely on the Y
        // check or an explicit call.
        if (coin != Comman.coin.getNumber(false)) updateCoin();
        // Role descriptions and cost appear only while `inRole` is set, but the coin count is
        // always drawn.
        if (shopWindow.inRole) shopFontCache.draw(batch);
        if (shopWindow.inRole) updateCache.draw(batch);
        coinFontCache.draw(batch);
    }
}
