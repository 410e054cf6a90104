/*
 * Implements a two-stage targeted role. performClick toggles an armed state held in the global
 * Comman.ROLE_IN_USE flag. While armed, handleClick accepts a tapped cell that holds a block,
 * spends the magic, stores the cell in memCol and passes the role to the screen's skill effect.
 * execute then clears a pattern centred on memCol whose shape grows with roleLevel, from a single
 * row up to row, column and both diagonals; each hit block is added to GameUtil.eliminateBlocks
 * and its eliminate is called. The passive skill holds Comman.GEN_SPECIAL_CANDY_DECREASE_NUM at 1
 * between enterGame and exitGame.
 */
package com.torvivio.doodle.ui.screen.role;

import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.BlockStack;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.comman.util.I18nUtil;
import com.torvivio.doodle.domain.LightDir;
import com.torvivio.doodle.ui.screen.GameScreen;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.Row;

import java.util.List;

public class Cat extends Role {
    /**
     * Cell chosen in handleClick; execute dereferences it, so handleClick must have set it first.
     */
    private Col memCol;

    protected Cat(GameScreen gameScreen) {
        super(gameScreen);
        level1Cost = 10000;
        level2Cost = 3000;
        level3Cost = 5000;
        level4Cost = 9000;
        this.name = "cat";
    }

    @Override
    public void performClick() {
        if (gameScreen.getGameMap().getListener().isLock()) {
            return;
        }
        // testMp only checks the balance; the magic is deducted later, in handleClick.
        if (!gameScreen.getMagicBar().testMp(costMagic)) {
            return;
        }
        if (Comman.STUDY_IN_USE) {
            return;
        }
        // IN_USE_CHANGE acts as a one-shot suppressor: when it is set, this click clears it
        // instead of toggling the armed flag.
        if (!Comman.IN_USE_CHANGE) {
            Comman.ROLE_IN_USE = !Comman.ROLE_IN_USE;
        } else {
            Comman.IN_USE_CHANGE = false;
        }
    }

    @Override
    public boolean handleClick(Col col) {
        // Returns true whenever the role is armed and the cell has a block, even when magic runs
        // short, so the tap is consumed either way. An empty cell or an unarmed role returns
        // false.
        if (Comman.ROLE_IN_USE && col.getBlock() != null) {
            if (gameScreen.getMagicBar().consumeMagic(costMagic)) {
                memCol = col;
                gameScreen.skillEffect(this);
            } else {
                lessMagic();
            }
            return true;
        }
        return false;
    }

    @Override
    public void eliminate(List<Block> eliminateBlocks) {

    }

    @Override
    public void enterGame() {
        // exitGame puts this global value back to 0.
        Comman.GEN_SPECIAL_CANDY_DECREASE_NUM = 1;
    }

    @Override
    public void exitGame() {
        Comman.GEN_SPECIAL_CANDY_DECREASE_NUM = 0;
    }

    /**
     * Level-1 pattern: a light effect, then every block in memCol's row within the logical columns
     * is queued and eliminated.
     */
    private void horizontal(Col col) {
        col.getRow().getGameMap().lightEffect(col.getBlock(), LightDir.horizontal);
        Array<Col> cols = col.getRow().getCols();
        for (int newColNo = col.getGameMap().logicLeftColNo; newColNo <= col.getGameMap().logicRightColNo; newColNo++) {
            Col focusCol = cols.get(newColNo);
            if (focusCol.getBlock() != null) {
                GameUtil.eliminateBlocks.add(focusCol.getBlock());
                focusCol.getBlock().eliminate();
            }
        }
    }

    /**
     * Clears the full row as horizontal does, then the full column at memCol's column number; the
     * centre cell is visited by both loops.
     */
    private void cross(Col col) {
        col.getRow().getGameMap().lightEffect(col.getBlock(), LightDir.cross);
        Array<Col> cols = col.getRow().getCols();
        for (int newColNo = col.getGameMap().logicLeftColNo; newColNo <= col.getGameMap().logicRightColNo; newColNo++) {
            Col focusCol = cols.get(newColNo);
            if (focusCol.getBlock() != null) {
                GameUtil.eliminateBlocks.add(focusCol.getBlock());
                focusCol.getBlock().eliminate();
            }
        }
        Array<Row> rows = col.getGameMap().getRows();
        for (int newRowNo = col.getGameMap().logicBottomRowNo; newRowNo <= col.getGameMap().logicTopRowNo; newRowNo++) {
            Row row = rows.get(newRowNo);
            Col focusCol = row.getCols().get(col.getColNo());
            if (focusCol.getBlock() != null) {
                GameUtil.eliminateBlocks.add(focusCol.getBlock());
                focusCol.getBlock().eliminate();
            }
        }
    }

