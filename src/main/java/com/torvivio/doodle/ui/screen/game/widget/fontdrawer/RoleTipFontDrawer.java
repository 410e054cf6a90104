/*
 * Draws a role's active and passive skill descriptions on the role tip, each left-aligned in a 220
 * px column. The cache is rebuilt when the tip's Y changes, or whenever a caller runs `update`
 * directly, for example after the role's descriptions change.
 */
package com.torvivio.doodle.ui.screen.game.widget.fontdrawer;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.torvivio.doodle.comman.FontResource;
import com.torvivio.doodle.ui.window.info.RoleTip;

public class RoleTipFontDrawer extends Widget {
    private RoleTip roleTip;
    private float windowLastY;

    private BitmapFont roleFont;
    private BitmapFontCache roleFontCache;

    public RoleTipFontDrawer(RoleTip roleTip) {
        this.roleTip = roleTip;
        roleFont = FontResource.getInfoRoleFont();
        roleFontCache = new BitmapFontCache(roleFont);
    }

    public void update() {
        roleFontCache.clear();
        roleFont.setScale(1);
        // The active-skill description sits 171 px above the tip's bottom and the passive one at
        // 112 px. Both share one cache, so each clear removes both texts.
        roleFontCache.addWrappedText(roleTip.getRole().getSkillUpdateDescription(), roleTip.getX() + 73, roleTip
                .getY() + 171, 220, BitmapFont.HAlignment.LEFT);
        roleFontCache.addWrappedText(roleTip.getRole().getPassiveSkillUpdateDescription(), roleTip.getX() + 73, roleTip
                .getY() + 112, 220, BitmapFont.HAlignment.LEFT);
    }

    public void draw(SpriteBatch batch) {
        // `windowLastY` starts at 0, so a tip that stays at Y 0 builds its text only through a
        // direct `update` call.
        if (windowLastY != roleTip.getY()) {
            windowLastY = roleTip.getY();
            update();
        }
        roleFontCache.draw(batch);
    }
}
