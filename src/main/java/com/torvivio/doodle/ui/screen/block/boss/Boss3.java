/*
 * Defines a 100-life, single-cell boss that each turn leaves a stone behind and leaps onto a
 * random candy in the logic area. perform first sets the stone in its own cell, then gathers
 * SweetCandy and SpecialCandyBlock blocks. With a target, the boss takes that cell, grows and
 * shrinks as it jumps, and shakes the stage on landing. end takes one life per selected block.
 */
package com.torvivio.doodle.ui.screen.block.boss;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.action.ShakeAroundAction;
import com.torvivio.doodle.action.StageShakeAction;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.SoundResource;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.Stone;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.block.base.BossBlock;
import com.torvivio.doodle.ui.screen.block.base.SpecialCandyBlock;
import com.torvivio.doodle.ui.screen.block.base.SweetCandy;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.Row;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Boss3 extends BossBlock {

    public Boss3() {
        super(Resource.getBossRegion("3"), Resource.getBossRegion("3s"), BlockType.boss3);
        maxLife = 100;
        life = 100;
    }

    @Override
    protected float perform() {

        // Every turn leaves a stone in the boss's current cell, with a first argument of 1 or 2,
        // before it looks for a target. With no target the boss stays and the stone goes.
        Stone stone = new Stone(GameUtil.random.nextInt(2) + 1, 0);
        stone.getColor().a = 0;
        stone.setPosition(getX(), getY());
        col.clearBlock();
        col.setBlock(stone);
        stone.addAction(Actions.fadeIn(0.4f));
        getCol().getGameMap().addActor(stone);




        GameMap gameMap = col.getGameMap();
        List<Block> targets = new ArrayList<>();
        Array<Row> rows = gameMap.getRows();
        for (int i = gameMap.logicBottomRowNo; i <= gameMap.logicTopRowNo; i++) {
            Array<Col> cols = rows.get(i).getCols();
            for (int j = gameMap.logicLeftColNo; j <= gameMap.logicRightColNo; j++) {
                Col col = cols.get(j);
                if (col.getBlock() != null && (col.getBlock() instanceof SweetCandy || (col.getBlock() instanceof SpecialCandyBlock))) {
                    targets.add(col.getBlock());
                }
            }
        }
        if (targets.size() > 0) {
            Collections.shuffle(targets);
            Block target = targets.get(0);
            // This local col is the target's cell; the boss's own cell already holds the stone.
            Col col = target.getCol();
            col.clearBlock();

            // The target fades out after 0.35 s, before the boss's 0.5 s jump lands.
            target.addAction(Actions.delay(0.35f, Actions.sequence(
                    Actions.fadeOut(0.1f),
                    new ShakeAroundAction(this, target)
            )));
            col.setBlock(this);


            StageShakeAction act = new StageShakeAction();
            act.init(getStage());
            // Scaling to 2.5 and back takes 0.5 s, so the stage shake starts as the move ends.
            this.addAction(Actions.parallel(
                    Actions.moveTo(target.getX(), target.getY(), 0.5f),
                    Actions.sequence(
                            Actions.scaleTo(2.5f, 2.5f, 0.25f),
                            Actions.scaleTo(1f, 1f, 0.25f),
                            act
                    )
            ));
            // Brought to front so the jumping boss draws over other blocks.
            toFront();
            SoundResource.playBossMove();
        } else {
            stone.remove();
            // Here col is the boss's own cell again, emptied for the stone, so the boss is put
            // back into it.
            col.setBlock(this);
        }

        // Returns 1.0 even when no candy was found.
        return 1.0f;
    }

    @Override
    public void eliminate() {
        end();
    }


    public void end() {
        if (firstHandle()) {
            injured();
            specialChargeHandle();
            life -= GameUtil.selectedBlocks.size();
            if (life <= 0) {
                disapear();
            }
        }
    }

    @Override
    public boolean canFallDown() {
        return false;
    }

    /**
     * Adds no body cells, so the boss takes up only the cell it stands in.
     */
    @Override
    public void setDone(int row, int col) {

    }
}
