package com.torvivio.doodle.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.ui.screen.block.base.Block;

/**
 * One-frame action that shakes the blocks around one block and adds a crash piece at another.
 * Either block may be null, and a null block only skips its own step.
 */
public class ShakeAroundAction extends Action {

    private Block block;
    private Block dstBlock;

    public ShakeAroundAction(Block block, Block dstBlock) {
        this.block    = block;
        this.dstBlock = dstBlock;
    }

    @Override
    public boolean act(float delta) {
        if (block != null)
            GameUtil.shakeAround(block);
        if (dstBlock != null)
            GameUtil.addCrashPiece(dstBlock);
        return true;
    }

}
