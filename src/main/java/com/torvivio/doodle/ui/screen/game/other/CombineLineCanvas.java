/*
 * Draws the link lines between consecutive blocks in GameUtil.selectedBlocks, one line from each
 * selected block toward the next in selection order. The canvas ignores touches, so it never takes
 * input meant for the board. In study mode, when allDark is not set, it clears the shader for its
 * own lines and then reinstalls the all-dark shader with percent 0.4, so later drawing on the
 * batch is dimmed again.
 */
package com.torvivio.doodle.ui.screen.game.other;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.game.Col;

import java.util.Stack;

/**
 * 用来画连接两消作用对象的画布
 * 因画布需要绘制两消线条
 * 故单开此画布，以便调用shader时不影响其他类的shader。
 */
public class CombineLineCanvas extends Widget {
    public CombineLineCanvas() {
        setTouchable(Touchable.disabled);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        drawCombineLine(batch, GameUtil.selectedBlocks);
    }

    /**
     * 画出两消线条的方法
     * @param batch
     * @param selectCols
     */
    public void drawCombineLine(SpriteBatch batch, Stack<Block> selectCols) {
        //若设置过shader，则需要将shader置空
        if (Comman.STUDY_IN_USE && !ShaderUtil.allDark) {
            batch.setShader(null);
        }
        //两消画线
        for (int i = 0; i < selectCols.size(); i++) {
            Col col = selectCols.get(i).getCol();
            if (i + 1 < selectCols.size() && col.getBlock() != null) {
                if (col.getBlock().isSelected()) {
                    TextureAtlas.AtlasRegion combine =
                            (TextureAtlas.AtlasRegion) Resource.getCombineLine().getKeyFrame(
                                    col.getBlock().getSelectedLightTime(), true);
                    Col nextCol = selectCols.get(i + 1).getCol();
                    //h_dir与v_dir提供横向纵向线条加减值
                    int h_dir;
                    if (col.getColNo() > nextCol.getColNo()) {
                        h_dir = 1;
                    } else if (col.getColNo() < nextCol.getColNo()) {
                        h_dir = 2;
                    } else {
                        h_dir = -5;
                    }
                    int v_dir;
                    if (col.getRow().getRowNo() > nextCol.getRow().getRowNo()) {
                        v_dir = 6;
                    } else if (col.getRow().getRowNo() < nextCol.getRow().getRowNo()) {
                        v_dir = 9;
                    } else {
                        v_dir = -20;
                    }
                    // The line is 75 long and anchored at its left-middle end (ox, oy), so each
                    // rotation swings it around the point where it starts.
                    float x = 39;
                    float y = 75 + 39.5f - combine.getRegionHeight() / 2;
                    float ox = 0;
                    float oy = combine.getRegionHeight() / 2;
                    float width = 75;
                    float height = combine.getRegionHeight();

                    // Rotation is counterclockwise in degrees: -90 runs the line down toward a
                    // lower row number, and 90 runs it up toward a higher one.
                    if (h_dir + v_dir == 1) {
                        batch.draw(combine, col.getBlock().getX() + x, col.getBlock().getY() + y
                                , ox, oy, width, height, 1, 1, -90f);
                    } else if (h_dir + v_dir == 4) {
                        batch.draw(combine, col.getBlock().getX() + x, col.getBlock().getY() + y
                                , ox, oy, width, height, 1, 1, 90f);
                    } else if (h_dir + v_dir == -19) {
                        batch.draw(combine, nextCol.getBlock().getX() + x, nextCol.getBlock().getY() + y,
                                width, height);
                    } else if (h_dir + v_dir == -18) {
                        batch.draw(combine, col.getBlock().getX() + x, col.getBlock().getY() + y, width, height);
                    } else if (h_dir + v_dir == 7) {
                        y = y + 3;
                        width = 75 + 30;
                        batch.draw(combine, col.getBlock().getX() + x, col.getBlock().getY() + y
                                , ox, oy, width, height, 1, 1, -135f);
                    } else if (h_dir + v_dir == 10) {
                        y = y - 1;
                        width = 75 + 30;
                        batch.draw(combine, col.getBlock().getX() + x, col.getBlock().getY() + y
                                , ox, oy, width, height, 1, 1, 135f);
                    } else if (h_dir + v_dir == 8) {
                        y = y + 2;
                        width = 75 + 30;
                        batch.draw(combine, col.getBlock().getX() + x, col.getBlock().getY() + y
                                , ox, oy, width, height, 1, 1, -45f);
                    } else if (h_dir + v_dir == 11) {
                        y = y - 1;
                        width = 75 + 30;
                        batch.draw(combine, col.getBlock().getX() + x, col.getBlock().getY() + y
                                , ox, oy, width, height, 1, 1, 45f);
                    }
                }
            }
        }
        if (Comman.STUDY_IN_USE && !ShaderUtil.allDark) {
            ShaderUtil.getAllDarkShader().setUniformf("percent", 0.4f);
            batch.setShader(ShaderUtil.getAllDarkShader());
        }
    }
}