    /**
     * Adds the four diagonal neighbours to the cross, each guarded by the logical bounds. Example:
     * on the top logical row only the two lower corners are cleared, and in the leftmost column
     * only the right-hand ones.
     */
    private void crossPlus(Col col) {
        cross(col);
        GameMap gameMap = col.getGameMap();
        Row row = col.getRow();
        Array<Row> rows = gameMap.getRows();
        if (row.getRowNo() < gameMap.logicTopRowNo) {
            Row headRow = rows.get(row.getRowNo() + 1);
            if (col.getColNo() > gameMap.logicLeftColNo) {
                Col headLeft = headRow.getCols().get(col.getColNo() - 1);
                if (headLeft.getBlock() != null) {
                    GameUtil.eliminateBlocks.add(headLeft.getBlock());
                    headLeft.getBlock().eliminate();
                }
            }
            if (col.getColNo() < gameMap.logicRightColNo) {
                Col headRight = headRow.getCols().get(col.getColNo() + 1);
                if (headRight.getBlock() != null) {
                    GameUtil.eliminateBlocks.add(headRight.getBlock());
                    headRight.getBlock().eliminate();
                }
            }

        }
        if (row.getRowNo() > gameMap.logicBottomRowNo) {
            Row downRow = rows.get(row.getRowNo() - 1);
            if (col.getColNo() > gameMap.logicLeftColNo) {
                Col downLeft = downRow.getCols().get(col.getColNo() - 1);
                if (downLeft.getBlock() != null) {
                    GameUtil.eliminateBlocks.add(downLeft.getBlock());
                    downLeft.getBlock().eliminate();
                }
            }
            if (col.getColNo() < gameMap.logicRightColNo) {
                Col downRight = downRow.getCols().get(col.getColNo() + 1);
                if (downRight.getBlock() != null) {
                    GameUtil.eliminateBlocks.add(downRight.getBlock());
                    downRight.getBlock().eliminate();
                }
            }
        }
    }

    /**
     * Level-4 pattern: two extra light effects, the cross, then both full diagonals through
     * errand.
     */
    private void rice(Col col) {
        col.getRow().getGameMap().lightEffect(col.getBlock(), LightDir.toLeft);
        col.getRow().getGameMap().lightEffect(col.getBlock(), LightDir.toRight);
        cross(col);
        errand(col);
    }

    /**
     * Walks both diagonals through col across all logical rows. It derives each column from the
     * row distance and skips cells that fall outside the logical columns.
     */
    private void errand(Col col) {
        Array<Row> rows = col.getGameMap().getRows();
        for (int newRowNo = col.getGameMap().logicBottomRowNo; newRowNo <= col.getGameMap().logicTopRowNo; newRowNo++) {
            Row row = rows.get(newRowNo);
            // The column moves opposite to the row. Example: with col at row 3, column 4, row 5
            // gives column 2 and row 1 gives column 6.
            int colIndex = col.getColNo() + (col.getRow().getRowNo() - row.getRowNo());
            if (colIndex < col.getGameMap().logicLeftColNo || colIndex > col.getGameMap().logicRightColNo) {
                continue;
            }
            Col focusCol = row.getCols().get(colIndex);
            if (focusCol.getBlock() != null) {
                GameUtil.eliminateBlocks.add(focusCol.getBlock());
                focusCol.getBlock().eliminate();
            }
        }
        for (int newRowNo = col.getGameMap().logicBottomRowNo; newRowNo <= col.getGameMap().logicTopRowNo; newRowNo++) {
            Row row = rows.get(newRowNo);
            // Mirror diagonal: for the same centre, row 5 gives column 6 and row 1 gives column 2.
            int colIndex = col.getColNo() - (col.getRow().getRowNo() - row.getRowNo());
            if (colIndex < col.getGameMap().logicLeftColNo || colIndex > col.getGameMap().logicRightColNo) {
                continue;
            }
            Col focusCol = row.getCols().get(colIndex);
            if (focusCol.getBlock() != null) {
                GameUtil.eliminateBlocks.add(focusCol.getBlock());
                focusCol.getBlock().eliminate();
            }
        }
    }

    @Override
    public String getPassiveSkillUpdateDescription() {
        return I18nUtil.str("cat_passive_skill_description");
    }

    @Override
    public String getSkillUpdateDescription() {
        return I18nUtil.str("cat_skill_level_description_" + (roleLevel != 4 ? Math.max(1, roleLevel) : 4));
    }

    public void init() {
        super.init();
        head = Resource.getTopRegion("r4h");
    }

    public void execute() {
        super.execute();
        // Advances BlockStack before any block in the pattern is eliminated.
        BlockStack.next();
        GameUtil.manulHandle = true;
        // Levels outside 1 to 4 match no case, so nothing is cleared, but the step bonus and
        // clearSelect still run.
        switch (roleLevel) {
            case 1:
                horizontal(memCol);
                break;
            case 2:
                cross(memCol);
                break;
            case 3:
                crossPlus(memCol);
                break;
            case 4:
                rice(memCol);
                break;
        }
        // Adds one step, then lets clearSelect process the queued eliminations on memCol's map.
        gameScreen.getGameMap().getTarget().setStepLeft(gameScreen.getGameMap().getTarget().getStepLeft() + 1);
        GameUtil.clearSelect(memCol.getGameMap(), true);
    }
}
