/*
 * Abstract scene2d Image for one tile on the game grid, linked to its Col, which gives it the map,
 * row and brightness. Animation state for selected candies is static and shared by every block:
 * the first block to act while drawLock is false moves the pulse scale, the distance value and the
 * step counter forward, then sets drawLock so later calls skip them until it is cleared again. A
 * first-pointer tap goes through BasicBlockLisener to GameUtil.clickHandle or
 * GameUtil.forceEliminate. eliminate() scores the block, empties its column and shrinks it off the
 * stage, and getMaxConnectNum walks the eight neighbours for a same-type chain.
 */
package com.torvivio.doodle.ui.screen.block.base;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.action.candyaction.CandyBlockMoveAction;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.SoundResource;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.domain.Bright;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.Row;
import com.torvivio.doodle.ui.screen.game.widget.ScoreTip;

import java.util.ArrayList;
import java.util.List;

public abstract class Block extends Image {

    /**
     * Set by the tap listener and by setSelected, cleared by eliminate; while true, act() adds to
     * selectedLightTime.
     */
    protected boolean selected;
    protected BlockType blockType;
    //选中糖果缩放比例参数
    private final static float SCALE_SPPED = 0.185F;
    /**
     * The pulse flips direction once the growing axis reaches this; starting at 1.0 and moving
     * 0.185 per second, that takes about 0.32 s.
     */
    private static final float MAX_SCALE = 1.06F;
    //选中的图片缩放比例
    protected static boolean scaleDir;
    /**
     * Static, so every selected candy pulses in step, with scaleX and scaleY moving in opposite
     * directions.
     */
    public static float scaleX = 1.0F;
    public static float scaleY = 1.0F;
    //选中糖果的光线动画时间参数
    protected float selectedLightTime;
    //选中糖果随机闪亮的点的动画时间参数
    public static float distance;
    protected static boolean distanceDir;
    public static boolean drawLock;
    /**
     * Moves one unit every 0.015 s between -8 and 26, so one full sweep is 34 ticks, about 0.51 s.
     */
    public static int step;
    public static float time;
    protected static boolean dir;
    protected boolean beforeSet;
    protected TextureRegion blockRegion;
    protected boolean preColor;
    protected boolean preSpecial;
    protected TextureRegion preColorRegion;
    protected TextureRegion arrow;
    protected InputListener listener;
    protected Col col;
    protected TextureRegion preSpecialRegion;
    /**
     * Hash of GameUtil.selectedBlocks seen on the last firstHandle call.
     */
    protected int hurtOriginHash;
    protected boolean chargeSpecial;
    protected int specialLevel;
    protected TextureRegion preBlockRegion;
    /**
     * Base points for one eliminated block before multipliers and bonuses.
     */
    protected int eliminateScore = 80;

    /**
     * The origin sits at the centre, so the scaleTo in eliminate shrinks the block toward its
     * middle.
     */
    public Block(TextureRegion blockRegion, BlockType blockType) {
        super(blockRegion);
        this.blockRegion = blockRegion;
        this.blockType = blockType;
        this.preColorRegion = Resource.getGameRegion("color");
        this.preSpecialRegion = Resource.getGameRegion("prespecial");
        this.arrow = Resource.getGameRegion("special");
        this.listener = new BasicBlockLisener();
        this.addListener(this.listener);
        this.setOrigin(getWidth() / 2, getHeight() / 2);
    }

    /**
     * No texture is given, so blockRegion stays null and drawSelectedCandy draws nothing; the size
     * is fixed at 78 by 79 and preSpecialRegion and arrow stay null.
     */
    public Block(BlockType blockType) {
        this.blockType = blockType;
        this.preColorRegion = Resource.getGameRegion("color");
        this.listener = new BasicBlockLisener();
        this.addListener(this.listener);
        this.setSize(78, 79);
        this.setOrigin(getWidth() / 2, getHeight() / 2);
    }

    public void drawSimplePreSpecial(SpriteBatch batch, float parentAlpha) {

    }

    public void drawArrow(SpriteBatch batch) {

    }

