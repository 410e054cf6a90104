/*
 * Drives the match-and-fall loop of the candy grid through static methods that share the selection
 * stack, the list of pending fall actions and a per-column spawn counter. clickHandle grows or
 * trims a chain of adjacent, colour-matched blocks, and clearSelect eliminates the chain, hurts
 * neighbours, places generated blocks and schedules a WaitFallDownAction. fallDown then slides
 * blocks straight down, spawns new candies above empty columns and lets blocks slide diagonally
 * until nothing changes. It attaches a listener to the longest fall, and afterClearHandle and
 * endRound then run pudding, trap, boss and drop handling, check for a win, and reshuffle or fail
 * when no chain is possible. startGame fills the first board the same way, optionally scrolling in
 * extra rows.
 */
package com.torvivio.doodle.comman.util;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.action.AfterJudgeAction;
import com.torvivio.doodle.action.EndRoundAction;
import com.torvivio.doodle.action.ShowGoalTipAction;
import com.torvivio.doodle.action.WaitFallDownAction;
import com.torvivio.doodle.action.candyaction.CandyFallDownAction;
import com.torvivio.doodle.action.candyaction.CandyTiltedFallDownAction;
import com.torvivio.doodle.action.listener.CandyBlockAfterFallListener;
import com.torvivio.doodle.action.listener.CandyBlockEliminateListener;
import com.torvivio.doodle.action.listener.CandyBlockSplashListener;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.SoundResource;
import com.torvivio.doodle.domain.TargetType;
import com.torvivio.doodle.ui.screen.block.BlueCandy;
import com.torvivio.doodle.ui.screen.block.BlueRandomCandy;
import com.torvivio.doodle.ui.screen.block.BlueSpecialBlock;
import com.torvivio.doodle.ui.screen.block.ColorBlock;
import com.torvivio.doodle.ui.screen.block.Donet;
import com.torvivio.doodle.ui.screen.block.DropBlock;
import com.torvivio.doodle.ui.screen.block.GreenCandy;
import com.torvivio.doodle.ui.screen.block.GreenRandomCandy;
import com.torvivio.doodle.ui.screen.block.GreenSpecialBlock;
import com.torvivio.doodle.ui.screen.block.Nut;
import com.torvivio.doodle.ui.screen.block.PinkCandy;
import com.torvivio.doodle.ui.screen.block.PinkRandomCandy;
import com.torvivio.doodle.ui.screen.block.PinkSpecialBlock;
import com.torvivio.doodle.ui.screen.block.Pudding;
import com.torvivio.doodle.ui.screen.block.PuddingMachine;
import com.torvivio.doodle.ui.screen.block.RedCandy;
import com.torvivio.doodle.ui.screen.block.RedRandomCandy;
import com.torvivio.doodle.ui.screen.block.RedSpecialBlock;
import com.torvivio.doodle.ui.screen.block.YellowCandy;
import com.torvivio.doodle.ui.screen.block.YellowRandomCandy;
import com.torvivio.doodle.ui.screen.block.YellowSpecialBlock;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.block.base.BossBlock;
import com.torvivio.doodle.ui.screen.block.base.SpecialCandyBlock;
import com.torvivio.doodle.ui.screen.block.base.SweetCandy;
import com.torvivio.doodle.ui.screen.block.base.TrapCandy;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.Row;
import com.torvivio.doodle.ui.screen.game.other.CrashPiece;
import com.torvivio.doodle.ui.screen.game.other.CreamPiece;
import com.torvivio.doodle.ui.screen.game.other.ExplodeEffect;
import com.torvivio.doodle.ui.screen.game.widget.GoalTip;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Stack;

public class GameUtil
{
    /**
     * Shared source for every random choice here: candy kinds, spawn chances, crash-piece counts
     * and shake delays.
     */
    public static Random                        random            = new Random();

    /**
     * Current chain in click order; the top is the most recently added block, and get(size - 1) is
     * the same element as peek().
     */
    public static Stack<Block>                  selectedBlocks    = new BlockStack();
    /**
     * Blocks queued to appear during a clear; clearSelect seats each one into its own column,
     * reports it to the target, and then empties the list.
     */
    public static List<Block>                   genBlocks         = new ArrayList<Block>();
    /**
     * Blocks collected during a clear; clearSelect hands them to the target and the role, then
     * empties the list for the next clear.
     */
    public static List<Block>                   eliminateBlocks   = new ArrayList<Block>();

    /**
     * Set by forceEliminate; while true, clearSelect skips the magic-bar refill, and
     * afterClearHandle runs only drop handling before ending the round, resetting the flag as it
     * does so.
     */
    public static boolean                       manulHandle       = false;

    /**
     * Straight-down fall actions created in the current fill pass; findMaxDistanceAction picks the
     * longest from here, so every creator must add to this list.
     */
    public static List<CandyFallDownAction>     actions           = new ArrayList<CandyFallDownAction>();

    /**
     * Empty cells found in the current sweep of handleUnsolve; show also clears and reads it.
     */
    private static List<Col>                    unsolve           = new ArrayList<Col>();

    /**
     * Column number to count of candies already spawned above that column in this fill pass, used
     * to stack spawn heights; cleared when handleUnsolve finishes.
     */
    private static Map<Integer, Integer>        fallDownHelperMap = new HashMap<Integer, Integer>();

    /**
     * Delay before clearSelect's WaitFallDownAction runs; shakeAround overwrites it with the
     * length of its shake animation.
     */
    private static float                        waitToFallDownTime = 0.4f;

    /**
     * Debug dump that prints every cell with no block, bottom row to top, inside the logical
     * bounds; clearing unsolve first means the contains check never skips a cell.
     */
    public static void show(GameMap gameMap)
    {
        unsolve.clear();
        Array<Row> rows = gameMap.getRows();
        System.out.println("---------------------");
        for (int i = gameMap.logicBottomRowNo; i <= gameMap.logicTopRowNo; i++)
        {
            Row row = rows.get(i);
            Array<Col> cols = row.getCols();
            for (int j = gameMap.logicLeftColNo; j <= gameMap.logicRightColNo; j++)
            {
                Col col = cols.get(j);
                if (col.getBlock() == null)
                {
                    if (!unsolve.contains(col))
                    {
                        System.out.println("unsolve:" + col);
                    }
                }
            }
        }
    }

    /**
     * Prints every cell inside the logical bounds to the given stream, bottom row first, left to
     * right.
     */
    public static void showGameMap(PrintStream out, GameMap gameMap)
    {
        Array<Row> rows = gameMap.getRows();
        for (int i = gameMap.logicBottomRowNo; i <= gameMap.logicTopRowNo; i++)
        {
            Row row = rows.get(i);
            Array<Col> cols = row.getCols();
            for (int j = gameMap.logicLeftColNo; j <= gameMap.logicRightColNo; j++)
            {
                Col col = cols.get(j);
                out.println(col);
            }
        }
    }

