/*
 * Base for boss pieces on the game grid. Each boss holds life, a timed hurt state that swaps in
 * hurtRegion while drawing, and a scale pulse that runs in act. handleBoss scans the map's logical
 * area and runs perform on the first boss it finds, returning how long that action takes so the
 * caller can wait. The static go* helpers move a block one cell: any block already in the target
 * cell is crushed, then the map is scheduled to fall after the 0.3 s move. specialChargeHandle and
 * preGrid use one shared mapping from the selected block's colour value and specialLevel to a
 * pattern, so change them together.
 */
package com.torvivio.doodle.ui.screen.block.base;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.action.SimpleFallDownAction;
import com.torvivio.doodle.action.candyaction.CandyFallDownAction;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.SoundResource;
import com.torvivio.doodle.comman.UIComman;
import com.torvivio.doodle.comman.util.EliminateUtil;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.comman.util.PreGridUtil;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.domain.Bright;
import com.torvivio.doodle.ui.screen.block.BossDeadBlock;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.Row;

import java.util.ArrayList;
import java.util.List;

/**
 * 大Boss块
 */
public abstract class BossBlock extends Block {
	/**
	 * Set by injured and cleared by act once hurtTime passes 1.3 seconds; while it is true, draw
	 * uses hurtRegion instead of blockRegion.
	 */
	protected boolean hurt;
	protected float hurtTime;
	/**
	 * boss的生命值
	 */
	protected int life;
	/**
	 * 最大生命，用于进度条显示Boss的生命状态
	 */
	protected int maxLife;
	
	/**
	 * boss身体的其他部分
	 */
	protected Array<BossDeadBlock> bodies = new Array<BossDeadBlock>();
	protected List<Integer> dirs = new ArrayList<Integer>();
	protected BossDeadBlock up;
	protected BossDeadBlock right;
	protected BossDeadBlock upRight;
	
	/**
	 * boss受伤时显示的图片
	 */
	protected TextureRegion hurtRegion;
	/**
	 * These drive the pulse in act, which changes the scale by 0.03 per second; at 60 fps that is
	 * 0.0005 per frame, so going from 1.0 to 1.05 takes about 1.67 s.
	 */
	private static final float MAX_SCALE = 1.05f;
	private static final float SCALE_SPPED = 0.03f;
	
	public BossBlock(TextureRegion blockRegion, TextureRegion hurtRegion, BlockType blockType) {
		super(blockRegion, blockType);
		this.hurtRegion = hurtRegion;
	}
	
	/**
	 * boss伤害处理
	 */
	protected void injured() {
		// Resetting hurtTime makes a hit during an active hurt window run a full 1.3 s from the
		// latest hit.
		hurt = true;
		hurtTime = 0;
		SoundResource.playBoss(this);
	}
	
	/**
	 * boss的活动逻辑
	 * @return 进行移动时的耗时
	 */
	protected float perform() {
		// do nothing
		return 0;
	}
	
	/**
	 * boss的点击事件捕获，只捕获固定大小的区域<br/>
	 * 没有选中块时捕获整格，否则只捕获格子内部区域
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// With nothing selected, the whole cell counts as the hit area and the touchable flag is
		// ignored. During a selection, only the inner 90% counts: for a cell 100 wide, x must be
		// from 5 up to but not including 95.
		if (GameUtil.selectedBlocks.size() == 0) {
			if (x >= 0 && x < UIComman.BLOCK_WIDTH && y >= 0 && y < UIComman.BLOCK_HEIGHT) {
				
			} else {
				return null;
			}
		} else {
			// The touchable check applies only while a selection is in progress.
			if (touchable && this.getTouchable() != Touchable.enabled) return null;
			
			if(x >= UIComman.BLOCK_WIDTH * 0.05F && x < UIComman.BLOCK_WIDTH * 0.95F && y >= UIComman.BLOCK_HEIGHT * 0.05F && y < UIComman.BLOCK_HEIGHT * 0.95F) {
				
			} else {
				return null;
			}
		}
		
		return this;
	}
	
	/**
	 * boss向右侧移动一格
	 * @param block
	 */
	protected static void goRight(Block block) {
		// Column colNo+1 must exist in the row, because libGDX Array.get throws
		// IndexOutOfBoundsException past the end.
		if (block != null) {
			// Brought to front so the moving block is drawn over the block it crushes.
			block.toFront();
			Row row = block.getCol().getRow();
			int colNo = block.getCol().getColNo()+1;
			
			float newX = 0;
			float newY = 0;
			// The old cell is emptied first, so the move leaves a gap there that the delayed fall
			// pass later fills.
			block.getCol().clearBlock();
			Col newCol = row.getCols().get(colNo);
			newX = newCol.getX();
			newY = newCol.getRow().getY();
			// clearBlock hands back the previous occupant. That block becomes a crash piece,
			// shrinks and fades over 0.15 s, then is removed from the stage.
			Block originNewBlock = newCol.clearBlock();
			// eliminate origin block
			if (originNewBlock != null) {
				GameUtil.addCrashPiece(originNewBlock);
				originNewBlock.addAction(Actions.sequence(
					Actions.parallel(
						Actions.scaleTo(0, 0, 0.15f),
						Actions.fadeOut(0.15f)
					)
					, Actions.removeActor()));
			}
			
			// The grid takes the new position at once, while the actor is still animating for 0.3
			// s.
			newCol.setBlock(block);
			block.addAction(Actions.sequence(
				Actions.moveTo(newX, newY, 0.3F,Interpolation.linear)));
			
			// The fall is delayed 0.3 s to match the move, so gaps fill only after the block
			// arrives.
			newCol.getGameMap().addAction(Actions.delay(0.3F, new SimpleFallDownAction(newCol.getGameMap())));
		}
	}
	
