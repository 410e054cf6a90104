/*
 * An invisible, selectable grid cell that stands in for a boss block. It passes elimination,
 * damage and selection on to that boss. When it is charged and at least two blocks are selected,
 * it reads the first selected block, or the second if the first is a color block. It then picks a
 * clearing pattern from that block's type value and its own specialLevel. preGrid makes the same
 * choice from the shared GameUtil.selectedBlocks to preview the pattern on its column. The cell
 * never falls, and disapear clears its column and removes it.
 */
package com.torvivio.doodle.ui.screen.block;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvivio.doodle.comman.util.EliminateUtil;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.comman.util.PreGridUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.block.base.BossBlock;

public class BossDeadBlock extends DeadBlock {
    /**
     * The boss that receives the forwarded eliminate, hurt and setSelected calls.
     */
    private BossBlock boss;

    public BossDeadBlock(BossBlock boss) {
        super();
        this.boss = boss;
        // The type is set after the DeadBlock constructor so that this cell reports bossDead.
        blockType = BlockType.bossDead;

    }

    @Override
    public void eliminate() {
        // Work is done only when firstHandle() returns true; the pattern fires before the boss is
        // eliminated.
        if (firstHandle()) {
            specialChargeHandle();
            boss.eliminate();
        }
    }

    @Override
    public void hurt() {
        // Unlike eliminate, damage goes to the boss without the firstHandle check.
        boss.hurt();
    }

    public void disapear() {
        // The column slot is emptied before the actor leaves the stage.
        col.clearBlock();
        remove();
    }

    @Override
    public boolean canFallDown() {
        // Returns false so the cell keeps its grid place when blocks below it clear.
        return false;
    }

    @Override
    public boolean canSelect() {
        // Returns true so the boss can be chosen through this cell.
        return true;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
    }

    @Override
    public void setSelected(boolean selected) {
        // The flag is kept both here and on the boss so the two stay in step.
        this.selected = selected;
        boss.setSelected(selected);

    }

    private void specialChargeHandle() {

        // Needs the charge flag and at least two selected blocks, because the color check may read
        // index 1.
        if (chargeSpecial && GameUtil.selectedBlocks.size() > 1) {
            Block b;
            // A leading color block is skipped; for example, a selection of [color, red-valued
            // block] takes the pattern from the second block.
            if (GameUtil.selectedBlocks.get(0).getBlockType() == BlockType.color) {
                b = GameUtil.selectedBlocks.get(1);
            } else
                b = GameUtil.selectedBlocks.get(0);
            // The absolute value treats negative type values like positive ones; any value outside
            // 1–5 matches no case, so nothing fires.
            switch (Math.abs(b.getBlockType().getValue())) {
                case 1:
                    if (specialLevel <= 1)
                        EliminateUtil.red(this);
                    else if (specialLevel == 2)
                        EliminateUtil.cross(this);
                    else if (specialLevel == 3)
                        EliminateUtil.crossPlus(this);
                    else
                        EliminateUtil.rice(this);
                    break;
                case 2:
                    if (specialLevel <= 1)
                        EliminateUtil.green(this);
                    else if (specialLevel == 2)
                        EliminateUtil.overlap(this);
                    else if (specialLevel == 3)
                        EliminateUtil.overlapPlus(this);
                    else
                        EliminateUtil.rice(this);
                    break;
                case 3:
                    if (specialLevel <= 1)
                        EliminateUtil.yellow(this);
                    else if (specialLevel == 2)
                        EliminateUtil.cross(this);
                    else if (specialLevel == 3)
                        EliminateUtil.crossPlus(this);
                    else
                        EliminateUtil.rice(this);
                    break;
                case 4:
                    // Value 4 has no overlap stage: level 1 or lower gives cross, 2 gives
                    // crossPlus, and 3 or more gives rice.
                    if (specialLevel <= 1)
                        EliminateUtil.cross(this);
                    else if (specialLevel == 2)
                        EliminateUtil.crossPlus(this);
                    else
                        EliminateUtil.rice(this);
                    break;
                case 5:
                    if (specialLevel <= 1)
                        EliminateUtil.blue(this);
                    else if (specialLevel == 2)
                        EliminateUtil.overlap(this);
                    else if (specialLevel == 3)
                        EliminateUtil.overlapPlus(this);
                    else
                        EliminateUtil.rice(this);
                    break;
            }
        }
    }

    @Override
    public void preGrid() {
        // Makes the same choice as specialChargeHandle but without needing chargeSpecial, so the
        // preview appears before any charge.
        if (GameUtil.selectedBlocks.size() > 1) {
            Block b;
            if (GameUtil.selectedBlocks.get(0).getBlockType() == BlockType.color) {
                b = GameUtil.selectedBlocks.get(1);
            } else
                b = GameUtil.selectedBlocks.get(0);
            switch (Math.abs(b.getBlockType().getValue())) {
                case 1:
                    if (specialLevel <= 1)
                        PreGridUtil.red(col);
                    else if (specialLevel == 2)
                        PreGridUtil.cross(col);
                    else if (specialLevel == 3)
                        PreGridUtil.crossPlus(col);
                    else
                        PreGridUtil.rice(col);
                    break;
                case 2:
                    if (specialLevel <= 1)
                        PreGridUtil.green(col);
                    else if (specialLevel == 2)
                        PreGridUtil.overlap(col);
                    else if (specialLevel == 3)
                        PreGridUtil.overlapPlus(col);
                    else
                        PreGridUtil.rice(col);
                    break;
                case 3:
                    if (specialLevel <= 1)
                        PreGridUtil.yellow(col);
                    else if (specialLevel == 2)
                        PreGridUtil.cross(col);
                    else if (specialLevel == 3)
                        PreGridUtil.crossPlus(col);
                    else
                        PreGridUtil.rice(col);
                    break;
                case 4:
                    if (specialLevel <= 1)
                        PreGridUtil.cross(col);
                    else if (specialLevel == 2)
                        PreGridUtil.crossPlus(col);
                    else
                        PreGridUtil.rice(col);
                    break;
                case 5:
                    if (specialLevel <= 1)
                        PreGridUtil.blue(col);
                    else if (specialLevel == 2)
                        PreGridUtil.overlap(col);
                    else if (specialLevel == 3)
                        PreGridUtil.overlapPlus(col);
                    else
                        PreGridUtil.rice(col);
                    break;
            }
        }

    }

}