    /**
     * Repeats sweeps until one makes no move: each sweep gathers empty cells top-down, tries a
     * straight fall and then a diagonal one into each, and refills from above whenever anything
     * moved.
     */
    public static void handleUnsolve(GameMap gameMap)
    {
        boolean hasChange = true;
        Array<Row> rows = gameMap.getRows();
        while (hasChange)
        {
            // Reset per sweep, so the loop stops only after a full sweep finds nothing to move.
            hasChange = false;
            unsolve.clear();
            for (int i = gameMap.logicTopRowNo; i >= gameMap.logicBottomRowNo; i--)
            {
                Row row = rows.get(i);
                Array<Col> cols = row.getCols();
                for (int j = gameMap.logicLeftColNo; j <= gameMap.logicRightColNo; j++)
                {
                    Col col = cols.get(j);
                    if (col.getBlock() == null)
                    {
                        if (!unsolve.contains(col))
                        {
                            unsolve.add(col);
                        }
                    }
                }
            }
            for (Col col : unsolve)
            {
                // The straight fall is tried first; overTiltedDown only runs when no block above
                // this cell could fall into it, and it also reports true when the cell already
                // holds a block.
                if (overHeadDown(col, col.getRow(), rows) || overTiltedDown(col, col.getRow(), rows))
                {
                    hasChange = true;
                }
            }
            if(hasChange)
            {
                // A moved block leaves a gap higher up, so new candies are spawned before the next
                // sweep looks again.
                randomDownFromHeaven(gameMap);
            }
        }
        // Ends the fill pass, so the next pass starts spawn heights from one row above the top
        // again.
        fallDownHelperMap.clear();
    }

    /**
     * Resets per-round state before a clear: pending fall actions, the round's time stamp, the
     * preview grid, and the once-per-round flags of pudding, pudding machine and trap candy.
     */
    private static void beforeClearHandle(GameMap gameMap)
    {
        actions.clear();
        timeStamp = System.currentTimeMillis();
        gameMap.clearPreGrid();
        Pudding.eliminateThisRound = false;
        PuddingMachine.handleThisRound = false;
        TrapCandy.moveThisRound=false;
        // Drops any pending change-to-special preview on the chain, because clearSelect decides
        // for itself what to generate.
        for (Block block : selectedBlocks)
        {
            block.cancleChangeToSpecial();
        }
    }

    /**
     * Called once falling has settled; a met target ends the level at once, except for the
     * scoreTime target type, which never wins here.
     */
    public static void afterClearHandle(GameMap gameMap)
    {
        if (gameMap.getTarget().reachTarget() && gameMap.getTarget().getType()!=TargetType.scoreTime)
        {
            gameMap.success();
        }
        else
        {
            // A forced elimination only needs drop handling before the round ends, and the flag is
            // reset here so the next normal clear takes the full path.
            if(manulHandle)
            {
                manulHandle = false;
                float dropWati = DropBlock.handleDrop(gameMap);
                gameMap.addAction(Actions.delay(dropWati, EndRoundAction.end(gameMap)));
            }
            else
            {
                gameMap.clearAllCharge();
                // Each handler returns how long its own animation needs; the round ends after the
                // longest of them.
                float puddingWait = Pudding.handlePudding(gameMap);
                float trapWait = TrapCandy.handleTrap(gameMap);
                float bossWait = BossBlock.handleBoss(gameMap);
                float dropWati = DropBlock.handleDrop(gameMap);
                if(puddingWait>0 || trapWait>0 || bossWait>0 || dropWati>0)
                {
                    // Example: pudding 0.3, trap 0, boss 0.8, drop 0.5 gives maxWait 0.8, so
                    // EndRoundAction runs 0.8 seconds later.
                    float maxWait = Math.max(dropWati, Math.max(Math.max(trapWait, bossWait), puddingWait));
                    // When the largest wait is exactly 100, no end-round action is scheduled from
                    // this method.
                    if(maxWait!=100)
                    {
                        gameMap.addAction(Actions.delay(maxWait, EndRoundAction.end(gameMap)));
                    }
                }
                else
                {
                    // Nothing needs to animate, so the round ends without a delay.
                    endRound(gameMap);
                }
            }
        }
    }

    /**
     * Checks for a win, then asks RefreshUtil.judgeCanConnect about the board: -1 locks input and
     * opens the fail window, 0 reshuffles until it returns 1, and any other value goes straight to
     * afterJudge.
     */
    public static void endRound(GameMap gameMap)
    {
        if (gameMap.getTarget().reachTarget() && gameMap.getTarget().getType()!=TargetType.scoreTime)
        {
            gameMap.success();
        }
        else
        {
            gameMap.handleStudy();
            int result = RefreshUtil.judgeCanConnect(gameMap);
            if (result == -1)
            {
                gameMap.getListener().lock();
                gameMap.getGameScreen().getFailWindow().enter(-1);
            }
            else if (result == 0)
            {
                int tryCount = 0;
                RefreshUtil.showRefreshImg(gameMap);
                // Repeats until the board can connect; tries 1 to 14 use refresh, and from the
                // 15th try on specialRefresh is used instead.
                while (result != 1)
                {
                    tryCount++;
                    if (tryCount < 15)
                    {
                        RefreshUtil.refresh(gameMap);
                    }
                    else
                    {
                        RefreshUtil.specialRefresh(gameMap);
                    }
                    result = RefreshUtil.judgeCanConnect(gameMap);
                }
                // afterJudge runs 1.6 seconds later, giving the refresh image time to show before
                // input unlocks.
                gameMap.addAction(Actions.delay(1.6f, AfterJudgeAction.after(gameMap)));
                actions.clear();
            }
            else
            {
                afterJudge(gameMap);
            }
        }
    }

    /**
     * Chooses what follows a playable board: advance the extra handling if the target does not
     * handle extras itself, show the continue window after 0.5 seconds if the defeat condition is
     * met, or else unlock input.
     */
    public static void afterJudge(GameMap gameMap)
    {
        float defeatDely = 0.5f;
        if (!gameMap.getTarget().isExtraHandle())
        {
            gameMap.addAction(Actions.delay(0.2f, Actions.run(new Runnable()
            {
                @Override
                public void run()
                {
                    gameMap.nextExtra();
                }
            })));
        }
        else if (gameMap.getTarget().reachDefeat())
        {
            gameMap.getListener().lock();
            gameMap.addAction(Actions.delay(defeatDely, Actions.run(new Runnable()
            {
                @Override
                public void run()
                {
                    gameMap.getGameScreen().getContinueWindow().enter();
                }
            })));
        }
        else
        {
            gameMap.getListener().unlock();
        }
    }

