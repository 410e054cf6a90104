/*
 * Defines a 100-life, 2x2 boss that at most once every three turns spreads one of its own spawn
 * into a candy on its edge. perform counts cd down and, once it reaches zero, checks neighbour
 * cells in a fixed order: above, then left, then right. It sends a Boss5Son from the nearest body
 * part via goDevour. A successful spread resets cd to 3, while a turn with no target leaves it at
 * zero or below so the next turn tries again.
 */
package com.torvivio.doodle.ui.screen.block.boss;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.action.ShakeAroundAction;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.BossDeadBlock;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.block.base.BossBlock;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.Row;

public class Boss5 extends BossBlock {

    /**
     * Starts at 1, so the first perform call can already act.
     */
    private int cd = 1;

    public Boss5() {
        super(Resource.getBossRegion("5"), Resource.getBossRegion("5s"), BlockType.boss5);
        maxLife = 100;
        life = 100;
    }

    @Override
    protected float perform() {

        Row row = col.getRow();
        GameMap gameMap = col.getGameMap();

        cd--;
        // From cd 3, two turns only count down and return 0; the third reaches 0 and searches.
        if (cd <= 0) {
            //最顶层侵蚀
            if (row.getRowNo() + 1 < gameMap.logicTopRowNo) {
                //右
                Block target = gameMap.getRows().get(row.getRowNo() + 2).getCols().get(col.getColNo() + 1).getBlock();
                // Above targets sit at row+2, clear of the upper half; the guard keeps row+2 at
                // most logicTopRowNo, and the cell over upRight is tried before the one over up.
                if (GameUtil.canDevour(target)) {
                    goDevour(upRight, target);
                    cd = 3;
                    return 0.5f;
                }

                //左
                target = gameMap.getRows().get(row.getRowNo() + 2).getCols().get(col.getColNo()).getBlock();
                if (GameUtil.canDevour(target)) {
                    goDevour(up, target);
                    cd = 3;
                    return 0.5f;
                }
            }
            //最左侧侵蚀
            if (col.getColNo() > gameMap.logicLeftColNo) {
                //左
                Block target = gameMap.getRows().get(row.getRowNo()).getCols().get(col.getColNo() - 1).getBlock();
                // Left targets at col-1 are spread from this for the bottom row and from up for
                // the row above.
                if (GameUtil.canDevour(target)) {
                    goDevour(this, target);
                    cd = 3;
                    return 0.5f;
                }

                //左上
                target = gameMap.getRows().get(row.getRowNo() + 1).getCols().get(col.getColNo() - 1).getBlock();
                if (GameUtil.canDevour(target)) {
                    goDevour(up, target);
                    cd = 3;
                    return 0.5f;
                }
            }
            //最右侧侵蚀
            if (col.getColNo() + 2 <= gameMap.logicRightColNo) {
                //右
                Block target = gameMap.getRows().get(row.getRowNo()).getCols().get(col.getColNo() + 2).getBlock();
                // Right targets are at col+2, past the right half. The guard keeps col+2 within
                // logicRightColNo, and the same row is tried before the row above.
                if (GameUtil.canDevour(target)) {
                    goDevour(right, target);
                    cd = 3;
                    return 0.5f;
                }

                //右上
                target = gameMap.getRows().get(row.getRowNo() + 1).getCols().get(col.getColNo() + 2).getBlock();
                if (GameUtil.canDevour(target)) {
                    goDevour(upRight, target);
                    cd = 3;
                    return 0.5f;
                }
            }
        }
        // Returns 0 both while cooling down and when no edge cell is devourable.
        return 0;
    }

    private void goDevour(Block origin, Block target) {

        // A fresh Boss5Son, given this boss, starts invisible on the origin part and replaces the
        // target in its cell immediately.
        Boss5Son candy = new Boss5Son(this);
        candy.getColor().a = 0;
        candy.setPosition(origin.getX(), origin.getY());
        Col col = target.getCol();
        col.clearBlock();
        col.setBlock(candy);
        // The target stays drawn until the son's 0.5 s move and squash end and the shake runs;
        // only then is it removed.
        candy.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.moveTo(target.getX(), target.getY(), 0.5f),
                        Actions.fadeIn(0.4f),
                        Actions.sequence(
                                Actions.scaleTo(0.85f, 1.15f, 0.125f),
                                Actions.scaleTo(1.15f, 0.85f, 0.25f),
                                Actions.scaleTo(1f, 1f, 0.125f)
                        )
                ),
                new ShakeAroundAction(null, target),
                Actions.removeActor(target)
        ));
        getCol().getGameMap().addActor(candy);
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
        // Damage applies only when firstHandle is true; life falls by the selected-block count, so
        // 100 with 4 selected leaves 96.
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
        // Parts sit at (row, col+1), (row+1, col) and (row+1, col+1); goDevour and fallDown read
        // them through right, up and upRight.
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
        // Only this and right are checked against nextRow.
        return canPassSingleBlock(this, nextRow) && canPassSingleBlock(right, nextRow);
    }

    @Override
    public void fallDown(Row nextRow) {
        Array<Row> rows = nextRow.getGameMap().getRows();
        fallDown(this, nextRow);
        fallDown(right, nextRow);
        // up and upRight drop into the row above nextRow, keeping the 2x2 shape.
        fallDown(up, rows.get(nextRow.getRowNo() + 1));
        fallDown(upRight, rows.get(nextRow.getRowNo() + 1));
    }
}