    /**
     * With nothing selected the usual Image hit test applies. While a selection is active, only
     * the inner 90 percent of the block counts; for width 78 that is x from 3.9 up to but not
     * including 74.1. A pointer near an edge then returns null rather than this block.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (GameUtil.selectedBlocks.size() == 0) {
            return super.hit(x, y, touchable);
        } else {
            if (!touchable || this.getTouchable() == Touchable.enabled) {
                if (x >= this.getWidth() * 0.05F && x < this.getWidth() * 0.95F && y >= this.getHeight() * 0.05F && y < this.getHeight() * 0.95F) {
                    return this;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    @Override
    public void act(float delta) {
        // selectedLightTime grows only for this block, while the shared animation values below
        // move only on the first call after drawLock is cleared.
        super.act(delta);
        if (this.selected) {
            selectedLightTime += delta;
        }
        if (!drawLock) {
            if (!scaleDir) {
                scaleX += SCALE_SPPED * delta;
                scaleY -= SCALE_SPPED * delta;
                if (scaleX >= MAX_SCALE) {
                    scaleDir = true;
                }
            } else {
                scaleY += SCALE_SPPED * delta;
                scaleX -= SCALE_SPPED * delta;
                if (scaleY >= MAX_SCALE) {
                    scaleDir = false;
                }
            }
            if (!distanceDir) {
                distance += 20.0F * delta;
                if (distance > 15.0F) {
                    distance = 15.0F;
                    distanceDir = true;
                }
            } else {
                distance -= 20.0F * delta;
                if (distance <= 0.0F) {
                    distance = 0.0F;
                    distanceDir = false;
                }
            }
            if (!dir) {
                time += delta;
                // time keeps the leftover after each 0.015 s tick, so a 0.04 s frame gives one
                // step with 0.025 left, and the next check gives another.
                if (time > 0.015D) {
                    time -= 0.015F;
                    step += 1;
                    if (step == 26) {
                        dir = true;
                    }
                }
            } else {
                time += delta;
                if (time > 0.015D) {
                    time -= 0.015F;
                    step -= 1;
                    if (step == -8) {
                        dir = false;
                    }
                }
            }
            drawLock = true;
        }
    }

    /**
     * One sequence is reused for all moves of this block, so a move queued while earlier ones are
     * running joins the same chain.
     */
    protected SequenceAction sequenceAction = new SequenceAction();

    /**
     * When the sequence is not attached to an actor it is reset first, dropping finished moves.
     * After the new move is added, each move is linked to the one before it. Every entry is cast,
     * so the sequence must hold only CandyBlockMoveAction. The sequence is attached only when it
     * is not running already.
     */
    public void action(CandyBlockMoveAction action) {
        if (sequenceAction.getActor() == null) {
            sequenceAction.reset();
        }
        sequenceAction.addAction(action);
        Array<Action> acts = sequenceAction.getActions();
        for (int i = 1; i < acts.size; i++) {
            CandyBlockMoveAction recentAction = (CandyBlockMoveAction) acts.get(i);
            CandyBlockMoveAction preAction = (CandyBlockMoveAction) acts.get(i - 1);
            recentAction.setPreAction(preAction);
        }
        if (sequenceAction.getActor() == null) {
            this.addAction(sequenceAction);
        }
    }

