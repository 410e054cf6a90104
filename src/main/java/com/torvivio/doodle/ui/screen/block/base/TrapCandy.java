/*
 * Trap blocks that hold another block, carry a life count drawn as text and, when moveable, step
 * one cell per round. eliminate lowers life by the size of the current selection, once per
 * distinct selection, and first fires a color-specific special elimination when charged. At zero
 * life the trap releases its contained block into its own cell. handleTrap collects the traps in
 * the map's logical area and tries them in random order until one moves; the static moveThisRound
 * flag makes later calls return 0 until it is set back to false. The life text is laid out in a
 * BitmapFontCache and rebuilt only when life or position changes.
 */
package com.torvivio.doodle.ui.screen.block.base;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.FontResource;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.EliminateUtil;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.domain.Bright;
import com.torvivio.doodle.ui.screen.block.Nut;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.Row;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 陷阱糖果类
 *
 */
public abstract class TrapCandy extends Block {

    // 元素剩余生命
    protected int life;
    // 是否可移动
    protected boolean moveable;
    // 本回合是否已移动
    public static boolean moveThisRound = false;
    // 被包含的元素
    protected Block containBlock;

    // 陷阱
    private TextureRegion trap;

    /**
     * Font used to lay out the life number in itemFontCache.
     */
    private BitmapFont itemFont;

    /**
     * Cached layout of either the life text (addMsg) or the preview text (addPreviewMsg),
     * whichever was built last.
     */
    private BitmapFontCache itemFontCache;

    /**
     * Hash of GameUtil.selectedBlocks from the last selection that reduced life, so the same
     * selection is not applied twice.
     */
    private int selectsHash;

    /**
     * Life value last laid into the cache; drawTrap compares it with life to decide on a rebuild.
     */
    protected int lastLife;

    /**
     * Position at the last cache rebuild; moving the trap forces new text coordinates.
     */
    protected float lastX;

    protected float lastY;

    /**
     * Life shown while the trap is selected, kept to detect when the preview text must be rebuilt.
     */
    protected int preViewLife;

    /**
     * 构造方法
     */
    public TrapCandy(TextureRegion blockRegion, BlockType blockType, int life, boolean moveable) {
        super(blockRegion, blockType);
        this.life = life;
        this.moveable = moveable;

        // 陷阱可移动则为trap，不可移动则为trapice
        trap = Resource.getGameRegion(moveable ? "trap" : "trapice");

        // 生命值绘制
        itemFont = FontResource.getTrapFont();
        itemFontCache = new BitmapFontCache(itemFont);

        // -1 differs from any non-negative life, so the first drawTrap always builds the text.
        lastLife = -1;
    }

    /**
     * 陷阱消除方法
     */
    @Override
    public void eliminate() {
        // Only acts when this trap is part of the current selection.
        if (GameUtil.selectedBlocks.contains(this)) {
            // A repeated call with an unchanged selection (same hash) is ignored. A stored hash of
            // 0 never blocks a call.
            if (selectsHash == 0 || selectsHash != GameUtil.selectedBlocks.hashCode()) {
                selectsHash = GameUtil.selectedBlocks.hashCode();
                // 彩色糖果特殊消除
                if (chargeSpecial) {
                    // Special effect depends on color and specialLevel. For red, yellow, green and
                    // blue: level 1 or below uses the color's own effect, 2 and 3 step up, and 4
                    // or more uses rice. Pink starts one step higher, so level 2 already gives
                    // crossPlus.
                    switch (blockType) {
                        case pinkTrap:
                            if (specialLevel <= 1) {
                                EliminateUtil.cross(this);
                            } else if (specialLevel == 2) {
                                EliminateUtil.crossPlus(this);
                            } else {
                                EliminateUtil.rice(this);
                            }
                            break;
                        case redTrap:
                            if (specialLevel <= 1) {
                                EliminateUtil.red(this);
                            } else if (specialLevel == 2) {
                                EliminateUtil.cross(this);
                            } else if (specialLevel == 3) {
                                EliminateUtil.crossPlus(this);
                            } else {
                                EliminateUtil.rice(this);
                            }
                            break;
                        case greenTrap:
                            if (specialLevel <= 1) {
                                EliminateUtil.green(this);
                            } else if (specialLevel == 2) {
                                EliminateUtil.overlap(this);
                            } else if (specialLevel == 3) {
                                EliminateUtil.overlapPlus(this);
                            } else {
                                EliminateUtil.rice(this);
                            }
                            break;
                        case blueTrap:
                            if (specialLevel <= 1) {
                                EliminateUtil.blue(this);
                            } else if (specialLevel == 2) {
                                EliminateUtil.overlap(this);
                            } else if (specialLevel == 3) {
                                EliminateUtil.overlapPlus(this);
                            } else {
                                EliminateUtil.rice(this);
                            }
                            break;
                        case yellowTrap:
                            if (specialLevel <= 1) {
                                EliminateUtil.yellow(this);
                            } else if (specialLevel == 2) {
                                EliminateUtil.cross(this);
                            } else if (specialLevel == 3) {
                                EliminateUtil.crossPlus(this);
                            } else {
                                EliminateUtil.rice(this);
                            }
                            break;
                        default:
                            break;
                    }
                }

                // Example with life 5 and a selection of 4: manual handling leaves 1, otherwise 2.
                if (GameUtil.manulHandle) {
                    life -= GameUtil.selectedBlocks.size();
                } else {
                    life -= (GameUtil.selectedBlocks.size() - 1);
                }

                // 当生命值不大于0时消除自身，并添加其包含元素
                if (life <= 0) {
                    GameUtil.addCrashPiece(this);
                    super.eliminate();
                    finishAddBlock(containBlock);
                    life = 0;
                }
            }
        }
    }

