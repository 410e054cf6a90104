/*
 * A scene2d widget for one cell of the game board. It holds a reference to one Block, a cream
 * layer and a fading pre-selection highlight, and its x position comes from its column number
 * within the parent Row. findHeadBlock walks upward through the GameMap's rows to choose the block
 * that should fall into this cell, and makes a fresh random candy at the logical top row. act
 * fades the highlight each frame, and draw paints the background, the highlight and the cream,
 * swapping the batch shader around its own drawing when the cell is marked bright.
 */
package com.torvivio.doodle.ui.screen.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.domain.Bright;
import com.torvivio.doodle.ui.screen.block.base.Block;

/**
 * 列
 * 对应一个格子，用于存储对应的甜品
 */
public class Col extends Widget {
	private Row row;
	
	/** 对应的格子 */
	private TextureRegion colGrayRegion;

	/** 预选格 */
	private TextureRegion preGridRegion;
	/**
	 * preGrid is the requested highlight state, and preCache keeps the highlight drawn while act
	 * fades it out after preGrid is switched off.
	 */
	private boolean preGrid;
	private boolean preCache;
	private float preGridAlpha;
	
	/** 奶 */
	private TextureRegion creamRegion;
	private TextureRegion doubleCreamRegion;
	/**
	 * Cream layer on the cell: doubleCream, cream or null, stepped down by handleEliminate.
	 */
	private BlockType type;
	
	/** 列号 */
	private int colNo;
	
	/** 是否有覆盖物 */
	private boolean empty;
	
	private boolean dead;
	
	/** 覆盖物 */
	private Block block;
	
	private Bright bright = Bright.uncare;
	
	public Col(Row row, int colNo) {
		this.row = row;
		this.colNo = colNo;
		colGrayRegion = Resource.getGameRegion("grid");
		preGridRegion = Resource.getGameRegion("preGrid");
		creamRegion = Resource.getGameRegion("cream");
		doubleCreamRegion = Resource.getGameRegion("doublecream");
		
		// Cells are 78 wide and sit from x = 4 + colNo*78, so column 2 starts at x = 160; the
		// height of 79 matches the Row's height.
		setBounds(4+colNo*78f, 0, 78f, 79f);
		setOrigin(getWidth()/2, getHeight()/2);
		// Cells take no touch input, so hits fall through to the listener on GameMap.
		setTouchable(Touchable.disabled);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// The alpha moves 5 per second, so a full fade in or out takes 0.2 s; preCache is cleared
		// only once the fade-out reaches 0, which stops draw from painting the highlight.
		if(preGrid) {
			preGridAlpha += 5f*delta;
			if(preGridAlpha > 1) {
				preGridAlpha = 1;
			}
		} else {
			if(preGridAlpha > 0) {
				preGridAlpha -= 5f*delta;
				if(preGridAlpha < 0) {
					preGridAlpha = 0;
					preCache = false;
				}
			}
		}
	}
	
