/*
 * Pudding is a fixed, unselectable block that wobbles, spreads onto a neighbouring block and
 * disappears when it is eliminated or hurt. Once per round, handlePudding collects every pudding
 * inside the logical bounds and tries them in random order. The first one whose devour() succeeds
 * ends the turn with 0.5. If none succeeds, PuddingMachine.handlePudding gets the turn instead.
 * end() also sets eliminateThisRound, so a round in which a pudding was destroyed skips spreading.
 * The wobble scale is static, so every pudding stretches in step, and drawLock limits each frame
 * to one advance of it.
 */
package com.torvivio.doodle.ui.screen.block;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.SoundResource;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.domain.Bright;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.Row;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 布丁
 * 
 */
public class Pudding extends Block {

    /**
     * Holds the head of GameUtil.selectedBlocks from the last time end() ran. A later eliminate or
     * hurt while the same block heads that queue is ignored.
     */
    private Block hurtOriginBlock;

    /**
     * Set by the first pudding that advances the shared scale. While it stays true, no act call
     * changes scaleX or scaleY, so the wobble does not speed up with the number of puddings.
     */
    public static boolean drawLock;

    /**
     * Global switch: when false, the shared scale stays wherever it stopped.
     */
    public static boolean anim = true;

    /**
     * Shared by all puddings. scaleX and scaleY change by the same amount in opposite directions,
     * so starting from 1 and 1 their sum stays near 2.
     */
    public static float scaleX = 1;
    public static float scaleY = 1;

    /**
     * False while stretching wide, true while stretching tall. It is kept per instance, although
     * the scale it steers is shared.
     */
    private boolean scaleDir;
    private static final float MAX_SCALE = 1.05f;
    /**
     * At 0.17 per second, going from 1.0 to 1.05 takes about 0.29 s.
     */
    private static final float SCALE_SPPED = 0.17f;

    /**
     * Set by handlePudding and by end(). While true, handlePudding returns 0 at once.
     */
    public static boolean eliminateThisRound;

    public Pudding() {
        super(Resource.getGameRegion("pudding"), BlockType.pudding);
        this.eliminateScore = 70;
    }