    /**
     * Commits or cancels the chain. It commits when the tutorial check passes and the chain has
     * the minimum length or is a splash. It cancels by clearing charges and deselecting. The
     * selection is emptied in both cases.
     */
    public static void clearSelect(GameMap gameMap, boolean splash)
    {
        beforeClearHandle(gameMap);
        if (gameMap.judgeStudy() && (selectedBlocks.size() >= Comman.STANDARD_LEAST_ELIMINATE_CANDY_NUM || splash))
        {
            // Input stays locked from here until afterJudge unlocks it or a fail, continue or
            // success path takes over.
            gameMap.getListener().lock();
            gameMap.getTarget().step();
            // All neighbours are hurt before any block is eliminated, so every hurtAround call
            // still sees the chain blocks in their cells.
            for (Iterator<Block> iterator = selectedBlocks.iterator(); iterator.hasNext();)
            {
                Block block = iterator.next();
                hurtAround(block);
            }
            for (Iterator<Block> iterator = selectedBlocks.iterator(); iterator.hasNext();)
            {
                Block block = iterator.next();
                block.eliminate();
            }
            if (!splash && !manulHandle)
            {
                // Refill is 1.7 per block, capped at 10 blocks and truncated: 3 blocks give 5, 12
                // blocks give 17.
                gameMap.getGameScreen().getMagicBar().recoverMp((int) (1.7f * Math.min(10, selectedBlocks.size())));
            }
            gameMap.getTarget().eliminate(eliminateBlocks);
            gameMap.getGameScreen().getRole().eliminate(eliminateBlocks);
            eliminateBlocks.clear();
            gameMap.hideStudy();
            
            // 生成特殊糖果
            if (!splash && selectedBlocks.size() >= Comman.STANDARD_GEN_SPECIAL_CANDY_NUM - Comman.GEN_SPECIAL_CANDY_DECREASE_NUM)
            {
                // The last block added decides the kind and colour of the generated block and
                // where it goes.
                Block last = selectedBlocks.get(selectedBlocks.size() - 1);
                boolean genColor = false;
                // A chain that reaches the special threshold plus the increment qualifies for a
                // colour block rather than a coloured special.
                if (selectedBlocks.size() >= Comman.STANDARD_GEN_SPECIAL_CANDY_NUM - Comman.GEN_SPECIAL_CANDY_DECREASE_NUM
                        + Comman.STANDARD_GEN_SPECIAL_CANDY_INCREASMENT)
                {
                    genColor = true;
                }
                Block genBlock = null;
                if (last instanceof SweetCandy || last instanceof SpecialCandyBlock)
                {
                    // A colour block needs a type value of magnitude 5 or less and genColor
                    // enabled on the map; otherwise genSpecial picks the special by colour.
                    if (genColor && Math.abs(last.getBlockType().getValue())<=5 && gameMap.genColor)
                    {
                        genBlock = new ColorBlock();
                    }
                    else if (gameMap.genSpecial)
                    {
                        // The magnitude of the type value picks the colour, so a negative special
                        // value maps the same way as its plain candy: 1 red, 2 green, 3 yellow, 4
                        // pink, 5 blue.
                        switch (Math.abs(last.getBlockType().getValue()))
                        {
                            case 1:
                            {
                                genBlock = new RedSpecialBlock();
                            }
                                break;
                            case 2:
                            {
                                genBlock = new GreenSpecialBlock();
                            }
                                break;
                            case 3:
                            {
                                genBlock = new YellowSpecialBlock();
                            }
                                break;
                            case 4:
                            {
                                genBlock = new PinkSpecialBlock();
                            }
                                break;
                            case 5:
                            {
                                genBlock = new BlueSpecialBlock();
                            }
                                break;
                            default:
                            {
                            }
                                break;
                        }
                    }
                }
                if (genBlock != null)
                {
                    // The new block takes the last chain block's cell, which has just been
                    // eliminated, and is placed at that cell's position without a fall.
                    last.getCol().setBlock(genBlock);
                    genBlock.setPosition(last.getCol().getX(), last.getCol().getRow().getY());
                    gameMap.addActor(genBlock);
                    gameMap.getTarget().generate(genBlock);
                }
            }
            // Blocks queued in genBlocks during elimination are seated now, before the fall
            // starts, so the fall treats them as ordinary occupants.
            for (Iterator<Block> iterator = genBlocks.iterator(); iterator.hasNext();)
            {
                Block block = iterator.next();
                block.getCol().setBlock(block);
                gameMap.getTarget().generate(block);
            }
            genBlocks.clear();
            // The fall starts only after waitToFallDownTime, which lets a shake from
            // forceEliminate finish first.
            gameMap.addAction(Actions.delay(waitToFallDownTime, new WaitFallDownAction(gameMap)));
            // Counts committed clears across the whole game; it is never reset here.
            step++;
        }
        else
        {
            gameMap.clearAllCharge();
            for (Block block : selectedBlocks)
            {
                block.setSelected(false);
            }
        }
        selectedBlocks.clear();
    }

    /**
     * Abandons the chain without eliminating anything: clears charge previews, deselects each
     * block and empties the stack.
     */
    public static void cleanAllSelect(GameMap gameMap)
    {
        gameMap.clearAllCharge();
        for (Block block : selectedBlocks)
        {
            block.setSelected(false);
        }
        selectedBlocks.clear();
    }