    /**
     * Only moveable traps fall; the fixed ("trapice") kind stays in its cell.
     */
    @Override
    public boolean canFallDown() {
        return moveable;
    }

    // 改变生命时刷新生命值
    private void addMsg() {
        itemFontCache.clear();
        lastLife = life;
        // Right-aligns the number in a 50-wide box at offset (21, 77) from the block. Life and
        // position are recorded so drawTrap skips rebuilding until one of them changes.
        itemFontCache.addWrappedText("" + lastLife, getX() + 21, getY() + 77, 50, BitmapFont.HAlignment.RIGHT);
        lastX = getX();
        lastY = getY();
    }

    // 改变生命时刷新生命值预览
    private void addPreviewMsg() {
        itemFontCache.clear();
        // Preview is life minus (selection size - 1), floored at 0. For example, life 3 with 5
        // selected gives max(0, -1) = 0. It is drawn 75 higher, matching drawSelectedCandy's
        // offset.
        preViewLife = Math.max(0, life - GameUtil.selectedBlocks.size() + 1);
        itemFontCache.addWrappedText("" + preViewLife, getX() + 21, getY() + 77 + 75, 50, BitmapFont.HAlignment.RIGHT);
        lastX = getX();
        lastY = getY();
    }

    // 移动陷阱
    private float move() {
        // Directions are 0 left, 1 right, 2 down and 3 up; only those inside the map's logical
        // bounds are added. After a shuffle they are tried in turn, and the first target accepted
        // by canMove is swapped with this trap. The return value 0.8 equals changeBlock's 0.3 s
        // delay plus its 0.5 s move; 0 means nothing moved.
        if (moveable) {
            Row currentRow = col.getRow();
            GameMap gameMap = col.getGameMap();
            List<Integer> directions = new ArrayList<Integer>();
            if (col.getColNo() > gameMap.logicLeftColNo) {
                directions.add(0);
            }
            if (col.getColNo() < gameMap.logicRightColNo) {
                directions.add(1);
            }
            if (currentRow.getRowNo() > gameMap.logicBottomRowNo) {
                directions.add(2);
            }
            if (currentRow.getRowNo() < gameMap.logicTopRowNo) {
                directions.add(3);
            }
            Collections.shuffle(directions);
            while (!directions.isEmpty()) {
                // remove(0) is the index overload, so it pops the first direction and unboxes it
                // for the switch.
                switch (directions.remove(0)) {
                    case 0:
                        Block leftBlock = currentRow.getCols().get(col.getColNo() - 1).getBlock();
                        if (canMove(leftBlock)) {
                            changeBlock(currentRow.getCols().get(col.getColNo() - 1));
                            return 0.8f;
                        }
                        break;
                    case 1:
                        Block rightBlock = currentRow.getCols().get(col.getColNo() + 1).getBlock();
                        if (canMove(rightBlock)) {
                            changeBlock(currentRow.getCols().get(col.getColNo() + 1));
                            return 0.8f;
                        }
                        break;
                    case 2:
                        Block downBlock = gameMap.getRows().get(currentRow.getRowNo() - 1).getCols().get(col.getColNo())
                                .getBlock();
                        if (canMove(downBlock)) {
                            changeBlock(gameMap.getRows().get(currentRow.getRowNo() - 1).getCols().get(col.getColNo()));
                            return 0.8f;
                        }
                        break;
                    // Covers direction 3 (up).
                    default:
                        Block upBlock = gameMap.getRows().get(currentRow.getRowNo() + 1).getCols().get(col.getColNo())
                                .getBlock();
                        if (canMove(upBlock)) {
                            changeBlock(gameMap.getRows().get(currentRow.getRowNo() + 1).getCols().get(col.getColNo()));
                            return 0.8f;
                        }
                        break;
                }
            }
        } else {
            return 0;
        }
        return 0;
    }

    /**
     * An empty cell is always accepted. A block is refused if its type value is 0 or beyond ±5, or
     * if it is a Nut or another trap.
     */
    private boolean canMove(Block block) {
        boolean canMove = true;
        if (block != null) {
            if (block.getBlockType().getValue() == 0 || Math.abs(block.getBlockType().getValue()) > 5) {
                canMove = false;
            } else {
                if (block instanceof Nut || block instanceof TrapCandy) {
                    canMove = false;
                }
            }
        }
        return canMove;
    }

