/*
 * Defines an 80-life boss that fills two cells, its own and a BossDeadBlock to its right. After
 * sitting out two turns it either moves or turns one neighbouring block into yellow candy. devour
 * tries the open directions in random order and passes the first block GameUtil.canDevour accepts
 * to goDevour. goDevour swaps the board cell at once and animates the candy from whichever half
 * lies next to the target. devour relies on the right half that setDone creates.
 */
package com.torvivio.doodle.ui.screen.block.boss;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.BossDeadBlock;
import com.torvivio.doodle.ui.screen.block.YellowCandy;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.block.base.SweetCandy;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.Row;

import java.util.Collections;

public class Boss1 extends MoveableBoss {

    /**
     * Counts the turns sat out; perform acts only once this has reached 2.
     */
    private int startStay = 0;

    public Boss1() {
        super(Resource.getBossRegion("1"), Resource.getBossRegion("1s"), BlockType.boss1);
        maxLife = 80;
        life = 80;
    }

    /**
     * Returns 0.5 when a cell was taken, the length of the candy's move, and 0 when no queued
     * direction held a devourable block.
     */
    public float devour() {

        Row row = col.getRow();
        GameMap gameMap = col.getGameMap();

        // A direction is queued only when the neighbouring row or column lies inside the logic
        // area; the right check leaves room for col+2, one past the right half.
        if (col.getColNo() > gameMap.logicLeftColNo) {
            dirs.add(0);
        }
        if (col.getColNo() < gameMap.logicRightColNo - 1) {
            dirs.add(1);
        }
        if (row.getRowNo() > gameMap.logicBottomRowNo) {
            dirs.add(2);
        }
        if (row.getRowNo() < gameMap.logicTopRowNo) {
            dirs.add(3);
        }
        Collections.shuffle(dirs);
        while (!dirs.isEmpty()) {
            int dir = dirs.remove(0);
            switch (dir) {
                case 0: //向左侵蚀
                    Block target = row.getCols().get(col.getColNo() - 1).getBlock();
                    if (GameUtil.canDevour(target)) {
                        goDevour(this, target);
                        return 0.5f;
                    }
                    break;
                case 1: //向右侵蚀
                    // The right target sits two columns over because col+1 already holds the
                    // boss's own right half.
                    if (col.getColNo() + 2 < row.getCols().size) {
                        target = row.getCols().get(col.getColNo() + 2).getBlock();
                        if (GameUtil.canDevour(target)) {
                            goDevour(right, target);
                            return 0.5f;
                        }
                    }
                    break;
                case 2: //向下侵蚀
                    // Below and above, the cell next to the boss is tried before the one next to
                    // its right half, and each is spread from the matching half.
                    target = gameMap.getRows().get(row.getRowNo() - 1).getCols().get(col.getColNo()).getBlock();
                    if (GameUtil.canDevour(target)) {
                        goDevour(this, target);
                        return 0.5f;
                    }
                    target = gameMap.getRows().get(row.getRowNo() - 1).getCols().get(col.getColNo() + 1).getBlock();
                    if (GameUtil.canDevour(target)) {
                        goDevour(right, target);
                        return 0.5f;
                    }
                    break;
                case 3: //向上侵蚀
                    target = gameMap.getRows().get(row.getRowNo() + 1).getCols().get(col.getColNo()).getBlock();
                    if (GameUtil.canDevour(target)) {
                        goDevour(this, target);
                        return 0.5f;
                    }
                    target = gameMap.getRows().get(row.getRowNo() + 1).getCols().get(col.getColNo() + 1).getBlock();
                    if (GameUtil.canDevour(target)) {
                        goDevour(right, target);
                        return 0.5f;
                    }
                    break;
            }
        }
        return 0;
    }

    @Override
    protected float perform() {
        // The first and second calls return 0 without acting; the third call is the first to move
        // or devour.
        if (startStay < 2) {
            startStay++;
            return 0;
        }
        if (GameUtil.random.nextBoolean()) {
            return move();
        } else {
            return devour();
        }
    }

    private void goDevour(Block origin, Block target) {

        // The candy starts invisible on the origin half and becomes the cell's block straight
        // away, while the old target stays on stage to be animated away.
        YellowCandy candy = SweetCandy.getInstance(YellowCandy.class);
        candy.getColor().a = 0;
        candy.setPosition(origin.getX(), origin.getY());
        Col col = target.getCol();
        col.clearBlock();
        col.setBlock(candy);
        // The target starts shrinking and fading at 0.4 s, but the candy's sequence removes it at
        // 0.5 s, when the 0.125 + 0.25 + 0.125 s squash also ends.
        target.addAction(Actions.delay(0.4f, Actions.parallel(
                Actions.scaleTo(0, 0, 0.3f),
                Actions.fadeOut(0.3f)
        )));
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
                Actions.removeActor(target)
        ));
        getCol().getGameMap().addActor(candy);
    }

    @Override
    public void eliminate() {
        end();
    }

    public void end() {
        // Damage applies only when firstHandle returns true; life falls by the selected-block
        // count, so 80 with 6 selected leaves 74, and disapear runs at 0 or below.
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
    public boolean canFallDown() {
        return false;
    }

    @Override
    public void setDone(int row, int col) {
        // Builds the right half at (row, col+1) and records it in bodies; devour and goDevour read
        // it through right.
        GameMap gameMap = this.col.getGameMap();
        right = new BossDeadBlock(this);
        gameMap.set(right, row, col + 1);
        bodies.add(right);
    }
}
