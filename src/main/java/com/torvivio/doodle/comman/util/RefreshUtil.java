/*
 * Rearranges and checks the candy grid of a GameMap, always working inside the window bounded by
 * logicBottomRowNo to logicTopRowNo and logicLeftColNo to logicRightColNo. refreshSlience and
 * refresh both gather SweetCandy and SpecialCandyBlock pieces into the shared static blocks array
 * and make ten random attempts to swap two of them between cells. The first moves them at once and
 * the second animates the move. judgeCanConnect reports whether a three-piece connection exists or
 * whether enough pieces of one colour exist for one. specialRefresh forces a connection by turning
 * the neighbours of a cell into its colour, and showRefreshImg plays a short banner over the
 * stage.
 */
package com.torvivio.doodle.comman.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.ui.screen.GameScreen;
import com.torvivio.doodle.ui.screen.block.BlueCandy;
import com.torvivio.doodle.ui.screen.block.GreenCandy;
import com.torvivio.doodle.ui.screen.block.PinkCandy;
import com.torvivio.doodle.ui.screen.block.RedCandy;
import com.torvivio.doodle.ui.screen.block.YellowCandy;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.block.base.SpecialCandyBlock;
import com.torvivio.doodle.ui.screen.block.base.SweetCandy;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.Row;
import com.torvivio.doodle.ui.screen.game.widget.ModelImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefreshUtil {
    /**
     * Scratch list shared by both shuffle methods; each clears it before filling it, so its
     * contents describe only the board of the current call and are stale afterwards.
     */
    private static Array<Block> blocks = new Array<Block>();

    /**
     * Shuffles without animation, so blocks land in their new cells in the same frame. Both
     * shuffle methods wrap their work between showGameMap(true, true, ...) and showGameMap(false,
     * false, ...) on the game's handler, so new steps belong between those two calls.
     */
    public static void refreshSlience(GameMap gameMap) {
        Gdx.app.log("magicyang", "refresh gameMap slience");
        Array<Row> rows = gameMap.getRows();
        gameMap.getGameScreen().getGame().handler.showGameMap(true, true, gameMap);
        // Pending actions are cleared on the extra rows as well as the logical window, so no
        // earlier move or scale animation can later pull a block away from the position set below;
        // extra rows are only touched when getExtras() is non-null.
        if (gameMap.getExtras() != null) {
            for (Row row : gameMap.getExtras()) {
                Array<Col> cols = row.getCols();
                for (int j = gameMap.logicLeftColNo; j <= gameMap.logicRightColNo; j++) {
                    Col col = cols.get(j);
                    if (col.getBlock() != null) {
                        col.getBlock().clearActions();
                    }
                }
            }
        }
        for (int i = gameMap.logicBottomRowNo; i <= gameMap.logicTopRowNo; i++) {
            Row row = rows.get(i);
            Array<Col> cols = row.getCols();
            for (int j = gameMap.logicLeftColNo; j <= gameMap.logicRightColNo; j++) {
                Col col = cols.get(j);
                if (col.getBlock() != null) {
                    col.getBlock().clearActions();
                }
            }
        }
        blocks.clear();
        // Blocks flagged isBeforeSet are left out, as are empty cells and anything that is neither
        // SweetCandy nor SpecialCandyBlock.
        for (int i = gameMap.logicBottomRowNo; i <= gameMap.logicTopRowNo; i++) {
            Row row = rows.get(i);
            Array<Col> cols = row.getCols();
            for (int j = gameMap.logicLeftColNo; j <= gameMap.logicRightColNo; j++) {
                Col col = cols.get(j);
                if (col.getBlock() != null) {
                    if (!col.getBlock().isBeforeSet()) {
                        if (col.getBlock() instanceof SweetCandy
                                || col.getBlock() instanceof SpecialCandyBlock) {
                            blocks.add(col.getBlock());
                        }
                    }
                }
            }
        }
        // Ten attempts, not ten swaps: each draws two indices at random, and a draw that lands on
        // the same cell twice is skipped but still counts. With one eligible block nothing ever
        // moves; with two, about half of the attempts swap them back and forth.
        for (int i = 0; i < 10; i++) {
            Col col1 = blocks.get(
                    GameUtil.random.nextInt(blocks.size)).getCol();
            Col col2 = blocks.get(
                    GameUtil.random.nextInt(blocks.size)).getCol();
            if (col1 == col2) {
                continue;
            }
            Block block1 = col1.getBlock();
            Block block2 = col2.getBlock();
            // Re-checks what the two cells hold now, because the cells are reached through
            // getCol() of the collected blocks rather than read from the list.
            if ((block1 instanceof SweetCandy || block1 instanceof SpecialCandyBlock)
                    && (block2 instanceof SweetCandy || block2 instanceof SpecialCandyBlock)) {
                col1.clearBlock();
                col2.clearBlock();
                col1.setBlock(block2);
                col2.setBlock(block1);
                // Placed directly at the target cell's x and its row's y, so the swap shows
                // without any animation.
                block1.setPosition(col2.getX() + 0.0f, col2.getRow().getY()
                        + 0.0f);
                block2.setPosition(col1.getX() + 0.0f, col1.getRow().getY()
                        + 0.0f);
            }
        }
        gameMap.getGameScreen().getGame().handler
                .showGameMap(false, false, gameMap);
    }

    /**
     * Animated shuffle. Unlike refreshSlience it neither clears pending actions first nor skips
     * isBeforeSet blocks; the cell assignment changes at once while each block's on-screen move is
     * left to its action.
     */
    public static void refresh(GameMap gameMap) {
        Gdx.app.log("magicyang", "refresh gameMap");
        Array<Row> rows = gameMap.getRows();
        gameMap.getGameScreen().getGame().handler.showGameMap(true, true, gameMap);
        blocks.clear();
        for (int i = gameMap.logicBottomRowNo; i <= gameMap.logicTopRowNo; i++) {
            Row row = rows.get(i);
            Array<Col> cols = row.getCols();
            for (int j = gameMap.logicLeftColNo; j <= gameMap.logicRightColNo; j++) {
                Col col = cols.get(j);
                if (col.getBlock() instanceof SweetCandy
                        || col.getBlock() instanceof SpecialCandyBlock) {
                    blocks.add(col.getBlock());
                }
            }
        }
        for (int i = 0; i < 10; i++) {
            Col col1 = blocks.get(
                    GameUtil.random.nextInt(blocks.size)).getCol();
            Col col2 = blocks.get(
                    GameUtil.random.nextInt(blocks.size)).getCol();
            if (col1 == col2) {
                continue;
            }
            Block block1 = col1.getBlock();
            Block block2 = col2.getBlock();
            if ((block1 instanceof SweetCandy || block1 instanceof SpecialCandyBlock)
                    && (block2 instanceof SweetCandy || block2 instanceof SpecialCandyBlock)) {
                col1.clearBlock();
                col2.clearBlock();
                col1.setBlock(block2);
                col2.setBlock(block1);
                block1.clearMActions();
                block2.clearMActions();
                // Timeline per block: idle for 1.0 s, shrink to zero over 0.3 s, jump to the other
                // cell at 1.3 s while invisible, then grow back to full size by 1.6 s. The
                // single-action parallel wrappers add no timing of their own.
                block1.addAction(Actions.delay(1.0f,
                        Actions.sequence(
                                Actions.parallel(Actions.scaleTo(0.0f,
                                        0.0f, 0.3f)),
                                Actions.moveTo(col2.getX() + 0.0f, col2
                                        .getRow().getY() + 0.0f),
                                Actions.parallel(Actions.scaleTo(1.0f,
                                        1.0f, 0.3f)))));
                block2.addAction(Actions.delay(1.0f,
                        Actions.sequence(
                                Actions.parallel(Actions.scaleTo(0.0f,
                                        0.0f, 0.3f)),
                                Actions.moveTo(col1.getX() + 0.0f, col1
                                        .getRow().getY() + 0.0f),
                                Actions.parallel(Actions.scaleTo(1.0f,
                                        1.0f, 0.3f)))));
            }
        }
        gameMap.getGameScreen().getGame().handler
                .showGameMap(false, false, gameMap);
    }

    /**
     * Scans cells whose type value has a magnitude of 1 to 5. If getMaxConnectNum for a cell is
     * below 3, num starts at that count and grows by one for each neighbour that dealBlockSwap
     * recolours, tried in the order left, right, below, below-left, below-right, above,
     * above-left, above-right, stopping once num reaches 3.
     */
    public static void specialRefresh(GameMap gameMap) {
        Array<Row> rows = gameMap.getRows();
        List<Block> connects = new ArrayList<Block>();
        for (int i = gameMap.logicBottomRowNo; i <= gameMap.logicTopRowNo; i++) {
            Row row = rows.get(i);
            Array<Col> cols = row.getCols();
            for (int j = gameMap.logicLeftColNo; j <= gameMap.logicRightColNo; j++) {
                Col col = cols.get(j);
                if (col.getBlock() != null) {
                    if (Math.abs(col.getBlock().getBlockType().getValue()) >= 1
                            && Math.abs(col.getBlock().getBlockType().getValue()) <= 5) {
                        connects.clear();
                        Block block = col.getBlock();
                        int num = block.getMaxConnectNum(block, connects);
                        // Stops the scan as soon as a cell already belongs to a connection of
                        // three or more, adding nothing for it.
                        if (num >= 3) {
                            return;
                        }
                        if (col.getColNo() > gameMap.logicLeftColNo
                                && num < 3) {
                            Block leftBlock = row.getCols().get(
                                    col.getColNo() - 1).getBlock();
                            num += dealBlockSwap(block, leftBlock, row
                                    .getCols().get(col.getColNo() - 1));
                        }
                        if (col.getColNo() < gameMap.logicRightColNo
                                && num < 3) {
                            Block rightBlock = row.getCols()
                                    .get(col.getColNo() + 1).getBlock();
                            num += dealBlockSwap(block, rightBlock, row
                                    .getCols().get(col.getColNo() + 1));
                        }
                        // Diagonal neighbours are only tried inside the below and above branches,
                        // so on the bottom logical row below-left and below-right are never
                        // checked, and likewise above-left and above-right on the top row.
                        if (row.getRowNo() > gameMap.logicBottomRowNo
                                && num < 3) {
                            Row underRow = gameMap.getRows().get(
                                    row.getRowNo() - 1);
                            Block downBlock = underRow.getCols().get(
                                    col.getColNo()).getBlock();
                            num += dealBlockSwap(block, downBlock,
                                    underRow.getCols().get(col.getColNo()));
                            if (col.getColNo() > gameMap.logicLeftColNo
                                    && num < 3) {
                                Block b = underRow.getCols().get(
                                        col.getColNo() - 1).getBlock();
                                num += dealBlockSwap(block, b, underRow
                                        .getCols().get(col.getColNo() - 1));
                            }
                            if (col.getColNo() < gameMap.logicRightColNo
                                    && num < 3) {
                                Block b = underRow.getCols().get(
                                        col.getColNo() + 1).getBlock();
                                num += dealBlockSwap(block, b, underRow
                                        .getCols().get(col.getColNo() + 1));
                            }
                        }
                        if (row.getRowNo() < gameMap.logicTopRowNo
                                && num < 3) {
                            Row overRow = gameMap.getRows().get(
                                    row.getRowNo() + 1);
                            Block upBlock = overRow.getCols().get(
                                    col.getColNo()).getBlock();
                            num += dealBlockSwap(block, upBlock,
                                    overRow.getCols().get(col.getColNo()));
                            if (col.getColNo() > gameMap.logicLeftColNo
                                    && num < 3) {
                                Block b = overRow.getCols().get(
                                        col.getColNo() - 1).getBlock();
                                num += dealBlockSwap(block, b, overRow
                                        .getCols().get(col.getColNo() - 1));
                            }
                            if (col.getColNo() < gameMap.logicRightColNo
                                    && num < 3) {
                                Block b = overRow.getCols().get(
                                        col.getColNo() + 1).getBlock();
                                num += dealBlockSwap(block, b, overRow
                                        .getCols().get(col.getColNo() + 1));
                            }
                        }
                        // Example: num 1, left cell empty gives 2, right cell a candy of another
                        // colour gives 3, so the scan ends. If the neighbours are all the same
                        // colour or not candies, num stays below 3, blocks already generated for
                        // this cell remain, and the scan moves on.
                        if (num >= 3) {
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns 1 when targetCol now holds a new copy of block's colour and 0 when nothing changed;
     * a neighbour with the same type magnitude, or one that is neither SweetCandy nor
     * SpecialCandyBlock, is left alone. The 1 is added to the caller's num without re-running
     * getMaxConnectNum.
     */
    private static int dealBlockSwap(Block block, Block target, Col targetCol) {
        int num = 0;
        if (target == null) {
            // 如果是空方块，在当前列生成一个一样的糖果
            Block genBlock = genBlock(block);
            genBlock.setPosition(targetCol.getX(), targetCol.getRow().getY());
            // Starts invisible and grows in from 1.3 s to 1.6 s, the same moment a replaced
            // neighbour in the other branch finishes shrinking.
            genBlock.setScale(0.0f);
            targetCol.getGameMap().addActor(genBlock);
            targetCol.setBlock(genBlock);
            genBlock.addAction(Actions.delay(1.3f, Actions.sequence(Actions
                    .parallel(Actions.scaleTo(1.0f, 1.0f, 0.3f)))));
            num++;
        } else if (Math.abs(target.getBlockType().getValue()) != Math
                .abs(block.getBlockType().getValue())
                && (target instanceof SweetCandy || target instanceof SpecialCandyBlock)) {
            // The cell drops the old block at once so setBlock below can take the new one, but the
            // old actor stays on stage, shrinking from 1.0 s to 1.3 s, until removeActor takes it
            // off.
            targetCol.clearBlock();
            target.addAction(Actions.delay(1.0f, Actions.sequence(Actions
                    .parallel(Actions.scaleTo(0.0f, 0.0f, 0.3f)), Actions.removeActor())));
            // 如果相邻的方块可替换，直接生成一个覆盖它
            Block genBlock = genBlock(block);
            genBlock.setScale(0.0f);
            genBlock.setPosition(targetCol.getX(), targetCol.getRow().getY());
            targetCol.getGameMap().addActor(genBlock);
            targetCol.setBlock(genBlock);
            genBlock.addAction(Actions.delay(1.3f, Actions.sequence(Actions
                    .parallel(Actions.scaleTo(1.0f, 1.0f, 0.3f)))));
            num++;
        }
        return num;
    }

    /**
     * Maps the magnitude of block's type value to a new candy: 1 red, 2 green, 3 yellow, 4 pink, 5
     * blue, so a value of -3 also yields YellowCandy. Any other magnitude returns null;
     * specialRefresh only gets here for magnitudes 1 to 5.
     */
    private static Block genBlock(Block block) {
        Block genBlock = null;
        switch (Math.abs(block.getBlockType().getValue())) {
            case 1:
                genBlock = SweetCandy.getInstance(RedCandy.class);
                break;
            case 2:
                genBlock = SweetCandy.getInstance(GreenCandy.class);
                break;
            case 3:
                genBlock = SweetCandy.getInstance(YellowCandy.class);
                break;
            case 4:
                genBlock = SweetCandy.getInstance(PinkCandy.class);
                break;
            case 5:
                genBlock = SweetCandy.getInstance(BlueCandy.class);
                break;
        }
        return genBlock;
    }

    /**
     * Returns 1 if a cell with type magnitude 1 to 5 already belongs to a connection of at least
     * 3. Otherwise it returns -1 when no colour has three pieces anywhere in the window and 0 when
     * at least one colour does.
     */
    public static int judgeCanConnect(GameMap gameMap) {
        List<Block> connects = new ArrayList<Block>();
        Array<Row> rows = gameMap.getRows();
        int maxNum = 0;
        for (int i = gameMap.logicBottomRowNo; i <= gameMap.logicTopRowNo; i++) {
            Row row = rows.get(i);
            Array<Col> cols = row.getCols();
            for (int j = gameMap.logicLeftColNo; j <= gameMap.logicRightColNo; j++) {
                Col col = cols.get(j);
                if (col.getBlock() != null) {
                    if (Math.abs(col.getBlock().getBlockType().getValue()) >= 1
                            && Math.abs(col.getBlock().getBlockType().getValue()) <= 5) {

                        connects.clear();
                        int num = col.getBlock().getMaxConnectNum(
                                col.getBlock(),
                                connects);
                        maxNum = Math.max(maxNum, num);
                        if (maxNum >= 3) {
                            return 1;
                        }
                    }
                }
            }
        }
        if (maxNum < 3) {
            // Every colour key starts at 0 so the final comparison can read all five counts.
            Map<Integer, Integer> infos = new HashMap<Integer, Integer>();
            infos.put(1, 0);
            infos.put(2, 0);
            infos.put(3, 0);
            infos.put(4, 0);
            infos.put(5, 0);

            for (int i = gameMap.logicBottomRowNo; i <= gameMap.logicTopRowNo; i++) {
                Array<Col> cols = rows.get(i).getCols();
                for (int j = gameMap.logicLeftColNo; j <= gameMap.logicRightColNo; j++) {
                    Col col = cols.get(j);
                    if (col.getBlock() != null) {
                        // Values 0, 11, 12345, 98765 and 54321 are skipped; everything else is
                        // counted by magnitude, so a type of -2 adds to colour 2. Example: red 2,
                        // green 2, blue 3 makes the expression below false because blue reaches 3,
                        // giving 0.
                        if (col.getBlock().getBlockType().getValue() != 0
                                && col.getBlock().getBlockType().getValue() != 11
                                && col.getBlock().getBlockType().getValue() != 12345
                                && col.getBlock().getBlockType().getValue() != 98765
                                && col.getBlock().getBlockType().getValue() != 54321) {
                            int key = Math.abs(col.getBlock().getBlockType()
                                    .getValue());
                            if (!infos.containsKey(key)) {
                                System.out.println(key + "---> not contains!!");
                            }
                            infos.put(key, infos.get(key) + 1);
                        }
                    }
                }
            }
            return infos.get(1) < 3 && infos.get(2) < 3 && infos.get(3) < 3
                    && infos.get(4) < 3 && infos.get(5) < 3 ? -1 : 0;
        } else {
            return 1;
        }
    }

    /**
     * Shows a banner for about 1.4 s: it starts at scale 0 and alpha 0, fades in over 0.3 s while
     * growing to 0.9 over 0.4 s, grows to 1.1 over 0.6 s, then fades out over 0.3 s while swelling
     * to 3 over 0.4 s and removes itself; the zero-second delay adds no time.
     */
    public static void showRefreshImg(GameMap gameMap) {
        GameScreen gameScreen = gameMap.getGameScreen();
        ModelImage splashImg = new ModelImage(Resource.getTopRegion("nmls"));
        // Centres the image across a 480-unit width at height 370; an image 200 wide sits at x
        // 140.
        splashImg.setPosition((480f - splashImg.getWidth()) / 2f,
                370f);
        splashImg.getColor().a = 0f;
        splashImg.setScale(0f);
        // Inserted just before the drawer in the root's child order, so it is drawn beneath the
        // drawer.
        gameScreen.getStage().getRoot()
                .addActorBefore(gameScreen.getDrawer(), splashImg);
        splashImg.addAction(Actions.sequence(
                Actions.parallel(Actions.fadeIn(0.3f),
                        Actions.scaleTo(0.9f, 0.9f, 0.4f)),
                Actions.scaleTo(1.1f, 1.1f, 0.6f), Actions.delay(0.0f, Actions
                        .sequence(Actions.parallel(Actions.fadeOut(0.3f),
                                        Actions.scaleTo(3.0f, 3.0f, 0.4f)),
                                Actions.removeActor()))));
    }
}