	/**
	 * boss向左侧移动一格
	 * @param block
	 */
	protected static void goLeft(Block block) {
		if (block != null) {
			block.toFront();
			Row row = block.getCol().getRow();
			// Same as goRight but toward colNo-1, so a block in column 0 has no left cell.
			int colNo = block.getCol().getColNo()-1;
			
			float newX = 0;
			float newY = 0;
			block.getCol().clearBlock();
			Col newCol = row.getCols().get(colNo);
			newX = newCol.getX();
			newY = newCol.getRow().getY();
			Block originNewBlock = newCol.clearBlock();
			// eliminate origin block
			if (originNewBlock != null) {
				GameUtil.addCrashPiece(originNewBlock);
				originNewBlock.addAction(Actions.sequence(
					Actions.parallel(
						Actions.scaleTo(0, 0, 0.15f),
						Actions.fadeOut(0.15f)
					)
					, Actions.removeActor()));
			}
			
			newCol.setBlock(block);
			block.addAction(Actions.sequence(
				Actions.moveTo(newX, newY, 0.3F, Interpolation.linear)));
			
			newCol.getGameMap().addAction(Actions.delay(0.3F, new SimpleFallDownAction(newCol.getGameMap())));
		}
	}
	
	/**
	 * boss向上侧移动一格
	 * @param block
	 */
	protected static void goUp(Block block) {
		if (block != null) {
			block.toFront();
			GameMap gameMap = block.getCol().getGameMap();
			// The row number increases upward here; the target row must exist in gameMap.
			int rowNo = block.getCol().getRow().getRowNo()+1;
			int colNo = block.getCol().getColNo();
			
			float newX = 0;
			float newY = 0;
			block.getCol().clearBlock();
			Col newCol = gameMap.getRows().get(rowNo).getCols().get(colNo);
			newX = newCol.getX();
			newY = newCol.getRow().getY();
			Block originNewBlock = newCol.clearBlock();
			// eliminate origin block
			if (originNewBlock != null) {
				GameUtil.addCrashPiece(originNewBlock);
				originNewBlock.addAction(Actions.sequence(
					Actions.parallel(
						Actions.scaleTo(0, 0, 0.15f),
						Actions.fadeOut(0.15f)
					)
					, Actions.removeActor()));
			}
			
			newCol.setBlock(block);
			block.addAction(Actions.sequence(
					Actions.moveTo(newX, newY, 0.3F,Interpolation.linear)));
			
			newCol.getGameMap().addAction(Actions.delay(0.3F, new SimpleFallDownAction(newCol.getGameMap())));
		}
	}
	