    // 待移动list
    private static List<TrapCandy> traps = new ArrayList<TrapCandy>();

    /**
     * Returns the move duration of the first trap that moves, so at most one trap moves per call.
     */
    public static float handleTrap(GameMap gameMap) {
        if (!moveThisRound) {
            moveThisRound = true;
            traps.clear();
            Array<Row> rows = gameMap.getRows();
            // Scans rows logicBottomRowNo to logicTopRowNo and columns logicLeftColNo to
            // logicRightColNo inclusive, matching the bounds move() uses.
            for (int rowCounter = gameMap.logicBottomRowNo; rowCounter <= gameMap.logicTopRowNo; rowCounter++) {
                Array<Col> cols = rows.get(rowCounter).getCols();
                for (int colCounter = gameMap.logicLeftColNo; colCounter <= gameMap.logicRightColNo; colCounter++) {
                    Block block = cols.get(colCounter).getBlock();
                    if (block != null && block instanceof TrapCandy) {
                        traps.add((TrapCandy) block);
                    }
                }
            }
            while (!traps.isEmpty()) {
                // Drawing a random index and removing it tries each collected trap exactly once,
                // in random order.
                TrapCandy trap = traps.remove(GameUtil.random.nextInt(traps.size()));
                float time = trap.move();
                if (time > 0) {
                    return time;
                }
            }
        }
        return 0f;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // A selected trap is skipped here and drawn by drawSelectedCandy instead.
        if (!GameUtil.selectedBlocks.contains(this)) {
            batch.setColor(Comman.NORMAL_COLOR);

            // 格子明亮且非全暗时，取消滤镜
            if (col != null && col.getBright() == Bright.bright && !ShaderUtil.allDark) {
                batch.setShader(null);
            }
            if (life > 0) {
                batch.draw(blockRegion, getX(), getY());
                drawTrap(batch);
            }

            // 恢复黑暗滤镜
            if (col != null && col.getBright() == Bright.bright && !ShaderUtil.allDark) {
                batch.setShader(ShaderUtil.getAllDarkShader());
                ShaderUtil.getAllDarkShader().setUniformf("percent", 0.4f);
            }
        }
    }

    // 画陷阱
    private void drawTrap(SpriteBatch batch) {
        // The font cache is rebuilt only when life or position has changed since the last layout.
        if (lastLife != life || lastY != getY() || lastX != getX()) {
            addMsg();
        }
        batch.draw(trap, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),
                getScaleY(), getRotation());
        itemFontCache.draw(batch);
    }

    // 改变块位置
    protected void changeBlock(Col dstCol) {
        // The logical swap happens at once, while the animation starts 0.3 s later. The squash
        // steps take 0.125 + 0.25 + 0.125 = 0.5 s, matching the 0.5 s move. Any block in the
        // target cell is sent to this trap's current position and takes over the old cell.
        Col recentCol = col;
        recentCol.clearBlock();
        addAction(Actions.delay(0.3f, Actions.sequence(Actions.parallel(Actions.moveTo(dstCol.getX(), dstCol.getRow().getY(), 0.5f), Actions.sequence(
                Actions.scaleTo(1.2f, 0.8f, 0.125f), Actions.scaleTo(0.8f, 1.2f, 0.25f), Actions.scaleTo(1, 1, 0.125f))))));
        if (dstCol.getBlock() != null) {
            dstCol.getBlock().addAction(Actions.delay(0.3f, Actions.sequence(Actions.parallel(Actions.moveTo(getX(), getY(), 0.5f), Actions.sequence(
                    Actions.scaleTo(1.2f, 0.8f, 0.125f), Actions.scaleTo(0.8f, 1.2f, 0.25f), Actions.scaleTo(1, 1, 0.125f))))));
            recentCol.setBlock(dstCol.getBlock());
        }
        dstCol.setBlock(this);
    }

    @Override
    public void drawSelectedCandy(SpriteBatch batch) {
        if (life > 0) {
            super.drawSelectedCandy(batch);
            batch.draw(trap, getX(), getY() + 75, getOriginX(), getOriginY(), getWidth(), getHeight(), scaleX, scaleY,
                    getRotation());
            // The preview is rebuilt when the selection size changes the preview value or when the
            // trap has moved.
            if (preViewLife != Math.max(0, life - GameUtil.selectedBlocks.size() + 1) || lastY != getY() || lastX != getX()) {
                addPreviewMsg();
            }
            itemFontCache.draw(batch);
        }
    }

    // 填充块
    protected void finishAddBlock(Block block) {
        // The released block is placed at the cell's coordinates and registered in genBlocks. It
        // is inserted before this trap in the map's children, so it draws beneath the trap.
        block.setPosition(col.getX(), col.getRow().getY());
        GameUtil.genBlocks.add(block);
        block.setCol(col);
        col.getGameMap().addActorBefore(this, block);

    }

}
