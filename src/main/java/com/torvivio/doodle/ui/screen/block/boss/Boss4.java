/*
 * Defines a 100-life, 2x2 boss that each turn either moves or swallows every ordinary candy of one
 * random type and heals from them. devour lifts each matching SweetCandy off the board at once and
 * pulls the candies into the boss one after another. It then schedules a fall-down for the emptied
 * cells. setDone builds the three other body parts; fallDown moves all four, while canBossFallDown
 * checks only the bottom two.
 */
package com.torvivio.doodle.ui.screen.block.boss;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.action.ShakeAroundAction;
import com.torvivio.doodle.action.SimpleFallDownAction;
import com.torvivio.doodle.action.ToFrontAction;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.BossDeadBlock;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.block.base.SweetCandy;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.Row;

public class Boss4 extends MoveableBoss {

    public Boss4() {
        super(Resource.getBossRegion("4"), Resource.getBossRegion("4s"), BlockType.boss4);
        maxLife = 100;
        life = 100;
    }

    @Override
    protected float perform() {
        if (GameUtil.random.nextBoolean()) {
            return move();
        } else {
            return devour();
        }
    }

    private float devour() {
        GameMap gameMap = col.getGameMap();
        Array<Row> rows = gameMap.getRows();
        // Candy types are compared by the absolute value of their block type value, so the draw of
        // 1 to 5 matches either sign.
        int type = GameUtil.random.nextInt(5) + 1;


        int count = 0;
        for (int i = gameMap.logicBottomRowNo; i <= gameMap.logicTopRowNo; i++) {
            Array<Col> cols = rows.get(i).getCols();
            for (int j = gameMap.logicLeftColNo; j <= gameMap.logicRightColNo; j++) {
                Col col = cols.get(j);
                if (col.getBlock() != null && col.getBlock() instanceof SweetCandy) {

                    if (Math.abs(col.getBlock().getBlockType().getValue()) == type) {
                        Block target = col.clearBlock();
                        // Each match is delayed 0.2 s more than the one before, so the third waits
                        // 0.4 s, then flies 0.8 s to a point offset from the boss, growing and
                        // then shrinking to nothing.
                        target.addAction(Actions.delay(count * 0.2f, Actions.sequence(
                                ToFrontAction.action(),
                                Actions.parallel(
                                        Actions.moveTo(getX() + 78f - 31f, getY() + 79f - 43f, 0.8f),
                                        Actions.delay(0.5f, Actions.fadeOut(0.3f)),
                                        Actions.sequence(
                                                Actions.scaleTo(3f, 3f, 0.4f),
                                                Actions.scaleTo(0f, 0f, 0.4f)
                                        )
                                ),
                                new ShakeAroundAction(null, target),
                                Actions.removeActor()
                        )));
                        count++;
                    }
                }
            }
        }

        // Heals half the swallowed count, rounded down: 7 candies give 3 life, and a single one
        // gives none.
        life += count / 2;
        if (count > 0) {
            // The fall-down waits 1.3 s plus 0.2 s per candy, for example 2.7 s for 7.
            gameMap.addAction(Actions.delay(1.3f + count * 0.2f, new SimpleFallDownAction(gameMap)));
        } else {
            System.out.println(type);
        }
        // Returns 2.0 plus 0.2 per candy, for example 3.4 for 7, or 0 when nothing matched.
        return count > 0 ? 2.0f + count * 0.2f : 0;
    }

    @Override
    public void eliminate() {
        end();
    }

    @Override
    public boolean canFallDown() {
        return false;
    }

    public void end() {
        if (firstHandle()) {
            specialChargeHandle();
            injured();
            life -= GameUtil.selectedBlocks.size();
            if (life <= 0) {
                disapear();
            }
        }
    }

    @Override
    public void setDone(int row, int col) {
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

    @Override
    public boolean canBossFallDown(Row nextRow) {
        // Only this and right are checked against nextRow; up and upRight are not checked.
        return canPassSingleBlock(this, nextRow) && canPassSingleBlock(right, nextRow);
    }

    @Override
    public void fallDown(Row nextRow) {
        Array<Row> rows = nextRow.getGameMap().getRows();
        fallDown(this, nextRow);
        fallDown(right, nextRow);
        // The top half goes into the row above nextRow, keeping the 2x2 shape.
        fallDown(up, rows.get(nextRow.getRowNo() + 1));
        fallDown(upRight, rows.get(nextRow.getRowNo() + 1));
    }
}
