/*
 * A piece that turns into a random new block when eliminated. It scores, records itself, empties
 * its cell and detaches its listener, then genBlock rolls a replacement. The replacement is placed
 * in the same cell, added to the map just below this actor's z-index, and then this actor removes
 * itself from the stage. col stays set after clearBlock, which is what lets genBlock find the cell
 * and map.
 */
package com.torvivio.doodle.ui.screen.block.base;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.BlueCandy;
import com.torvivio.doodle.ui.screen.block.BlueSpecialBlock;
import com.torvivio.doodle.ui.screen.block.Chock;
import com.torvivio.doodle.ui.screen.block.Donet;
import com.torvivio.doodle.ui.screen.block.DoubleChock;
import com.torvivio.doodle.ui.screen.block.GreenCandy;
import com.torvivio.doodle.ui.screen.block.GreenSpecialBlock;
import com.torvivio.doodle.ui.screen.block.Nut;
import com.torvivio.doodle.ui.screen.block.PinkCandy;
import com.torvivio.doodle.ui.screen.block.PinkSpecialBlock;
import com.torvivio.doodle.ui.screen.block.Pudding;
import com.torvivio.doodle.ui.screen.block.RedCandy;
import com.torvivio.doodle.ui.screen.block.RedSpecialBlock;
import com.torvivio.doodle.ui.screen.block.Stone;
import com.torvivio.doodle.ui.screen.block.YellowCandy;
import com.torvivio.doodle.ui.screen.block.YellowSpecialBlock;

/**
 * 随机棋子最顶层父类
 */
public abstract class RandomCandyBlock extends Block {
	private Block genBlock;
	
	public RandomCandyBlock(TextureRegion blockRegion, BlockType blockType) {
		super(blockRegion, blockType);
	}
	
	@Override
	public void eliminate() {
		GameUtil.addCrashPiece(this);
		
		score();
		GameUtil.eliminateBlocks.add(this);
		col.handleEliminate();
		col.clearBlock();

		selected = false;
		// With the listener removed, the piece no longer reacts to input during its removal.
		removeListener(listener);
		
		genBlock();
	}
	
	protected void genBlock() {
		int initZIndex = 0;
		// Rolls 0 to 99. 0-3 gives Pudding, 4-7 DoubleChock, 8-13 Chock, 14-19 Nut, 20-25 Donet,
		// 26-28 Stone(3,0), 29-33 Stone(2,0) and 34-39 Stone(1,0). 40-99 gives a candy, which is
		// 60% of rolls. For example, a roll of 31 gives Stone(2,0).
		int genBlockRate = GameUtil.random.nextInt(100);
		if (genBlockRate < 4) {
			genBlock = new Pudding();
		} else if (genBlockRate < 8) {
			genBlock = new DoubleChock(GameUtil.randomCandy(col.getGameMap()));
		} else if (genBlockRate < 14) {
			genBlock = new Chock(GameUtil.randomCandy(col.getGameMap()));
		} else if (genBlockRate < 20) {
			// candyKindNum limits the colours that can appear; with 3, only red, yellow and green
			// nuts are possible.
			switch (GameUtil.random.nextInt(col.getGameMap().candyKindNum)) {
			case 0:
				genBlock = new Nut(SweetCandy.getInstance(RedCandy.class), BlockType.redNut);
				break;
			case 1:
				genBlock = new Nut(SweetCandy.getInstance(YellowCandy.class), BlockType.yellowNut);
				break;
			case 2:
				genBlock = new Nut(SweetCandy.getInstance(GreenCandy.class), BlockType.greenNut);
				break;
			case 3:
				genBlock = new Nut(SweetCandy.getInstance(BlueCandy.class), BlockType.blueNut);
				break;
			case 4:
				genBlock = new Nut(SweetCandy.getInstance(PinkCandy.class), BlockType.pinkNut);
				break;
			}
		} else if (genBlockRate < 26) {
			genBlock = new Donet();
		} else if (genBlockRate < 29) {
			genBlock = new Stone(3, 0);
		} else if (genBlockRate < 34) {
			genBlock = new Stone(2, 0);
		} else if (genBlockRate < 40) {
			genBlock = new Stone(1, 0);
		} else {
			boolean isSpecial;
			// A one in three chance makes the new candy a special block rather than a plain one.
			if (GameUtil.random.nextInt(3) == 0) {
				isSpecial = true;
			} else {
				isSpecial = false;
			}
			switch (GameUtil.random.nextInt(col.getGameMap().candyKindNum)) {
			case 0:
				if (isSpecial) {
					genBlock = new RedSpecialBlock();
				} else {
					genBlock = SweetCandy.getInstance(RedCandy.class);
				}
				
				break;
			case 1:
				if (isSpecial) {
					genBlock = new YellowSpecialBlock();
				} else {
					genBlock = SweetCandy.getInstance(YellowCandy.class);
				}
				
				break;
			case 2:
				if (isSpecial) {
					genBlock = new GreenSpecialBlock();
				} else {
					genBlock = SweetCandy.getInstance(GreenCandy.class);
				}
				
				break;
			case 3:
				if (isSpecial) {
					genBlock = new BlueSpecialBlock();
				} else {
					genBlock = SweetCandy.getInstance(BlueCandy.class);
				}
				
				break;
			case 4:
				if (isSpecial) {
					genBlock = new PinkSpecialBlock();
				} else {
					genBlock = SweetCandy.getInstance(PinkCandy.class);
				}
				
				break;
			}
		}
		// Placed straight at the cell's position, with no fall animation.
		genBlock.setPosition(col.getX(), col.getRow().getY());
		GameUtil.genBlocks.add(genBlock);
		genBlock.setCol(col);
		// Inserted one below this block's z-index so it starts underneath it, or at index 0 when
		// this block's index is 0 or 1.
		col.getGameMap().addActorAt(getZIndex() > 1 ? getZIndex()-1 : initZIndex, genBlock);
		
		// Removed only after the replacement is on the map, so getZIndex above still read this
		// actor's place.
		remove();
	}
}