	/**
	 * boss向下侧移动一格
	 * @param block
	 */
	protected static void goDown(Block block) {
		if (block != null) {
			block.toFront();
			GameMap gameMap = block.getCol().getGameMap();
			// Moving down means rowNo-1; a block in row 0 has no cell below.
			int rowNo = block.getCol().getRow().getRowNo()-1;
			int colNo = block.getCol().getColNo();
			
			float newX = 0;
			float newY = 0;
			block.getCol().clearBlock();
			Col newCol = gameMap.getRows().get(rowNo).getCols().get(colNo);
			newX = newCol.getX();
			newY = newCol.getRow().getY();
			Block originNewBlock = newCol.clearBlock();
			// eliminate origin block
			if (originNewBlock != null) {
				GameUtil.addCrashPiece(originNewBlock);
				originNewBlock.addAction(Actions.sequence(
					Actions.parallel(
						Actions.scaleTo(0, 0, 0.15f),
						Actions.fadeOut(0.15f)
					)
					, Actions.removeActor()));
			}
			
			newCol.setBlock(block);
			block.addAction(Actions.sequence(
					Actions.moveTo(newX, newY, 0.3F, Interpolation.linear)));
			
			newCol.getGameMap().addAction(Actions.delay(0.3F, new SimpleFallDownAction(newCol.getGameMap())));
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// In a bright cell with no global darkening, the shader is removed so the boss draws at
		// full colour. The dark shader with percent 0.4 is put back after drawing.
		batch.setColor(Comman.NORMAL_COLOR);
		if(col != null && col.getBright() == Bright.bright && !ShaderUtil.allDark) {
			batch.setShader(null);
		}
		
		if (!hurt) {
			// An actor scale of exactly 1 means no scale action is running, so the pulse values
			// scaleX/scaleY from act are used. Any other value, such as the shrink in a removal
			// action, takes over.
			batch.draw(blockRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), 
					getScaleX() == 1f ? scaleX : getScaleX(), getScaleY() == 1f ? scaleY : getScaleY(), getRotation());
		} else {
			batch.draw(hurtRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), 
					getScaleX() == 1f ? scaleX : getScaleX(), getScaleY() == 1f ? scaleY : getScaleY(), getRotation());
		}
		