    /**
     * Handles a tap on a cell in two stages: decide whether the block may join or trim the chain,
     * then rebuild the previews and charges for the new chain.
     */
    public static void clickHandle(Col col)
    {
        // 先检测该点击有没效果
        if (col.getGameMap().getGameScreen().getRole().handleClick(col))
        {
            return;
        }
        // Blocks that cannot be selected end the tap here, and the cell is assumed to hold a
        // block.
        if (!col.getBlock().canSelect())
        {
            return;
        }
        // The colour checks below are skipped when the tapped block has type value 54321 or 12345,
        // when the top has value 12345, or when the only selected block has value 54321.
        if (col.getBlock().getBlockType().getValue() != 54321 && col.getBlock().getBlockType().getValue() != 12345
                && (selectedBlocks.size() <= 0 || selectedBlocks.peek().getBlockType().getValue() != 12345)
                && (selectedBlocks.size() != 1 || selectedBlocks.peek().getBlockType().getValue() != 54321))
        {
            // With value 54321 on top and at least one block under it, the tapped block must match
            // the newest selected block whose type magnitude is 1 to 5; if no such block exists,
            // anything passes.
            if (selectedBlocks.size() >= 2 && selectedBlocks.peek().getBlockType().getValue() == 54321)
            {
                // 需与最近选中的普通糖果颜色一致
                for (int i = selectedBlocks.size() - 1; i >= 0; i--)
                {
                    if (Math.abs(selectedBlocks.get(i).getBlockType().getValue()) >= 1
                            && Math.abs(selectedBlocks.get(i).getBlockType().getValue()) <= 5)
                    {
                        Block target = selectedBlocks.get(i);
                        if (Math.abs(target.getBlockType().getValue()) != Math.abs(col.getBlock().getBlockType()
                                .getValue()))
                        {
                            return;
                        }
                        break;
                    }
                }
            }
            else if ((col.getBlock().getBlockType().getValue() != 98765 || selectedBlocks.size() <= 0
                    || selectedBlocks.peek().getBlockType().getValue() == 98765)
                    && (selectedBlocks.size() <= 0
                    || selectedBlocks.peek().getBlockType().getValue() != 98765
                    || !selectedBlocks.contains(col.getBlock()))
                    && (col.getBlock().getBlockType().getValue() == 98765
                    || (selectedBlocks.size() > 0
                    && Math.abs(selectedBlocks.peek().getBlockType().getValue()) != Math.abs(col
                    .getBlock().getBlockType().getValue()))))
            {
                // Rejects a block of value 98765 as the first block, and rejects it after a 98765
                // top unless it is already selected. Rejects other blocks whose type magnitude
                // differs from the top's, unless the top is 98765 and the tapped block is already
                // selected. Example: red top (1) and green tap (2) is rejected; red top and red
                // special (-1) is accepted.
                return;
            }
        }
        // Tapping the block already on top changes nothing, so no previews are rebuilt and no
        // sound plays.
        if (selectedBlocks.size() == 0 || col.getBlock() != selectedBlocks.peek())
        {
            // 还原
            for (Block block : selectedBlocks)
            {
                if (block instanceof SpecialCandyBlock)
                {
                    ((SpecialCandyBlock) block).cancelChargeToNormal();
                }
                block.cancleChangeToSpecial();
                block.cancelChargeToSpecial();
            }
            // 已经在了
            if (selectedBlocks.contains(col.getBlock()))
            {
                // Tapping a block already in the chain trims back to it: every block above it is
                // popped and deselected.
                while (selectedBlocks.peek() != col.getBlock())
                {
                    selectedBlocks.pop().setSelected(false);
                }
                col.getGameMap().clearPreGrid();
            }
            else
            { // 检查周围
                if (!selectedBlocks.isEmpty())
                {
                    Col lastCol = selectedBlocks.peek().getCol();
                    // Neighbours include diagonals: with the last block at column 3, row 4, a tap
                    // at column 4, row 5 is accepted but column 5, row 4 is rejected.
                    if (col.getColNo() < lastCol.getColNo() - 1
                            || col.getColNo() > lastCol.getColNo() + 1
                            || col.getRow().getRowNo() < lastCol.getRow().getRowNo() - 1
                            || col.getRow().getRowNo() > lastCol.getRow().getRowNo() + 1)
                    {
                        return;
                    }
                }
                selectedBlocks.push(col.getBlock());
                col.getBlock().setSelected(true);
            }
            // Previews what clearSelect will generate, using the same thresholds, so the player
            // sees the outcome before releasing.
            if (selectedBlocks.size() >= Comman.STANDARD_GEN_SPECIAL_CANDY_NUM - Comman.GEN_SPECIAL_CANDY_DECREASE_NUM)
            {
                Block last = selectedBlocks.get(selectedBlocks.size() - 1);
                // Trap candies and blocks with type magnitude above 5 never preview a change.
                if (Math.abs(last.getBlockType().getValue()) <= 5 && !(last instanceof TrapCandy))
                {
                    if (col.getGameMap().genColor && selectedBlocks.size() >= Comman.STANDARD_GEN_SPECIAL_CANDY_NUM
                            - Comman.GEN_SPECIAL_CANDY_DECREASE_NUM + Comman.STANDARD_GEN_SPECIAL_CANDY_INCREASMENT)
                    {
                        selectedBlocks.get(selectedBlocks.size() - 1).preChangeToColor();
                    }
                    else if (col.getGameMap().genSpecial)
                    {
                        selectedBlocks.get(selectedBlocks.size() - 1).preChangeToSpecial();
                    }
                }
            }
            // 充能处理
            boolean containSpecial = false;
            int specialCount = 0;
            for (int i = 0; i < selectedBlocks.size(); i++)
            {
                Block block = selectedBlocks.get(i);
                // Blocks with a negative type value are cast to SpecialCandyBlock, so every
                // negative value must belong to that class or the cast throws.
                if (block.getBlockType().getValue() < 0)
                {
                    containSpecial = true;
                    specialCount++;
                    ((SpecialCandyBlock) block).chargeToNormal();
                }
            }
            if (containSpecial)
            {
                // The number of specials in the chain is passed to the top block as its charge.
                Block last = selectedBlocks.peek();
                last.chargeToSpecial(specialCount);
            }
            // The preview grid is recounted after every change to the chain.
            col.getGameMap().countPreGrid();
            SoundResource.playCombine();
        }
    }