    // 添加动作，缩来缩去
    @Override
    public void act(float delta) {
        super.act(delta);
        // Worked cycle: scaleX climbs to 1.05 while scaleY drops to 0.95. Then the direction flips
        // and they cross back until scaleY reaches 1.05 and scaleX is 0.95.
        if (!drawLock && Pudding.anim) {
            if (!this.scaleDir) {
                scaleX += delta * SCALE_SPPED;
                scaleY -= delta * SCALE_SPPED;
                if (scaleX >= MAX_SCALE) {
                    this.scaleDir = true;
                }
            } else {
                scaleX -= delta * SCALE_SPPED;
                scaleY += delta * SCALE_SPPED;
                if (scaleY >= MAX_SCALE) {
                    this.scaleDir = false;
                }
            }
            drawLock = true;
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // On a bright cell the shader is removed so the pudding is not darkened. The all-dark
        // shader is put back afterwards with percent 0.4, so later draws in the batch keep it.
        if (col != null && col.getBright() == Bright.bright) {
            batch.setShader(null);
        }

        batch.setColor(getColor());
        // The shared wobble scale is used only while the actor's own scale is exactly 1. Once an
        // action such as the vanish scaleTo changes it, the action's scale is drawn instead.
        batch.draw(blockRegion, getX(), getY(), getOriginX(), getOriginY(),
                getWidth(), getHeight(),
                (getScaleX() == 1) ? scaleX : getScaleX(),
                (getScaleY() == 1) ? scaleY : getScaleY(), getRotation());

        if (col != null && col.getBright() == Bright.bright) {
            ShaderUtil.getAllDarkShader().setUniformf("percent", 0.4f);
            batch.setShader(ShaderUtil.getAllDarkShader());
        }
    }

    @Override
    public boolean canSelect() {
        return false;
    }

    @Override
    public boolean canFallDown() {
        return false;
    }

    @Override
    public void eliminate() {
        // Elimination and damage share one path, so both destroy the pudding in a single hit.
        end();
    }

    @Override
    public void hurt() {
        end();
    }

    /**
     * 吞一颗糖果
     * 
     * @return 成功吞掉一颗糖果时为 0.5，否则为 0
     */
    public float devour() {

        // Builds direction codes 0 left, 1 right, 2 below and 3 above, only for neighbours inside
        // the logical bounds. A pudding on the left logical edge gets only 1, 2 and 3. The codes
        // are shuffled and tried until GameUtil.canDevour accepts one, which returns 0.5. If none
        // is accepted, it returns 0.
        Row startRow = col.getRow();
        GameMap gm = col.getGameMap();
        List<Integer> list = new ArrayList<Integer>();
        if (col.getColNo() > gm.logicLeftColNo) {
            list.add(0);
        }
        if (col.getColNo() < gm.logicRightColNo) {
            list.add(1);
        }
        if (startRow.getRowNo() > gm.logicBottomRowNo) {
            list.add(2);
        }
        if (startRow.getRowNo() < gm.logicTopRowNo) {
            list.add(3);
        }
        Collections.shuffle(list);

        Block candy = null;
        while (!list.isEmpty()) {
            switch (list.remove(0)) {
                case 0:
                    int devLeftColNo = col.getColNo() - 1;
                    // Columns are looked up by column number, so colNo - 1 is the cell directly to
                    // the left in the same row.
                    candy = startRow.getCols().get(devLeftColNo).getBlock();
                    if (GameUtil.canDevour(candy)) {
                        goDevour(candy);
                        // Returns after the first devour, so one call takes at most one block.
                        return 0.5f;
                    }
                    break;
                case 1:
                    int devRightColNo = col.getColNo() + 1;
                    candy = startRow.getCols().get(devRightColNo).getBlock();
                    if (GameUtil.canDevour(candy)) {
                        goDevour(candy);
                        return 0.5f;
                    }
                    break;
                case 2:
                    int devBottomRowNo = startRow.getRowNo() - 1;
                    Row tmpRow = gm.getRows().get(devBottomRowNo);
                    candy = tmpRow.getCols().get(col.getColNo()).getBlock();
                    if (GameUtil.canDevour(candy)) {
                        goDevour(candy);
                        return 0.5f;
                    }
                    break;
                case 3:
                    int devTopRowNo = startRow.getRowNo() + 1;
                    tmpRow = gm.getRows().get(devTopRowNo);
                    candy = tmpRow.getCols().get(col.getColNo()).getBlock();
                    if (GameUtil.canDevour(candy)) {
                        goDevour(candy);
                        return 0.5f;
                    }
                    break;
            }
        }

        return 0;
    }

    /**
     * The new pudding goes into the target's column at once, so the grid sees it straight away. It
     * is drawn starting at this pudding's position, fully transparent. Over 0.5 s it slides onto
     * the target while fading in within the first 0.2 s. Only then is the target actor removed
     * from the stage.
     */
    private void goDevour(Block aim) {
        // 新建透明布丁，从当前位置移到要吞的位置并淡入，然后移除被吞的方块
        Pudding pudding = new Pudding();
        pudding.getColor().a = 0;
        pudding.setPosition(getX(), getY());

        Col devouredCol = aim.getCol();
        devouredCol.clearBlock();
        devouredCol.setBlock(pudding);

        Action action = Actions.sequence(Actions.parallel(Actions.moveTo(
                aim.getX(), aim.getY(), 0.5f), Actions.fadeIn(0.2f)),
                Actions.removeActor(aim));
        pudding.addAction(action);

        // Adding the new pudding to the map is what makes it act and draw. Without this its action
        // would never run and the target actor would stay on screen.
        getCol().getGameMap().addActor(pudding);

        SoundResource.playPudding();
    }

    private void end() {
        // 同一次选中消除中已处理过则跳过
        if (hurtOriginBlock != null
                && hurtOriginBlock == GameUtil.selectedBlocks.peek())
            return;

        // Steps in order: record the crash effect and the round flag, remember the triggering
        // selection, score, detach from the column, then animate away.
        GameUtil.addCrashPiece(this);

        eliminateThisRound = true;

        // Stored after the guard, so the first call of a selection always gets through and repeats
        // are dropped.
        hurtOriginBlock = GameUtil.selectedBlocks.peek();

        score();

        // 移除col绑定,更新映射关系cols , 以及blocks
        col.clearBlock();
        selected = false;
        removeListener(listener);
        col.handleEliminate();

        // 消失动画
        Action action1 = Actions.parallel(Actions.scaleTo(0, 0, 0.2f),
                Actions.fadeOut(0.2f));
        Action action2 = Actions.sequence(action1, Actions.removeActor());
        addAction(action2);
    }

    /**
     * Scratch list reused on every handlePudding call. It is cleared before each scan.
     */
    private static List<Pudding> puddings = new ArrayList<Pudding>();

    public static float handlePudding(GameMap gm) {
        // 本回合处理过了，return
        if (eliminateThisRound)
            return 0;
        // The flag is set before the scan, so any further call this round returns 0.
        eliminateThisRound = true;

        puddings.clear();
        Pudding pudding = null;
        Block block = null;

        Array<Row> rows = gm.getRows();
        Array<Col> cols;
        for (int i = gm.logicBottomRowNo; i <= gm.logicTopRowNo; i++) {
            cols = rows.get(i).getCols();
            for (int j = gm.logicLeftColNo; j <= gm.logicRightColNo; j++) {
                block = cols.get(j).getBlock();
                if (block == null) {
                    continue;
                }
                if (block.getBlockType() == BlockType.pudding) {
                    puddings.add((Pudding) block);
                }
            }
        }

        while (!puddings.isEmpty()) {
            // Picks and removes a random remaining pudding, so each is tried at most once per
            // round.
            pudding = puddings.remove(GameUtil.random.nextInt(puddings.size()));
            float score = pudding.devour();
            if (score > 0) {
                return score;
            }
        }

        // 没有布丁能吞糖果时，交给布丁机处理
        if (puddings.isEmpty()) {
            // Reached once every pudding has failed, giving the machines their turn. This path
            // returns the machine's score.
            return PuddingMachine.handlePudding(gm);
        }

        return 0;
    }
}
