/*
 * Implements a role whose active skill costs magic and clears a limited random selection of
 * obstacle-type blocks and cream cells across the visible board. Its passive skill doubles the
 * global money rate for the length of a game. performClick spends the magic and passes the role to
 * the screen's skill effect. execute then scans the GameMap's logical bounds, puts the chosen
 * blocks into the shared GameUtil.selectedBlocks list, adds one step and lets GameUtil.clearSelect
 * process the selection. enterGame and exitGame set and restore Comman.GEN_MONEY_RATE, so they
 * must bracket a game.
 */
package com.torvivio.doodle.ui.screen.role;

import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.comman.util.I18nUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.GameScreen;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.Row;
import com.torvivio.doodle.ui.screen.game.other.ExplodeEffect;

import java.util.ArrayList;
import java.util.List;

public class Boy extends Role {
    /**
     * execute overwrites this with roleLevel * 2 every time, then counts it down as blocks and
     * creams are removed.
     */
    private int eliminateNum = 6;
    protected Boy(GameScreen gameScreen) {
        super(gameScreen);
        level1Cost = 3000;
        level2Cost = 1500;
        level3Cost = 2500;
        level4Cost = 5000;
        this.name = "boy";
    }

    @Override
    public void performClick() {
        // A locked board listener or an active study step stops the skill before any magic is
        // spent.
        if (gameScreen.getGameMap().getListener().isLock() || Comman.STUDY_IN_USE) {
            return;
        }
        // consumeMagic both checks and deducts the cost; when it fails, lessMagic runs instead and
        // the skill does not fire.
        if (gameScreen.getMagicBar().consumeMagic(costMagic)) {
            gameScreen.skillEffect(this);
        } else {
            lessMagic();
        }
    }

    @Override
    public void eliminate(List<Block> eliminateBlocks) {

    }

    @Override
    public void enterGame() {
        // exitGame resets this global multiplier to 1, so the two calls must be made as a pair.
        Comman.GEN_MONEY_RATE = 2f;
    }

    @Override
    public void exitGame() {
        Comman.GEN_MONEY_RATE = 1f;

    }

    @Override
    public String getPassiveSkillUpdateDescription() {
        return I18nUtil.str("boy_passive_skill_description");
    }

    @Override
    public String getSkillUpdateDescription() {
        // A level of 0 or below falls back to the suffix 1, so an unlevelled role still finds a
        // description key.
        return I18nUtil.str("boy_skill_level_description_" + (roleLevel != 4 ? Math.max(1, roleLevel) : 4));
    }
    public void init() {
        super.init();
        head = Resource.getTopRegion("r2h");
    }
    public void execute() {
        super.execute();
        // The budget scales with level: level 1 clears 2 targets and level 4 clears 8.
        eliminateNum = roleLevel * 2;
        GameMap gameMap = gameScreen.getGameMap();
        Array<Row> rows = gameMap.getRows();
        List<Block> sames = new ArrayList<Block>();
        List<Col> creams = new ArrayList<Col>();
        // Only the logical bounds are scanned, so cells outside logicBottom..logicTop and
        // logicLeft..logicRight are never touched.
        for (int rowNo = gameMap.logicBottomRowNo; rowNo <= gameMap.logicTopRowNo; rowNo++) {
            Row row = rows.get(rowNo);
            for (int colNo = gameMap.logicLeftColNo; colNo <= gameMap.logicRightColNo; colNo++) {
                Col col = row.getCols().get(colNo);
                Block block = col.getBlock();
                if (block != null) {
                    // Only these types go into sames; any other block type is ignored by the
                    // skill.
                    switch (block.getBlockType()) {
                        case donet:
                        case redNut:
                        case greenNut:
                        case yellowNut:
                        case pinkNut:
                        case blueNut:
                        case stone:
                        case chock:
                        case doubleChock:
                        case pudding:
                        case puddingMachine:
                        case nut:
                            sames.add(block);
                            break;
                    }
                }
                // Cream is read from the cell type rather than from its block, so a cell can land
                // in creams whether or not it also holds a block.
                if (col.getType() == BlockType.cream
                        || col.getType() == BlockType.doubleCream) {
                    creams.add(col);
                }
            }
        }
        // When there is nothing to clear, the listener is unlocked below so that input resumes,
        // and no step is added.
        if (sames.size() + creams.size() > 0) {
            GameUtil.manulHandle = true;
            // The budget covers every candidate, so all of them go and no random choice is made.
            if (eliminateNum >= sames.size() + creams.size()) {
                for (Block block : sames) {
                    GameUtil.selectedBlocks.add(block);
                    ExplodeEffect ex = new ExplodeEffect(block);
                    gameScreen.getStage().addActor(ex);
                }
                for (Col col : creams) {
                    if (col.handleEliminate()) {
                        ExplodeEffect ex = new ExplodeEffect(col);
                        gameScreen.getStage().addActor(ex);
                    }
                }
            } else {
                // Each pass takes one random block and then one random cream. Example: budget 4,
                // 10 blocks and 1 cream gives block, cream, block, block. A cream whose
                // handleEliminate returns false is still dropped from the list but costs no
                // budget. Each pass shrinks at least one non-empty list, so the loop ends.
                while (eliminateNum > 0 && sames.size() + creams.size() > 0) {
                    if (sames.size() > 0 && eliminateNum > 0) {
                        Block remove = sames.remove(GameUtil.random.nextInt(sames
                                .size()));
                        GameUtil.selectedBlocks.add(remove);
                        ExplodeEffect ex = new ExplodeEffect(remove);
                        gameScreen.getStage().addActor(ex);
                        eliminateNum--;
                    }
                    if (creams.size() > 0 && eliminateNum > 0) {
                        Col col = creams.remove(GameUtil.random.nextInt(creams
                                .size()));
                        if (col.handleEliminate()) {
                            ExplodeEffect ex = new ExplodeEffect(col);
                            gameScreen.getStage().addActor(ex);
                            eliminateNum--;
                        }
                    }
                }
            }
            // The skill adds one step, and then clearSelect processes the gathered selection on
            // the map.
            gameScreen.getGameMap().getTarget().setStepLeft(gameScreen.getGameMap().getTarget().getStepLeft() + 1);
            GameUtil.clearSelect(gameMap, true);
        } else {
            gameMap.getListener().unlock();
        }
    }
}
