/*
 * Implements a targeted role that, once armed, clears blocks sharing the tapped block's type
 * value. execute eliminates the tapped block and then up to a level-based number of matching
 * blocks chosen at random; each gets a ColorEffect placed from the role's position, and one step
 * is added. Arming uses the same ROLE_IN_USE toggle as Cat. handleClick also requires a selectable
 * block and otherwise hands the tap to Role.handleClick. enterGame gives a one-time bonus of 5
 * seconds on timed targets or 3 steps otherwise.
 */
package com.torvivio.doodle.ui.screen.role;

import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.BlockStack;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.comman.util.I18nUtil;
import com.torvivio.doodle.domain.target.Target;
import com.torvivio.doodle.ui.screen.GameScreen;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.Row;
import com.torvivio.doodle.ui.screen.game.widget.ColorEffect;

import java.util.ArrayList;
import java.util.List;

public class Dog extends Role {

    private Col memCol;
    /**
     * execute recomputes this from roleLevel, so the initial 6 is replaced before use.
     */
    private int eliminateNum = 6;
    protected Dog(GameScreen gameScreen) {
        super(gameScreen);
        level1Cost = 6000;
        level2Cost = 2000;
        level3Cost = 3500;
        level4Cost = 7000;
        this.name = "dog";
    }
    @Override
    public void performClick() {
        if (gameScreen.getGameMap().getListener().isLock()) {
            return;
        }
        // Only checks the balance; the deduction happens in handleClick.
        if (!gameScreen.getMagicBar().testMp(costMagic)) {
            return;
        }
        if (Comman.STUDY_IN_USE) {
            return;
        }
        if (!Comman.IN_USE_CHANGE) {
            Comman.ROLE_IN_USE = !Comman.ROLE_IN_USE;
        } else {
            Comman.IN_USE_CHANGE = false;
        }
    }

    @Override
    public void eliminate(List<Block> eliminateBlocks) {

    }

    @Override
    public boolean handleClick(Col col) {
        // Taps on empty cells, on blocks that fail canSelect, or made while unarmed fall through
        // to the base handler.
        if (Comman.ROLE_IN_USE && col.getBlock() != null && col.getBlock().canSelect()) {
            if (gameScreen.getMagicBar().consumeMagic(costMagic)) {
                memCol = col;
                gameScreen.skillEffect(this);
            } else {
                lessMagic();
            }
            return true;
        } else {
            return super.handleClick(col);
        }
    }

    @Override
    public void enterGame() {
        Target target = gameScreen.getGameMap().getTarget();
        // A positive time limit marks a timed target, which receives 5 seconds instead of 3 steps.
        if (target.getTimeLimit() > 0) {
            target.setTimeLeft(target.getTimeLeft() + 5);
        } else {
            target.setStepLeft(target.getStepLeft() + 3);
        }
    }

    @Override
    public String getPassiveSkillUpdateDescription() {
        return I18nUtil.str("dog_passive_skill_description");
    }

    @Override
    public String getSkillUpdateDescription() {
        return I18nUtil.str("dog_skill_level_description_" + (roleLevel != 4 ? Math.max(1, roleLevel) : 4));
    }

    public void init() {
        super.init();
        head = Resource.getTopRegion("r3h");
    }
    public void execute() {
        super.execute();
        BlockStack.next();
        int baseNum = roleLevel * 2;
        // The budget includes the tapped block: level 1 gives 3, level 2 gives 4, level 3 gives 6
        // and level 4 gives 8.
        eliminateNum = baseNum + (roleLevel == 1 ? 1 : 0);
        GameMap gameMap = gameScreen.getGameMap();
        Array<Row> rows = gameMap.getRows();
        List<Block> sames = new ArrayList<Block>();
        for (int rowNo = gameMap.logicBottomRowNo; rowNo <= gameMap.logicTopRowNo; rowNo++) {
            Row row = rows.get(rowNo);
            Array<Col> cols = row.getCols();
            for (int colNo = gameMap.logicLeftColNo; colNo <= gameMap.logicRightColNo; colNo++) {
                Col col = cols.get(colNo);
                Block block = col.getBlock();
                // Matching compares getValue of the type, so memCol's own block is collected too;
                // it is removed just below.
                if (block != null && block.getBlockType().getValue() == memCol.getBlock().getBlockType().getValue()) {
                    sames.add(block);
                }
            }
        }
        GameUtil.manulHandle = true;
        // The tapped block is always eliminated and costs one unit of budget. Example: at level 2,
        // 3 units are left for the other matches.
        sames.remove(memCol.getBlock());
        eliminateNum--;
        ColorEffect effect = ColorEffect.effect(getX() + getWidth() / 2 - 7, getY() + gameScreen.getTopBar().getY() + 30, memCol);
        GameUtil.eliminateBlocks.add(memCol.getBlock());
        memCol.getBlock().eliminate();
        gameScreen.getStage().addActor(effect);
        // If the remaining budget covers every match, all of them go; otherwise a random subset is
        // taken.
        if (eliminateNum >= sames.size()) {
            for (Block block : sames) {
                ColorEffect eff = ColorEffect.effect(getX() + getWidth() / 2 - 7, getY() + gameScreen.getTopBar().getY() + 30, block.getCol());
                block.eliminate();
                GameUtil.eliminateBlocks.add(block);
                gameScreen.getStage().addActor(eff);
            }
        } else {
            // In this branch sames holds more blocks than the budget, and both drop by one each
            // pass, so nextInt is never given an empty list.
            while (eliminateNum > 0) {
                Block block = sames.remove(GameUtil.random.nextInt(sames.size()));
                block.eliminate();
                GameUtil.eliminateBlocks.add(block);
                ColorEffect eff = ColorEffect.effect(getX() + getWidth() / 2 - 7, getY() + gameScreen.getTopBar().getY() + 30, block.getCol());
                gameScreen.getStage().addActor(eff);
                eliminateNum--;
            }
        }
        gameScreen.getGameMap().getTarget().setStepLeft(gameScreen.getGameMap().getTarget().getStepLeft() + 1);
        GameUtil.clearSelect(gameMap, true);
    }
}