    /**
     * True only when every cell above in the same column, up to the last row of the rows array, is
     * empty; randomDownFromHeaven spawns only into such cells.
     */
    public static boolean canPassBlcok(Col col, Array<Row> rows)
    {
        for (int i = col.getRow().getRowNo() + 1; i < rows.size; i++)
        {
            Row row = rows.get(i);
            Col focusCol = row.getCols().get(col.getColNo());
            if (focusCol.getBlock() != null)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Calls hurt on the blocks directly left, right, below and above, staying inside the logical
     * bounds; blocks with type value 0 hurt nothing. Diagonal neighbours are not hurt.
     */
    public static void hurtAround(Block block)
    {
        if (block.getBlockType().getValue() != 0)
        {
            Col col = block.getCol();
            Array<Col> thisRow = col.getRow().getCols();
            GameMap gameMap = col.getGameMap();
            if (col.getColNo() > gameMap.logicLeftColNo
                    && thisRow.get(col.getColNo() - 1).getBlock() != null)
            {
                thisRow.get(col.getColNo() - 1).getBlock().hurt();
            }
            if (col.getColNo() < gameMap.logicRightColNo
                    && thisRow.get(col.getColNo() + 1).getBlock() != null)
            {
                thisRow.get(col.getColNo() + 1).getBlock().hurt();
            }
            if (col.getRow().getRowNo() > gameMap.logicBottomRowNo)
            {
                Array<Col> underRow = col.getGameMap().getRows().get(col.getRow().getRowNo() - 1).getCols();
                if (underRow.get(col.getColNo()).getBlock() != null)
                {
                    underRow.get(col.getColNo()).getBlock().hurt();
                }
            }
            if (col.getRow().getRowNo() < gameMap.logicTopRowNo)
            {
                Array<Col> overRow = col.getGameMap().getRows().get(col.getRow().getRowNo() + 1).getCols();
                if (overRow.get(col.getColNo()).getBlock() != null)
                {
                    overRow.get(col.getColNo()).getBlock().hurt();
                }
            }
        }
    }

    /**
     * Pulls the nearest block above into the empty cell; the first occupied cell found decides, so
     * any block that cannot fall stops the column.
     */
    public static boolean overHeadDown(Col col, Row row, Array<Row> rows)
    {
        if (row.getRowNo() == col.getGameMap().logicTopRowNo)
        {
            return false;
        }
        // The scan runs to the end of the rows array, not only to logicTopRowNo.
        for (int i = row.getRowNo() + 1; i < rows.size; i++)
        {
            Row headRow = rows.get(i);
            Col headCol = headRow.getCols().get(col.getColNo());
            if (headCol.getBlock() != null)
            {
                Block block = headCol.getBlock();
                // A boss is moved by its own fallDown and not by cell swapping, and only when
                // canBossFallDown allows this row.
                if(block instanceof BossBlock)
                {
                    BossBlock boss = (BossBlock)block;
                    if(boss.canBossFallDown(row))
                    {
                        boss.fallDown(row);
                        return true;
                    }
                    return false;
                }
                else if (block.canFallDown())
                {
                    // The block changes cells at once, and its CandyFallDownAction animates it to
                    // this row's y later; the action is recorded for findMaxDistanceAction.
                    headCol.clearBlock();
                    col.setBlock(block);
                    CandyFallDownAction action = new CandyFallDownAction(row.getY() + 0);
                    block.action(action);
                    actions.add(action);
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Tries to slide a block diagonally into an empty cell, upper left first, then upper right;
     * top-row cells never receive one.
     */
    public static boolean overTiltedDown(Col col, Row row, Array<Row> rows)
    {
        if (col.getBlock() == null)
        {
            if (row.getRowNo() == col.getGameMap().logicTopRowNo)
            {
                return false;
            }
            GameMap gameMap = row.getGameMap();
            Row headRow = rows.get(row.getRowNo() + 1);
            if (col.getColNo() > gameMap.logicLeftColNo)
            {
                Col leftHeadCol = headRow.getCols().get(col.getColNo() - 1);
                if (leftHeadCol.getBlock() != null && leftHeadCol.getBlock().canFallDown())
                {
                    Block block = leftHeadCol.clearBlock();
                    col.setBlock(block);
                    // Diagonal actions are not added to the actions list, so findMaxDistanceAction
                    // never picks them.
                    CandyTiltedFallDownAction action = new CandyTiltedFallDownAction(col.getX() + 0, row.getY()
                            + 0);
                    block.action(action);
                    return true;
                }
            }
            if (col.getColNo() < gameMap.logicRightColNo)
            {
                Col rightHeadCol = headRow.getCols().get(col.getColNo() + 1);
                if (rightHeadCol.getBlock() != null && rightHeadCol.getBlock().canFallDown())
                {
                    Block block = rightHeadCol.clearBlock();
                    col.setBlock(block);
                    CandyTiltedFallDownAction action = new CandyTiltedFallDownAction(col.getX() + 0, row.getY()
                            + 0);
                    block.action(action);
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Creates one new candy. With donuts enabled, 1 draw in 11 gives a Donet. Otherwise
     * nextInt(candyKindNum) picks 0 red, 1 yellow, 2 green, 3 blue or 4 pink. candyKindNum must be
     * positive or nextInt throws. Any index of 5 or more returns null.
     */
    public static Block randomCandy(GameMap gameMap)
    {
        Block block = null;
        if (gameMap.donet && random.nextInt(11) == 0)
        {
            block = new Donet();
        }
        else
        {
            switch (random.nextInt(gameMap.candyKindNum))
            {
                case 0:
                {
                    // On maps with random candies enabled, 1 candy in 8 of the chosen colour is
                    // its random variant.
                    if (gameMap.random && random.nextInt(8) == 0)
                    {
                        block = new RedRandomCandy();
                    }
                    else
                    {
                        block = SweetCandy.getInstance(RedCandy.class);
                    }
                }
                    break;
                case 1:
                {
                    if (gameMap.random && random.nextInt(8) == 0)
                    {
                        block = new YellowRandomCandy();
                    }
                    else
                    {
                        block = SweetCandy.getInstance(YellowCandy.class);
                    }
                }
                    break;
                case 2:
                {
                    if (gameMap.random && random.nextInt(8) == 0)
                    {
                        block = new GreenRandomCandy();
                    }
                    else
                    {
                        block = SweetCandy.getInstance(GreenCandy.class);
                    }
                }
                    break;
                case 3:
                {
                    if (gameMap.random && random.nextInt(8) == 0)
                    {
                        block = new BlueRandomCandy();
                    }
                    else
                    {
                        block = SweetCandy.getInstance(BlueCandy.class);
                    }
                }
                    break;

                case 4:
                {
                    if (gameMap.random && random.nextInt(8) == 0)
                    {
                        block = new PinkRandomCandy();
                    }
                    else
                    {
                        block = SweetCandy.getInstance(PinkCandy.class);
                    }
                }
                    break;
                default:
                {
                }
                    break;
            }
        }
        return block;
    }

    /**
     * Fills the starting board and checks it. An impossible board (-1) is reset and rebuilt. A
     * board with no move (0) is refreshed silently and rebuilt. Only a playable board schedules
     * the goal tip. Each retry is a recursive call, so the recursion goes as deep as the number of
     * retries.
     */
    public static void startGame(GameMap gameMap)
    {
        // Clearing here keeps fall actions from an earlier attempt out of the new random stagger.
        actions.clear();
        Array<Row> extras = gameMap.getExtras();
        if (extras != null)
        {
            startGameForExtra(gameMap);
        }
        else
        {
            startGameForNormal(gameMap);
        }
        int result = RefreshUtil.judgeCanConnect(gameMap);
        if (result == -1)
        {
            reInitGameMap(gameMap);
            startGame(gameMap);
        }
        else if (result == 0)
        {
            RefreshUtil.refreshSlience(gameMap);
            startGame(gameMap);
        }
        else
        {
            GoalTip tip = gameMap.getGameScreen().getGoalTip();
            tip.init(gameMap);
            if (extras != null)
            {
                // The extra-rows intro slides for 2 seconds after a 0.8-second delay, so the tip
                // waits 3 seconds instead of 1.7.
                gameMap.addAction(Actions.delay(3f,
                        new ShowGoalTipAction(gameMap.getGameScreen().getStage().getRoot(), tip)));
            }
            else
            {
                gameMap.addAction(Actions.delay(1.7f,
                        new ShowGoalTipAction(gameMap.getGameScreen().getStage().getRoot(), tip)));
            }
        }
    }

    /**
     * Drops every candy in from above the map: empty cells get new candies and movable blocks are
     * lifted, while fixed blocks are placed directly in their cells.
     */
    private static void startGameForNormal(GameMap gameMap)
    {
        Array<Row> rows = gameMap.getRows();
        for (int i = gameMap.logicBottomRowNo; i <= gameMap.logicTopRowNo; i++)
        {
            Row row = rows.get(i);
            Array<Col> cols = row.getCols();
            for (int j = gameMap.logicLeftColNo; j <= gameMap.logicRightColNo; j++)
            {
                Col col = cols.get(j);
                if (col.getBlock() == null)
                {
                    // Cells marked empty are skipped and stay without a block.
                    if (col.isEmpty())
                    {
                        continue;
                    }
                    Block block = randomCandy(gameMap);
                    // Start height grows by 79 per row index, so higher rows start higher and the
                    // column keeps its order while falling.
                    block.setPosition(col.getX() + 0, gameMap.getHeight() + i * 79.0f + 100.0f);
                    CandyFallDownAction action = new CandyFallDownAction(row.getY() + 0);
                    block.action(action);
                    col.setBlock(block);
                    actions.add(action);
                }
                else
                {
                    Block block = col.getBlock();
                    if (block.canFallDown())
                    {
                        block.setPosition(col.getX() + 0, gameMap.getHeight() + i * 79.0f + 100.0f);
                        CandyFallDownAction action = new CandyFallDownAction(row.getY() + 0);
                        block.action(action);
                        actions.add(action);
                    }
                    else
                    {
                        block.setPosition(col.getX() + 0, col.getRow().getY());
                        if (block.getParent() != gameMap)
                        {
                            gameMap.addActor(block);
                        }
                    }
                }
            }
        }
        // Pulls actions out in random order and gives the i-th one a delay of i times 0.025
        // seconds, so 40 candies fall over 0.975 seconds in scattered order; the list ends up
        // empty.
        int count = actions.size();
        for (int i = 0; i < count; i++)
        {
            CandyFallDownAction lastAction = actions.remove(random.nextInt(actions.size()));
            lastAction.setDelay(i * 0.025f);
            if (lastAction.getActor().getParent() != gameMap)
            {
                gameMap.addActor(lastAction.getActor());
            }
        }
    }

    /**
     * Scrolls the extra rows down out of view while the real grid rises from above into place,
     * both sliding for 2 seconds after 0.8 seconds.
     */
    private static void startGameForExtra(GameMap gameMap)
    {
        Array<Row> rows = gameMap.getRows();
        Array<Row> extras = gameMap.getExtras();
        for (int i = 0; i < extras.size; i++)
        {
            // Extras are read last to first, so the last extra sits at y 0 and each earlier one
            // sits 79 higher.
            Row row = extras.get(extras.size - i - 1);
            gameMap.addActor(row);
            Array<Col> cols = row.getCols();
            for (int j = gameMap.logicLeftColNo; j <= gameMap.logicRightColNo; j++)
            {
                Col col = cols.get(j);
                Block block = col.getBlock();
                if (block != null)
                {
                    block.setPosition(col.getX(), i * 79.0f);
                    gameMap.addActor(block);
                    // Each extra block and its row slide down by extras.size rows and end below y
                    // 0, where the row is removed.
                    block.addAction(Actions.delay(0.8f, Actions.moveTo(col.getX(), (i - extras.size) * 79.0f, 2f,
                            Interpolation.linear)));
                }
            }
            row.setPosition(0, i * 79.0f);
            row.addAction(Actions.delay(
                    0.8f,
                    Actions.sequence(Actions.moveTo(0, (i - extras.size) * 79.0f, 2f, Interpolation.linear),
                            Actions.removeActor())));
        }
        for (int i = gameMap.logicBottomRowNo; i <= gameMap.logicTopRowNo; i++)
        {
            Row row = rows.get(i);
            // The final position is set first so that moveTo below captures it as the target
            // before the start position overrides it.
            row.setPosition(0, row.getRowNo() * 79.0f - row.getRowNo() * 0.0f);
            Array<Col> cols = row.getCols();
            for (int j = gameMap.logicLeftColNo; j <= gameMap.logicRightColNo; j++)
            {
                Col col = cols.get(j);
                if (col.getBlock() == null)
                {
                    if (col.isEmpty())
                    {
                        continue;
                    }
                    Block block = randomCandy(gameMap);
                    // Example with 3 extras and row 2: the block starts at 5 times 79, 395, and
                    // slides to its row's y, which is 158 when rowNo equals 2.
                    block.setPosition(col.getX() + 0, (extras.size + i) * 79);
                    block.addAction(Actions.delay(0.8f,
                            Actions.moveTo(col.getX(), col.getRow().getY(), 2f, Interpolation.linear)));
                    col.setBlock(block);
                    gameMap.addActor(block);
                }
                else
                {
                    Block block = col.getBlock();
                    block.setPosition(col.getX() + 0, (extras.size + i) * 79);
                    block.addAction(Actions.delay(0.8f,
                            Actions.moveTo(col.getX(), col.getRow().getY(), 2f, Interpolation.linear)));
                    gameMap.addActor(block);
                }
            }
            // This order is required: moveTo reads row.getY() now, while it still holds the final
            // height, and the next line then lifts the row to its start.
            row.addAction(Actions.delay(0.8f, Actions.moveTo(0, row.getY(), 2f, Interpolation.linear)));
            row.setPosition(0, (extras.size + i) * 79);
        }
    }

    /**
     * Resets the board after an impossible start: stops all block actions, including those in
     * extra rows, and removes every SweetCandy from the grid, leaving other blocks for the next
     * fill.
     */
    private static void reInitGameMap(GameMap gameMap)
    {
        Array<Row> rows = gameMap.getRows();
        if (gameMap.getExtras() != null)
        {
            for (Row row : gameMap.getExtras())
            {
                Array<Col> cols = row.getCols();
                for (int j = gameMap.logicLeftColNo; j <= gameMap.logicRightColNo; j++)
                {
                    Col col = cols.get(j);
                    if (col.getBlock() != null)
                    {
                        col.getBlock().clearActions();
                    }
                }
            }
        }
        for (int i = gameMap.logicBottomRowNo; i <= gameMap.logicTopRowNo; i++)
        {
            Row row = rows.get(i);
            Array<Col> cols = row.getCols();
            for (int j = gameMap.logicLeftColNo; j <= gameMap.logicRightColNo; j++)
            {
                Col col = cols.get(j);
                if (col.getBlock() != null)
                {
                    col.getBlock().clearActions();
                    if (col.getBlock() instanceof SweetCandy)
                    {
                        col.clearBlock().remove();
                    }
                }
            }
        }
    }
    /**
     * Time of the current clear in milliseconds, written by beforeClearHandle.
     */
    public static long timeStamp = 0l;
    /**
     * Lets DropBlock.handleHeaven act first, then spawns a candy into each empty cell with nothing
     * above it, bottom row first, and records a fall action for each.
     */
    public static void randomDownFromHeaven(GameMap gameMap)
    {
        Array<Row> rows = gameMap.getRows();
        DropBlock.handleHeaven(gameMap);
        for (int i = gameMap.logicBottomRowNo; i <= gameMap.logicTopRowNo; i++)
        {
            Row row = rows.get(i);
            Array<Col> cols = row.getCols();
            for (int j = gameMap.logicLeftColNo; j <= gameMap.logicRightColNo; j++)
            {
                Col col = cols.get(j);
                if (col.getBlock() == null && canPassBlcok(col, rows))
                {
                    // The per-column count stacks spawns: the first candy in a column starts at
                    // map height plus 179, the second plus 258, so a lower cell's candy is also
                    // lower in the air.
                    if (!fallDownHelperMap.containsKey(col.getColNo()))
                    {
                        fallDownHelperMap.put(col.getColNo(), 0);
                    }
                    Integer count = fallDownHelperMap.get(col.getColNo());
                    count++;
                    fallDownHelperMap.put(col.getColNo(), count);
                    Block block = randomCandy(gameMap);
                    block.setPosition(col.getX() + 0, gameMap.getHeight() + count * 79.0f + 100.0f);
                    CandyFallDownAction action = new CandyFallDownAction(row.getY() + 0);
                    block.action(action);
                    col.setBlock(block);
                    gameMap.addActor(block);
                    actions.add(action);
                }
            }
        }
    }

    /**
     * Fills the gaps left by a clear: bottom-up straight pulls, refilling the tops after each
     * successful pull, then a final refill and the diagonal passes of handleUnsolve.
     */
    public static void simpleFallDown(GameMap gameMap)
    {
        Array<Row> rows = gameMap.getRows();
        for (int i = gameMap.logicBottomRowNo; i <= gameMap.logicTopRowNo; i++)
        {
            Row row = rows.get(i);
            Array<Col> cols = row.getCols();
            for (int j = gameMap.logicLeftColNo; j <= gameMap.logicRightColNo; j++)
            {
                Col col = cols.get(j);
                if (col.getBlock() == null)
                {
                    if (overHeadDown(col, row, rows))
                    {
                        randomDownFromHeaven(gameMap);
                    }
                }
            }
        }
        randomDownFromHeaven(gameMap);
        handleUnsolve(gameMap);
    }

    /**
     * Fills the board, then hooks follow-up work to the longest straight fall so it runs once that
     * candy lands.
     */
    public static void fallDown(GameMap gameMap)
    {
        simpleFallDown(gameMap);
        CandyFallDownAction maxAction = findMaxDistanceAction();
        // Once the level is finished, no after-fall listener is added and afterClearHandle does
        // not run from here.
        if (!gameMap.finish)
        {
            if (maxAction != null)
            {
                maxAction.addListener(new CandyBlockAfterFallListener(gameMap));
            }
            else
            {
                // With no straight fall to wait for, round handling starts at once.
                afterClearHandle(gameMap);
            }
        }
        // A splash listener is attached instead of an eliminate listener when both flags are set.
        if (gameMap.splash)
        {
            if (maxAction != null)
            {
                maxAction.addListener(new CandyBlockSplashListener(gameMap));
            }
        }
        else if(gameMap.eliminate)
        {
            if (maxAction != null)
            {
                maxAction.addListener(new CandyBlockEliminateListener(gameMap));
            }
        }
    }

    /**
     * Returns the straight-fall action with the greatest distance, the first one on ties, or null
     * when there are none.
     */
    public static CandyFallDownAction findMaxDistanceAction()
    {
        CandyFallDownAction maxAction = null;
        for (Iterator<CandyFallDownAction> iterator = actions.iterator(); iterator.hasNext();)
        {
            CandyFallDownAction act = iterator.next();
            if (maxAction == null)
            {
                maxAction = act;
            }
            else if (maxAction.getDistance() < act.getDistance())
            {
                maxAction = act;
            }
        }
        return maxAction;
    }

    /**
     * Adds crash pieces for a block. The bound is drawn again on every check: i from 0 to 3 always
     * pass, and i equal to 4 passes only if that draw gives 5. This yields 4 or 5 pieces with
     * equal chance.
     */
    public static void addCrashPiece(Block block)
    {
        for (int i = 0; i < random.nextInt(2) + 4; i++)
        {
            CrashPiece piece = CrashPiece.piece(block);
            block.getCol().getGameMap().addActor(piece);
        }
    }

    /**
     * Cream pieces for a cell, counted the same way as the block overload: 4 or 5 pieces.
     */
    public static void addCrashPiece(Col col)
    {
        for (int i = 0; i < random.nextInt(2) + 4; i++)
        {
            CreamPiece piece = CreamPiece.piece(col);
            col.getGameMap().addActor(piece);
        }
    }

    /**
     * Only plain colour candies and their specials qualify: non-zero type magnitude up to 5,
     * excluding Nut and TrapCandy.
     */
    public static boolean canDevour(Block block)
    {
        if (block == null)
        {
            return false;
        }
        if (block.getBlockType().getValue()!=0
                && Math.abs(block.getBlockType().getValue()) <= 5
                && !(block instanceof Nut)
                && !(block instanceof TrapCandy))
        {
            return true;
        }
        return false;
    }

    /**
     * True for a null block; otherwise false at the right logical edge, and true only when the
     * cell to the right is empty or holds a SweetCandy or SpecialCandyBlock.
     */
    public static boolean canRight(Block block)
    {
        if (block == null)
        {
            return true;
        }
        GameMap gameMap = block.getCol().getGameMap();
        Row row = block.getCol().getRow();
        int colNo = block.getCol().getColNo();
        if (colNo >= gameMap.logicRightColNo)
        {
            return false;
        }
        Col rightCol = row.getCols().get(colNo + 1);
        if (rightCol.getBlock() == null || rightCol.getBlock() instanceof SweetCandy
                || rightCol.getBlock() instanceof SpecialCandyBlock)
        {
            return true;
        }
        return false;
    }

    /**
     * Mirror of canRight for the cell to the left, with the left logical edge returning false.
     */
    public static boolean canLeft(Block block)
    {
        if (block == null)
        {
            return true;
        }
        GameMap gameMap = block.getCol().getGameMap();
        Row row = block.getCol().getRow();
        int colNo = block.getCol().getColNo();
        if (colNo <= gameMap.logicLeftColNo)
        {
            return false;
        }
        Col leftCol = row.getCols().get(colNo - 1);
        if (leftCol.getBlock() == null || leftCol.getBlock() instanceof SweetCandy
                || leftCol.getBlock() instanceof SpecialCandyBlock)
        {
            return true;
        }
        return false;
    }

    /**
     * Same rule for the cell above; the top logical row returns false.
     */
    public static boolean canUp(Block block)
    {
        if (block == null)
        {
            return true;
        }
        GameMap gameMap = block.getCol().getGameMap();
        int rowNo = block.getCol().getRow().getRowNo();
        int colNo = block.getCol().getColNo();
        if (rowNo >= gameMap.logicTopRowNo)
        {
            return false;
        }
        Col topCol = gameMap.getRows().get(rowNo + 1).getCols().get(colNo);
        return topCol.getBlock() == null || topCol.getBlock() instanceof SweetCandy
                || topCol.getBlock() instanceof SpecialCandyBlock;
    }

    /**
     * Same rule for the cell below; the bottom logical row returns false.
     */
    public static boolean canDown(Block block)
    {
        if (block == null)
        {
            return true;
        }
        GameMap gameMap = block.getCol().getGameMap();
        int rowNo = block.getCol().getRow().getRowNo();
        int colNo = block.getCol().getColNo();
        if (rowNo <= gameMap.logicBottomRowNo)
        {
            return false;
        }
        Col bottomCol = gameMap.getRows().get(rowNo - 1).getCols().get(colNo);
        return bottomCol.getBlock() == null || bottomCol.getBlock() instanceof SweetCandy
                || bottomCol.getBlock() instanceof SpecialCandyBlock;
    }

    /**
     * Bomb item on one cell: the block is pushed as a one-block chain and cleared as a splash,
     * which skips the minimum chain length check; an empty cell does nothing.
     */
    public static void forceEliminate(Col col)
    {
        if (col.getBlock() == null)
        {
            return;
        }
        Comman.item1.consumeNumber(-1);
        SoundResource.playBomb();
        GameUtil.manulHandle = true;

        // The step count is raised by one before clearSelect calls getTarget().step() on the
        // forced clear.
        col.getGameMap().getTarget().setStepLeft(col.getGameMap().getTarget().getStepLeft() + 1);
        GameUtil.selectedBlocks.push(col.getBlock());
        // Shaking first sets waitToFallDownTime, so the fall in clearSelect waits for the shake to
        // end.
        GameUtil.shakeAround(col.getBlock());
        GameUtil.clearSelect(col.getGameMap(), true);
    }

    /**
     * Number of committed clears, increased at the end of each successful clearSelect.
     */
    public static int step;

    /**
     * Pulses the four orthogonal neighbours of a block: scale to 1.35, then 1.45, then back to 1,
     * and an explosion effect is added at the block.
     */
    public static void shakeAround(Block block)
    {
        Col col = block.getCol();

        float scale1 = 1.35f;
        float scale2 = 1.45f;
        float time1, time2, time3;

        time1 = 0.15f;
        time2 = 0.10f;
        time3 = 0.15f;

        Array<Col> thisRow = col.getRow().getCols();
        GameMap gameMap = col.getGameMap();
        if (col.getColNo() > gameMap.logicLeftColNo
                && thisRow.get(col.getColNo() - 1).getBlock() != null)
        {
            // Left, right and lower neighbours start after a random delay of up to 0.2 seconds, so
            // they do not pulse in step.
            thisRow.get(col.getColNo() - 1).getBlock().addAction(
                    Actions.delay(random.nextFloat() / 5, Actions.sequence(
                            Actions.scaleTo(scale1, scale1, time1, Interpolation.linear),
                            Actions.scaleTo(scale2, scale2, time2),
                            Actions.scaleTo(1, 1, time3, Interpolation.linear))));
        }
        if (col.getColNo() < gameMap.logicRightColNo
                && thisRow.get(col.getColNo() + 1).getBlock() != null)
        {
            thisRow.get(col.getColNo() + 1).getBlock().addAction(
                    Actions.delay(random.nextFloat() / 5, Actions.sequence(
                            Actions.scaleTo(scale1, scale1, time1, Interpolation.linear),
                            Actions.scaleTo(scale2, scale2, time2),
                            Actions.scaleTo(1, 1, time3, Interpolation.linear))));
        }
        if (col.getRow().getRowNo() > gameMap.logicBottomRowNo)
        {
            Array<Col> underRow = col.getGameMap().getRows().get(col.getRow().getRowNo() - 1).getCols();
            if (underRow.get(col.getColNo()).getBlock() != null)
            {
                underRow.get(col.getColNo()).getBlock().addAction(
                        Actions.delay(random.nextFloat() / 5, Actions.sequence(
                                Actions.scaleTo(scale1, scale1, time1, Interpolation.linear),
                                Actions.scaleTo(scale2, scale2, time2),
                                Actions.scaleTo(1, 1, time3, Interpolation.linear))));
            }
        }
        if (col.getRow().getRowNo() < gameMap.logicTopRowNo)
        {
            Array<Col> overRow = col.getGameMap().getRows().get(col.getRow().getRowNo() + 1).getCols();
            if (overRow.get(col.getColNo()).getBlock() != null)
            {
                // The upper neighbour always waits the full 0.2 seconds instead of a random delay.
                overRow.get(col.getColNo()).getBlock().addAction(
                        Actions.delay(0.2f, Actions.sequence(
                                Actions.scaleTo(scale1, scale1, time1, Interpolation.linear),
                                Actions.scaleTo(scale2, scale2, time2),
                                Actions.scaleTo(1, 1, time3, Interpolation.linear))));
            }
        }
        col.getGameMap().addActor(new ExplodeEffect(block));
        
        // The fall delay becomes the length of one pulse, 0.15 plus 0.10 plus 0.15, which is 0.4
        // seconds, not counting the start delay.
        waitToFallDownTime = time1+time2+time3;
    }

}
