/*
 * PuddingMachine is a fixed, unselectable block that sways, takes three hits before vanishing and
 * can place new puddings. handlePudding runs at most once per round and flips the shared creative
 * switch on every run that passes the guard. It generates only when the switch ends up true,
 * trying the machines in random order until one places a pudding. Constructing any machine sets
 * creative to true, so the first handled round after that flips it to false and spawns nothing,
 * and the next round spawns. Pudding.handlePudding calls this when no existing pudding could
 * spread.
 */
package com.torvivio.doodle.ui.screen.block;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.SoundResource;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.Row;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PuddingMachine extends Block {

    /**
     * Once true, handlePudding returns 0 at once.
     */
    public static boolean handleThisRound;
    public static boolean creative;

    /**
     * Hit points. The image changes after the first and second hits, and the machine is removed
     * after the third.
     */
    private int life = 3;

    /**
     * False while turning positive, true while turning negative.
     */
    private boolean dir;

    public PuddingMachine() {
        super(Resource.getGameRegion("puddingmachine"), BlockType.puddingMachine);

        // 生成布丁的开关，默认开
        creative = true;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // 在 -5 到 5 度之间来回摆动
        if (!dir) {
            // At 68 degrees per second, the 10-degree sweep from -5 to 5 takes about 0.15 s. The
            // angle is clamped at each end so it never overshoots.
            rotate(68 * delta);
            if (getRotation() >= 5) {
                dir = true;
                setRotation(5);
            }
        } else {
            rotate(-68 * delta);
            if (getRotation() <= -5) {
                dir = false;
                setRotation(-5);
            }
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

    public static float handlePudding(GameMap gm) {
        // 本回合处理过了，return
        if (handleThisRound)
            return 0;

        handleThisRound = true;
        // Alternates every handled round, so at most every second round can produce a pudding.
        creative = !creative;

        // 开关每回合切换，开启时才生成布丁
        if (creative) {
            machines.clear();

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
                    if (block.getBlockType() == BlockType.puddingMachine) {
                        machines.add((PuddingMachine) block);
                    }
                }
            }

            PuddingMachine machine = null;
            while (!machines.isEmpty()) {
                // Random pick without replacement. The first machine to place a pudding ends the
                // search.
                machine = machines.remove(GameUtil.random.nextInt(machines
                        .size()));
                float score = machine.generatePudding();
                if (score > 0) {
                    return score;
                }
            }
        }
        return 0;
    }

    /**
     * Scratch list, cleared before each scan.
     */
    private static List<PuddingMachine> machines = new ArrayList<PuddingMachine>();

    @Override
    public void eliminate() {
        end();
    }

    @Override
    public void hurt() {
        end();
    }

    private void end() {
        // 每次消除只处理一次
        if (!firstHandle())
            return;

        GameUtil.addCrashPiece(this);

        // Life 3 to 2 shows puddingm1 and 2 to 1 shows puddingm2. At 0 the region is unchanged, so
        // puddingm2 stays visible through the vanish animation.
        life--;
        if (life == 2) {
            blockRegion = Resource.getGameRegion("puddingm1");
        } else if (life == 1) {
            blockRegion = Resource.getGameRegion("puddingm2");
        }
        setDrawable(new TextureRegionDrawable(blockRegion));

        // Score is awarded only on the final hit. The column is cleared at once and the actor is
        // removed after a 0.3 s shrink and fade.
        if (life == 0) {
            score();

            // 移除col绑定,更新映射关系cols , 以及blocks
            col.clearBlock();
            selected = false;
            removeListener(listener);

            // 消失动画
            Action action1 = Actions.parallel(Actions.scaleTo(0, 0, 0.3f),
                    Actions.fadeOut(0.3f));
            Action action2 = Actions.sequence(action1, Actions.removeActor());
            addAction(action2);
        }
    }

    /**
     * Same neighbour search as Pudding.devour. Only directions inside the logical bounds are
     * candidates, they are tried in shuffled order, and the first devourable block yields 0.5. If
     * none is devourable, it returns 0.
     */
    private float generatePudding() {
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
                    candy = startRow.getCols().get(devLeftColNo).getBlock();
                    if (GameUtil.canDevour(candy)) {
                        goDevour(candy);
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
     * The new pudding replaces the target in the grid immediately. It appears at the machine's
     * position fully transparent, slides and fades in, and only then is the target actor removed.
     */
    private void goDevour(Block aim) {
        SoundResource.playMachine();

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

        getCol().getGameMap().addActor(pudding);
    }
}