    /**
     * On a bright cell the dark shader is removed for this draw and then set again with percent
     * 0.4. Blocks in the current selection are skipped here; drawSelectedCandy draws them instead.
     */
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        //亮格绘制时取消变暗shader
        if (col != null && col.getBright() == Bright.bright && !ShaderUtil.allDark) {
            batch.setShader(null);
        }
        if (!GameUtil.selectedBlocks.contains(this)) {
            super.draw(batch, parentAlpha);
        }
        //恢复变暗shader
        if (col != null && col.getBright() == Bright.bright && !ShaderUtil.allDark) {
            ShaderUtil.getAllDarkShader().setUniformf("percent", 0.4F);
            batch.setShader(ShaderUtil.getAllDarkShader());
        }
    }

    /**
     * Scoring must come first, because score() reads the column's map and type before clearBlock
     * empties it. With the listener removed, the fading block takes no more taps; it scales to
     * zero and fades over 0.3 s, then leaves the stage.
     */
    public void eliminate() {
        score();
        GameUtil.eliminateBlocks.add(this);
        selected = false;
        this.removeListener(listener);
        col.handleEliminate();
        col.clearBlock();
        this.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0F, 0F, 0.3F), Actions.fadeOut(0.3F)), Actions.removeActor()));
    }

    /**
     * Nothing is scored or shown when the map has no stage.
     */
    protected void score() {
        if (col.getGameMap().getStage() != null) {
            int tempScore;
            //正常情况
            if (GameUtil.selectedBlocks.contains(this)) {
                // The multiplier rises by one for every three places in the selection: index 0 to
                // 2 gives 80, and index 7 gives 80 * (7/3 + 1) = 240, plus 300 for each special
                // level.
                tempScore = eliminateScore * (GameUtil.selectedBlocks.indexOf(this) / 3 + 1);
                tempScore += this.specialLevel * 300;
            } else {
                //道具情况
                //普通刀
                if (blockType.getValue() == 0) {
                    // Block not in the selection, so it was removed by an item: the type value 0
                    // case uses the last selected block's special level, at least 1.
                    tempScore = eliminateScore * Math.max(1, GameUtil.selectedBlocks.isEmpty() ? 1 : GameUtil.selectedBlocks.peek().getSpecialLevel());
                } else {
                    //扫荡
                    if (col.getGameMap().splash) {
                        tempScore = Math.max(1, GameUtil.selectedBlocks.peek().getSpecialLevel()) * Comman.OUT_SELECTED_BLOCK_SCORE_SPLASH;
                    } else {
                        //范围刀
                        tempScore = Math.max(1, GameUtil.selectedBlocks.isEmpty() ? 1 : GameUtil.selectedBlocks.peek().getSpecialLevel()) * Comman.OUT_SELECTED_BLOCK_SCORE;
                    }
                }
            }
            // Cream cells add 50 before the rate is applied.
            if (col.getType() == BlockType.cream || col.getType() == BlockType.doubleCream) {
                tempScore += 50;
            }
            // The total is scaled by GEN_SCORE_RATE and cut to an int; the same number goes to the
            // target and to the floating tip 105 px above the block.
            col.getGameMap().getTarget().score((int) (tempScore * Comman.GEN_SCORE_RATE));
            //分数提示
            ScoreTip tip = ScoreTip.getInstance(this.getX(), this.getY() + 75 + 30, (int) (tempScore * Comman.GEN_SCORE_RATE));
            col.getGameMap().getStage().addActor(tip);
        }
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * When the block becomes selected while it has no actions, it hops up 20 px and back down over
     * 0.2 s. Skipping the hop while other actions run keeps it from being added to a moving block.
     * The moveTo targets use the position at the time of the call.
     */
    public void setSelected(boolean selected) {
        if (getActions().size == 0 && selected) {
            this.addAction(Actions.sequence(Actions.moveTo(getX(), getY() + 20, 0.1F, Interpolation.linear), Actions.moveTo(getX(), getY(), 0.1F, Interpolation.linear)));
        }
        this.selected = selected;
    }

    public BlockType getBlockType() {
        return blockType;
    }

    public void setCol(Col col) {
        this.col = col;
    }

    /**
     * Sets the level that score() charges at 300 points per level; cancelChargeToSpecial resets it
     * to 0.
     */
    public void chargeToSpecial(int level) {
        this.chargeSpecial = true;
        this.specialLevel = level;
    }

    public void cancelChargeToSpecial() {
        this.chargeSpecial = false;
        this.specialLevel = 0;
    }

    public int getSpecialLevel() {
        return specialLevel;
    }

    public boolean isChargeSpecial() {
        return this.chargeSpecial;
    }

    public boolean canFallDown() {
        return true;
    }

    public boolean canSelect() {
        return true;
    }

    public Col getCol() {
        return col;
    }

    public boolean isPreSpecial() {
        return preSpecial;
    }

    public float getSelectedLightTime() {
        return selectedLightTime;
    }

    /**
     * Drops every action except the shared move sequence. It walks from the end so that
     * removeIndex does not shift entries it has not reached yet.
     */
    public void clearMActions() {
        for (int i = getActions().size - 1; i >= 0; i--) {
            if (getActions().get(i) != sequenceAction) {
                getActions().get(i).setActor(null);
                getActions().removeIndex(i);
            }
        }
    }

    /**
     * Returns true only when the selection's hash differs from the last one seen. Two calls during
     * one unchanged selection give true and then false.
     */
    protected boolean firstHandle() {
        boolean hurt = false;
        if (hurtOriginHash != GameUtil.selectedBlocks.hashCode()) {
            hurt = true;
            hurtOriginHash = GameUtil.selectedBlocks.hashCode();
        }
        return hurt;
    }

    public void hurt() {

    }

    /**
     * Only SweetCandy blocks qualify. Their column is emptied at once, and after the delay the
     * block is swapped for the one from splashBlock() at the same spot. That step is counted,
     * SPLASH_SCORE is awarded with a tip, and a star burst and sound play. Returns false for any
     * other block and schedules nothing.
     */
    public boolean changeToSplash(float delay) {
        if (this instanceof SweetCandy) {
            col.clearBlock();
            this.addAction(Actions.delay(delay, new RunnableAction() {
                @Override
                public void run() {
                    Block.this.remove();
                    Block.this.col.getGameMap().getTarget().step();
                    Block splashBlock = Block.this.splashBlock();
                    splashBlock.setPosition(Block.this.getX(), Block.this.getY());
                    Block.this.col.setBlock(splashBlock);
                    Block.this.col.getGameMap().addActor(splashBlock);
                    Block.this.col.getGameMap().getTarget().score(Comman.SPLASH_SCORE);
                    //分数提示
                    ScoreTip tip = ScoreTip.getInstance(Block.this.getX(), Block.this.getY() + 75 + 30, Comman.SPLASH_SCORE);
                    Block.this.col.getGameMap().getStage().addActor(tip);
                    Block.this.col.getGameMap().getGameScreen().starParticleEffectCanvas.generateStarParticle(Block.this.getX() + Block.this.getWidth() / 2, Block.this.getY() + Block.this.getHeight() / 2 + 10 + 75);
                    SoundResource.playGenSpecial();
                }
            }));
            return true;
        }
        return false;
    }

    public void preChangeToSpecial() {
        this.preSpecial = true;
    }

    public void cancleChangeToSpecial() {
        this.preSpecial = false;
        this.preColor = false;
    }

    /**
     * preColor and preSpecial are cleared together by cancleChangeToSpecial, and only one of them
     * is set here.
     */
    public void preChangeToColor() {
        this.preSpecial = false;
        this.preColor = true;
    }

    /**
     * Drawn 75 px higher than the block, with the shared pulse scale around the block's origin.
     */
    public void drawSelectedCandy(SpriteBatch batch) {
        if (blockRegion != null) {
            //选中糖果缩放
            batch.draw(blockRegion, this.getX(), 75 + this.getY(),
                    this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(),
                    scaleX, scaleY, this.getRotation());
        }
    }

    /**
     * A neighbour counts only if it is present, has the same absolute type value and is not yet in
     * the chain. Its search runs on a copy of the chain, and the result replaces tempMaxSum and
     * tempMaxConnects only when it is larger, so the longest branch is kept.
     */
    private int calculateBlockConnect(Block block, List<Block> connects, List<Block> tempConnects, List<Block> tempMaxConnects, int tempMaxSum) {
        if (block != null &&
                Math.abs(block.getBlockType().getValue()) == Math.abs(this.blockType.getValue()) &&
                !connects.contains(block)) {
            tempConnects.clear();
            tempConnects.addAll(connects);
            int blockConnectNum = block.getMaxConnectNum(this, tempConnects);
            if (blockConnectNum > tempMaxSum) {
                tempMaxSum = blockConnectNum;
                tempMaxConnects.clear();
                tempMaxConnects.addAll(tempConnects);
            }
        }
        return tempMaxSum;
    }

    private List<Block> tempMaxConnects = new ArrayList<>();
    private List<Block> tempConnects = new ArrayList<>();

    /**
     * Depth-first search over the eight neighbours inside the map's logic bounds, in this order:
     * left, right, below, below-left, below-right, above, above-left, above-right. Without an
     * early exit, it returns 1 for this block plus the best branch and appends that branch to
     * connects. For a lone row a, b, c searched from a, c gives 1 and b gives 2, so a returns 3.
     */
    public int getMaxConnectNum(Block targetBlock, List<Block> connects) {
        if (Math.abs(this.blockType.getValue()) != Math.abs(targetBlock.getBlockType().getValue())) {
            return 0;
        }
        connects.add(this);
        GameMap gameMap = col.getGameMap();
        Row row = col.getRow();
        int tempMaxSum = 1;
        int maxSum = 0;
        tempConnects.clear();
        tempMaxConnects.clear();
        if (col.getColNo() > gameMap.logicLeftColNo) {
            Block leftBlock = row.getCols().get(col.getColNo() - 1).getBlock();
            maxSum = calculateBlockConnect(leftBlock, connects, tempConnects, tempMaxConnects, maxSum);
            // When one branch reaches 3 the search stops and returns that branch count. It adds no
            // 1 for this block and does not append the branch to connects.
            if (maxSum >= 3) {
                return maxSum;
            }
        }
        if (col.getColNo() < gameMap.logicRightColNo) {
            Block rightBlock = row.getCols().get(col.getColNo() + 1).getBlock();
            maxSum = calculateBlockConnect(rightBlock, connects, tempConnects, tempMaxConnects, maxSum);
            if (maxSum >= 3) {
                return maxSum;
            }
        }
        if (row.getRowNo() > gameMap.logicBottomRowNo) {
            // Rows are looked up by row number and cells by column number, so the row below is
            // rowNo - 1.
            Row underRow = gameMap.getRows().get(row.getRowNo() - 1);
            Block downBlock = underRow.getCols().get(col.getColNo()).getBlock();
            maxSum = calculateBlockConnect(downBlock, connects, tempConnects, tempMaxConnects, maxSum);
            if (maxSum >= 3) {
                return maxSum;
            }
            if (col.getColNo() > gameMap.logicLeftColNo) {
                Block block = underRow.getCols().get(col.getColNo() - 1).getBlock();
                maxSum = calculateBlockConnect(block, connects, tempConnects, tempMaxConnects, maxSum);
                if (maxSum >= 3) {
                    return maxSum;
                }
            }
            if (col.getColNo() < gameMap.logicRightColNo) {
                Block block = underRow.getCols().get(col.getColNo() + 1).getBlock();
                maxSum = calculateBlockConnect(block, connects, tempConnects, tempMaxConnects, maxSum);
                if (maxSum >= 3) {
                    return maxSum;
                }
            }
        }
        if (row.getRowNo() < gameMap.logicTopRowNo) {
            Row overRow = gameMap.getRows().get(row.getRowNo() + 1);
            Block upBlock = overRow.getCols().get(col.getColNo()).getBlock();
            maxSum = calculateBlockConnect(upBlock, connects, tempConnects, tempMaxConnects, maxSum);
            if (maxSum >= 3) {
                return maxSum;
            }
            if (col.getColNo() > gameMap.logicLeftColNo) {
                Block block = overRow.getCols().get(col.getColNo() - 1).getBlock();
                maxSum = calculateBlockConnect(block, connects, tempConnects, tempMaxConnects, maxSum);
                if (maxSum >= 3) {
                    return maxSum;
                }
            }
            if (col.getColNo() < gameMap.logicRightColNo) {
                Block block = overRow.getCols().get(col.getColNo() + 1).getBlock();
                maxSum = calculateBlockConnect(block, connects, tempConnects, tempMaxConnects, maxSum);
                if (maxSum >= 3) {
                    return maxSum;
                }
            }
        }
        tempMaxSum += maxSum;
        connects.addAll(tempMaxConnects);
        return tempMaxSum;
    }

    public Block splashBlock() {
        return null;
    }

    public void preGrid() {

    }

    public void setDone(int row, int col) {

    }
    public boolean isBeforeSet() {
        return beforeSet;
    }

    public void setBeforeSet(boolean beforeSet) {
        this.beforeSet = beforeSet;
    }

    class BasicBlockLisener extends InputListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // The tap is ignored on dark cells, for any pointer other than the first, while the
            // map listener is locked, or once the map has finished.
            if (col.getBright() == Bright.dark || pointer != 0 || col.getGameMap().getListener().isLock() || col.getGameMap().finish) {
                return false;
            }
            //剪刀起作用，不进行点选
            if (!Comman.ITEM_IN_USE || col.getBlock().getBlockType() == BlockType.deadBlock || col.getBlock().getBlockType() == BlockType.dropCake) {
                //可选方块，或角色技能生效且不是死块
                if (canSelect() || (Comman.ROLE_IN_USE && col.getBlock().getBlockType() != BlockType.deadBlock)) {
                    selected = true;
                    GameUtil.clickHandle(col);
                }
            } else {
                GameUtil.forceEliminate(col);
            }
            // Returns false in every case, so this listener never gets the touchUp or drag events
            // that follow.
            return false;
        }
    }
}
