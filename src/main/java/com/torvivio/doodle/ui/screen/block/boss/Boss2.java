/*
 * Defines a 100-life boss that fills a 2x2 block of cells and on each turn turns one or two random
 * candies anywhere in the logic area into donuts. perform gathers every SweetCandy or
 * SpecialCandyBlock in the area and shuffles them. At even odds, and only when at least two exist,
 * it devours two, with the second starting 0.4 s later; otherwise it devours one. goDevour
 * replaces the target in its cell at once and flies the donut from the boss to it. setDone builds
 * the three other body cells.
 */
package com.torvivio.doodle.ui.screen.block.boss;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.action.ShakeAroundAction;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.BossDeadBlock;
import com.torvivio.doodle.ui.screen.block.Donet;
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

public class Boss2 extends BossBlock {

    public Boss2() {
        super(Resource.getBossRegion("2"), Resource.getBossRegion("2s"), BlockType.boss2);
        maxLife = 100;
        life = 100;
    }

    @Override
    protected float perform() {

        GameMap gameMap = col.getGameMap();
        List<Block> targets = new ArrayList<>();
        Array<Row> rows = gameMap.getRows();
        // Rows and columns run inclusive on both ends of the logic area.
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
            // Returns 1.3 for two targets and 0.8 for one, the donut's travel time; 0 when the
            // area holds no candy.
            if (GameUtil.random.nextBoolean() && targets.size() >= 2) {
                goDevour(targets.get(0), 0);
                goDevour(targets.get(1), 0.4f);
                return 1.3f;
            } else {
                goDevour(targets.get(0), 0);
                return 0.8f;
            }
        }
        return 0;
    }


    private void goDevour(Block target, float delay) {
        // The donut starts invisible at a fixed offset from the boss and becomes the cell's block
        // immediately.
        Donet candy = new Donet();
        candy.getColor().a = 0;
        candy.setPosition(getX() + 39, getY() + 39.5f);
        Col col = target.getCol();
        col.clearBlock();
        col.setBlock(candy);
        candy.addAction(Actions.delay(delay, Actions.sequence(
                Actions.parallel(
                        Actions.fadeIn(0.5f),
                        Actions.moveTo(target.getX(), target.getY(), 0.8f),
                        Actions.sequence(
                                Actions.scaleTo(3f, 3f, 0.4f),
                                Actions.scaleTo(1f, 1f, 0.4f)
                        )
                ),
                Actions.removeActor(target),
                new ShakeAroundAction(null, target)
        )));
        // With delay 0.4 the target starts shrinking at 1.0 s, before the donut lands at 1.2 s and
        // removes it.
        target.addAction(Actions.delay(0.6f + delay, Actions.sequence(
                Actions.scaleTo(0, 0, 0.4f),
                Actions.fadeOut(0.4f)
        )));
        getCol().getGameMap().addActor(candy);
    }

    @Override
    public void eliminate() {
        end();
    }

    public void end() {
        if (firstHandle()) {
            // Damage applies only when firstHandle is true, and life drops by the number of
            // selected blocks.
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

    @Override
    public void setDone(int row, int col) {
        // Body cells sit to the right (row, col+1), above (row+1, col) and above-right (row+1,
        // col+1) of the boss.
        GameMap gameMap = this.col.getGameMap();
        right = new BossDeadBlock(this);
        gameMap.set(right, row, col + 1);
        up = new BossDeadBlock(this);
        gameMap.set(up, row + 1, col);
        upRight = new BossDeadBlock(this);
        gameMap.set(upRight, row + 1, col + 1);
        bodies.add(right);
        bodies.add(up);
        bodies.add(upRight);
    }
}