		if(col != null && col.getBright() == Bright.bright && !ShaderUtil.allDark) {
			ShaderUtil.getAllDarkShader().setUniformf("percent", 0.4f);
			batch.setShader(ShaderUtil.getAllDarkShader());
		}
	}

	/**
	 * 判断从curRow到块所在行之间，该列的格子是否都为空
	 */
	protected boolean canPassSingleBlock(Block body, Row curRow) {
		GameMap gameMap = curRow.getGameMap();
		Array<Row> rows = gameMap.getRows();
		boolean pass = true;
		// Checks the body's column from curRow up to, but not including, the body's row. For
		// curRow 2 and a body in row 5, rows 2, 3 and 4 are tested. If curRow is at or above the
		// body's row, nothing is checked and the result is true.
		for(int i = curRow.getRowNo(); i < body.getCol().getRow().getRowNo(); i++) {
			Row checkRow = rows.get(i);
			Col checkCol = checkRow.getCols().get(body.getCol().getColNo());
			if (checkCol.getBlock() != null) {
				pass = false;
				break;
			}
		}
		return pass;
	}

	/**
	 * boss是否可以向下移动
	 * @param curRow
	 * @return
	 */
	public boolean canBossFallDown(Row curRow) {
		// The default is false, so a boss never falls unless a subclass overrides this.
		return false;
	}

	
	/**
	 * boss向下移动一格
	 * @param curRow
	 */
	public void fallDown(Row curRow) {
	}
	
	/**
	 * boss行为处理，执行找到的第一个boss的行为，同时返回行为执行时间
	 * 
	 * @param gameMap
	 * @return
	 */
	public static float handleBoss(GameMap gameMap) {
		// 如果带有行为，则进行执行，同时直接return
		Array<Row> rows = gameMap.getRows();
		// Scans bottom to top, then left to right. Only the first boss found acts on each call,
		// and 0 comes back when there is no boss.
		for (int row = gameMap.logicBottomRowNo; row <= gameMap.logicTopRowNo; row++) {
			Array<Col> cols = rows.get(row).getCols();
			for (int col = gameMap.logicLeftColNo; col <= gameMap.logicRightColNo; col++) {
				Block block = cols.get(col).getBlock();
				if (block != null && block instanceof BossBlock) {
					BossBlock bossBlock = (BossBlock) block;
					return bossBlock.perform();
				}
			}
		}
		return 0;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		if (hurt) {
			// hurtTime accumulates frame deltas; hurt ends on the first frame past 1.3 s.
			hurtTime += delta;
			if (hurtTime > 1.3f) {
				hurt = false;
			}
		}
		
		// The two axes swing against each other. Starting from 1,1, scaleX rises to 1.05 while
		// scaleY falls to about 0.95. Then the direction flips until scaleY reaches 1.05, which
		// takes about 3.3 s.
		if (!scaleDir) {
			scaleX += SCALE_SPPED * delta;
			scaleY -= SCALE_SPPED * delta;
			if (scaleX >= MAX_SCALE) {
				scaleDir = true;
			}
		} else {
			scaleX -= SCALE_SPPED * delta;
			scaleY += SCALE_SPPED * delta;
			if (scaleY >= MAX_SCALE) {
				scaleDir = false;
			}
		}
	}
	
	@Override
	public boolean canSelect() {
		// A boss can always be selected, whatever its state.
		return true;
	}

	public Array<BossDeadBlock> getBodies() {
		return bodies;
	}

	/**
	 * 将块下移到newRow的同一列
	 * @param block
	 * @param newRow
	 */
	protected void fallDown(Block block, Row newRow) {
		// Uses the same column in newRow. The grid is updated before the fall animation starts,
		// and CandyFallDownAction then carries the actor to newRow's Y.
		Col newCol = newRow.getCols().get(block.getCol().getColNo());
		block.getCol().clearBlock();
		newCol.setBlock(block);
		
		CandyFallDownAction action = new CandyFallDownAction(newRow.getY() + 0f);
		block.action(action);
	}
	
	protected void disapear() {
		// The head is eliminated through Block, then each body part in bodies disappears too.
		super.eliminate();
		for (BossDeadBlock block : bodies) {
			block.disapear();
		}
	}
	
	public int getMaxLife() {
		return maxLife;
	}
	
	public int getLife() {
		// Life may drop below zero after hits; it is clamped so the life bar never shows a
		// negative value.
		return life>0 ? life : 0;
	}
	
	/**
	 * 特殊块合体时，boss按选中块的颜色和特殊等级进行消除
	 */
	protected void specialChargeHandle() {
		// Acts only during a special charge with two or more blocks selected. If the first
		// selected block is the color type, the second one decides the colour value. The absolute
		// value is used, so negative type values map like positive ones. For value 2 and
		// specialLevel 3 the result is overlapPlus. Value 4 has no level-3 case, so level 3 or
		// above gives rice. Values outside 1 to 5 do nothing.
		if (chargeSpecial && GameUtil.selectedBlocks.size() > 1) {
			Block targetBlock;
			if (GameUtil.selectedBlocks.get(0).getBlockType() == BlockType.color) {
				targetBlock = GameUtil.selectedBlocks.get(1);
			} else {
				targetBlock = GameUtil.selectedBlocks.get(0);
			}
			switch (Math.abs(targetBlock.getBlockType().getValue())) {
			case 1:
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
			case 2:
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
			case 3:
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
			case 4:
				if (specialLevel <= 1) {
					EliminateUtil.cross(this);
				} else if (specialLevel == 2) {
					EliminateUtil.crossPlus(this);
				} else {
					EliminateUtil.rice(this);
				}
				break;
			case 5:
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
			}
		}
	}
	
	@Override
	public void preGrid() {
		// Same mapping as specialChargeHandle but with no chargeSpecial check. It marks preview
		// cells around col through PreGridUtil, so the preview matches the later elimination only
		// while both switches agree.
		if (GameUtil.selectedBlocks.size() > 1) {
			Block targetBlock;
			if (GameUtil.selectedBlocks.get(0).getBlockType() == BlockType.color) {
				targetBlock = GameUtil.selectedBlocks.get(1);
			} else {
				targetBlock = GameUtil.selectedBlocks.get(0);
			}
			switch (Math.abs(targetBlock.getBlockType().getValue())) {
			case 1:
				if (specialLevel <= 1) {
					PreGridUtil.red(col);
				} else if (specialLevel == 2) {
					PreGridUtil.cross(col);
				} else if (specialLevel == 3) {
					PreGridUtil.crossPlus(col);
				} else {
					PreGridUtil.rice(col);
				}
				break;
			case 2:
				if (specialLevel <= 1) {
					PreGridUtil.green(col);
				} else if (specialLevel == 2) {
					PreGridUtil.overlap(col);
				} else if (specialLevel == 3) {
					PreGridUtil.overlapPlus(col);
				} else {
					PreGridUtil.rice(col);
				}
				break;
			case 3:
				if (specialLevel <= 1) {
					PreGridUtil.yellow(col);
				} else if (specialLevel == 2) {
					PreGridUtil.cross(col);
				} else if (specialLevel == 3) {
					PreGridUtil.crossPlus(col);
				} else {
					PreGridUtil.rice(col);
				}
				break;
			case 4:
				if (specialLevel <= 1) {
					PreGridUtil.cross(col);
				} else if (specialLevel == 2) {
					PreGridUtil.crossPlus(col);
				} else {
					PreGridUtil.rice(col);
				}
				break;
			case 5:
				if (specialLevel <= 1) {
					PreGridUtil.blue(col);
				} else if (specialLevel == 2) {
					PreGridUtil.overlap(col);
				} else if (specialLevel == 3) {
					PreGridUtil.overlapPlus(col);
				} else {
					PreGridUtil.rice(col);
				}
				break;
			}
		}
	}
}
