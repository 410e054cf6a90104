/*
 * Draws the blocks held in GameUtil.selectedBlocks in two passes over the same stack: first each
 * block's plain drawing, then its selected-candy drawing under the special-block shader, and
 * afterwards restores the shader the rest of the scene expects.
 */
package com.torvivio.doodle.ui.screen.game.other;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.block.base.SpecialCandyBlock;

import java.util.Stack;

public class SelectedCandyCanvas extends Widget {

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        drawSelectedCandy(batch, parentAlpha);
    }

    private void drawSelectedCandy(SpriteBatch batch, float parentAlpha) {
        Stack<Block> blocks = GameUtil.selectedBlocks;
        if (!blocks.isEmpty()) {
            //绘制选中的方块
            batch.setColor(Comman.NORMAL_COLOR);
            // Study mode clears the shader so the selected blocks are not darkened; the all-dark
            // shader is set again after the second pass.
            if (Comman.STUDY_IN_USE) batch.setShader(null);
            for (Block block : blocks) {
                block.drawSimplePreSpecial(batch, parentAlpha);
            }
            //绘制选中的特殊糖果
            if (!ShaderUtil.allDark) {
                batch.setShader(ShaderUtil.getSpecialBlockShader());
                // The shader's percent follows SpecialCandyBlock.step, so a step of 50 gives 0.5.
                ShaderUtil.getSpecialBlockShader().setUniformf("percent", SpecialCandyBlock.step / 100f);
            }
            for (Block block : blocks) {
                block.drawSelectedCandy(batch);
            }
            if (Comman.STUDY_IN_USE) {
                batch.setShader(ShaderUtil.getAllDarkShader());
                ShaderUtil.getAllDarkShader().setUniformf("percent", 0.4f);
            } else {
                if (!ShaderUtil.allDark) batch.setShader(null);
            }
        }
    }

}