	/**
	 * 找到最头的哪个糖果
	 */
	public Block findHeadBlock() {
		// Row indices grow upward, so the head row is rowNo+1. The search tries the cell straight
		// above, then upper-right, then upper-left, recursing through empty cells, and returns
		// null when every path ends at a block that cannot fall.
		Array<Row> rows = row.getGameMap().getRows();
		if(row.getRowNo() == getGameMap().logicTopRowNo) {
			// 第一层，就取一个新的方块
			return GameUtil.randomCandy(getGameMap());
		} else {
			// 在上层当中寻找，首先在当前列当中寻找
			Row headRow = rows.get(row.getRowNo()+1);
			Array<Col> headRowCols = headRow.getCols();
			Col headCol = headRowCols.get(colNo);
			if(headCol.getBlock() == null) {
				Block block = headCol.findHeadBlock();
				if(block != null) {
					return block;
				}
			} else {
				// An occupied cell above whose block cannot fall blocks the straight path, and the
				// search moves on to the diagonals.
				if(headCol.getBlock() != null && headCol.getBlock().canFallDown()) {
					return headCol.getBlock();
				}
			}
			
			// 判断左右两边是否能被落下
			if(colNo < getGameMap().logicRightColNo && (row.getCols().get(colNo+1).getBlock() == null || row.getCols().get(colNo+1).getBlock().canFallDown())) {
				// The upper-right cell is tried only when the same-row right neighbour is empty or
				// its block can fall; the upper-left branch below applies the same rule.
				Col headRightCol = headRow.getCols().get(colNo+1);
				if(headRightCol.getBlock() != null) {
					if(headRightCol.getBlock().canFallDown()) {
						return headRightCol.getBlock();
					}
				} else {
					Block block = headRightCol.findHeadBlock();
					if(block != null) {
						return block;
					}
				}
			}
			if(colNo > 0 && (row.getCols().get(colNo-1).getBlock() == null || row.getCols().get(colNo-1).getBlock().canFallDown())) {
				Col headLeftCol = headRow.getCols().get(colNo-1);
				if(headLeftCol.getBlock() != null) {
					if(headLeftCol.getBlock().canFallDown()) {
						return headLeftCol.getBlock();
					}
				} else {
					Block block = headLeftCol.findHeadBlock();
					if(block != null) {
						return block;
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * 设置对应格子甜品
	 */
	public void setBlock(Block block) {
		this.block = block;
		// The link runs both ways, so block must be non-null.
		block.setCol(this);
	}
	
	/**
	 * 返回并清楚甜品
	 */
	public Block clearBlock() {
		// Only this cell's reference is dropped; the returned block's own cell link is left as it
		// was.
		Block block = this.block;
		this.block = null;
		return block;
	}
	
	/**
	 * 处理消除
	 */
	public boolean handleEliminate() {
		// Each hit peels one layer, doubleCream to cream to none, spawning crash pieces; false
		// means there was no cream to remove.
		if(type == BlockType.doubleCream) {
			GameUtil.addCrashPiece(this);
			type = BlockType.cream;
		} else if(type == BlockType.cream) {
			GameUtil.addCrashPiece(this);
			type = null;
		} else {
			return false;
		}
		return true;
	}
	
	
	public Block getBlock() {
		return block;
	}

	public int getColNo() {
		return colNo;
	}

	public Row getRow() {
		return row;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		
		// A bright cell draws without the darkening shader, and the end of draw restores the
		// all-dark shader at 0.4 for the cells drawn after it.
		if(bright == Bright.bright && !ShaderUtil.allDark) {
			batch.setShader(null);
		}
		
		// The background and highlight are skipped for dead cells and for cells holding a
		// deadBlock, but cream is still drawn.
		if(block == null || block.getBlockType() != BlockType.deadBlock) {
			if(!dead) {
				// 如果是死掉的方块，不绘制格子
				batch.draw(colGrayRegion, getX(), getY());
				
				//预选格
				batch.setColor(getColor().r, getColor().g, getColor().b, preGridAlpha*parentAlpha);
				if(preGrid || preCache) {
					batch.draw(preGridRegion, getX()-8, getY(), preGridRegion.getRegionWidth()/2, preGridRegion.getRegionHeight()/2,
							preGridRegion.getRegionWidth(), preGridRegion.getRegionHeight(), getScaleX(), getScaleY(), 0);
				}
				// Resetting the colour stops the highlight alpha from tinting later draws.
				batch.setColor(Comman.NORMAL_COLOR);
			}
		}
		
		if(type == BlockType.cream) {
			batch.draw(creamRegion, getX(), getY());
		} else if(type == BlockType.doubleCream) {
			batch.draw(doubleCreamRegion, getX(), getY());
		}
		
		if(bright == Bright.bright && !ShaderUtil.allDark) {
			batch.setShader(ShaderUtil.getAllDarkShader());
			ShaderUtil.getAllDarkShader().setUniformf("percent", 0.4f);
		}
	}
	
	
	public GameMap getGameMap() {
		return row.getGameMap();
	}

	public void setType(BlockType type) {
		this.type = type;
	}

	public boolean isPreGrid() {
		return preGrid;
	}

	public void setPreGrid(boolean preGrid) {
		this.preGrid = preGrid;
		// Switching off leaves preCache set so act can fade the highlight out.
		if(preGrid) {
			preCache = true;
		}
	}

	public BlockType getType() {
		return type;
	}

	@Override
	public String toString() {
		return "[" + row.getRowNo() + "-" + colNo +"]" + (block!= null ? block.getBlockType() + "_" + block.hashCode() + ":" + block.getX() + "," + block.getY() : "");
	}

	public boolean isEmpty() {
		return empty;
	}

	public void setEmpty(boolean empty) {
		this.empty = empty;
	}
	
	
	
	public void clearPreGrid() {
		preGrid = false;
		preCache = false;
		// Alpha is reset to 1 so the next highlight shows at full strength at once instead of
		// fading in.
		preGridAlpha = 1f;
	}

	public void setBright(Bright bright) {
		this.bright = bright;
	}

	public Bright getBright() {
		return bright;
	}
}
