/*
 * Defines the colour-clearing block. When eliminated, it removes every block on the logical grid
 * whose colour value matches a chosen target colour. When charged, it also fires a pattern picked
 * from its partner in the selection. The partner comes from the shared GameUtil.selectedBlocks
 * list: it is the first selected block, or the second if the first is itself a colour block.
 * eliminate, preGrid and drawSelectedCandy all make this same choice and use the same
 * colour-value-to-pattern mapping, so a change to one switch should be mirrored in the other two.
 */
package com.torvivio.doodle.ui.screen.block;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.SoundResource;
import com.torvivio.doodle.comman.util.EliminateUtil;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.comman.util.PreGridUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.Row;
import com.torvivio.doodle.ui.screen.game.widget.ColorEffect;

public class ColorBlock extends Block {

	public ColorBlock() {
		super(Resource.getGameRegion("color"), BlockType.color);
	}

	@Override
	public void eliminate() {
		GameUtil.addCrashPiece(this);
		super.eliminate();
		SoundResource.playColor();
		// The charged pattern needs a partner, so with fewer than two selected blocks it is
		// skipped, but the colour sweep below still runs.
		if(chargeSpecial) {
			if(GameUtil.selectedBlocks.size()>1) {
				// Example: the selection [color, green] gives the green block as partner, and
				// [red, color] gives the red block.
				Block block = GameUtil.selectedBlocks.get(0)
						.getBlockType() == BlockType.color ? 
						GameUtil.selectedBlocks.get(1) : 
							GameUtil.selectedBlocks.get(0);
				// Math.abs folds negative type values into the same case, so a type valued -2
				// takes case 2 just like one valued 2, and values outside 1 to 5 fire no pattern.
				switch(Math.abs(block.getBlockType().getValue())) {
					case 1: 
						if(specialLevel<=1) EliminateUtil.red(this);
						else if (specialLevel==2)EliminateUtil.cross(this);
						else if (specialLevel==3)EliminateUtil.crossPlus(this);
						else EliminateUtil.rice(this);
						break;
					case 2:
						if(specialLevel<=1) EliminateUtil.green(this);
						else if (specialLevel==2)EliminateUtil.overlap(this);
						else if (specialLevel==3)EliminateUtil.overlapPlus(this);
						else EliminateUtil.rice(this);
						break;
					case 3:
						if(specialLevel<=1) EliminateUtil.yellow(this);
						else if (specialLevel==2)EliminateUtil.cross(this);
						else if (specialLevel==3)EliminateUtil.crossPlus(this);
						else EliminateUtil.rice(this);
						break;
					case 4: 
						// Unlike the other colours, value 4 has no separate level-3 step, so level
						// 3 and above both go to rice.
						if(specialLevel<=1) EliminateUtil.cross(this);
						else if (specialLevel==2)EliminateUtil.crossPlus(this);
						else EliminateUtil.rice(this);
						break;
					case 5:
						if(specialLevel<=1) EliminateUtil.blue(this);
						else if (specialLevel==2)EliminateUtil.overlap(this);
						else if (specialLevel==3)EliminateUtil.overlapPlus(this);
						else EliminateUtil.rice(this);
						break;
				}
			}
		}
		// To pick the target colour: a lone selection uses a random candy from the map. Otherwise
		// the list is scanned from its end for the most recently selected block whose colour value
		// is 1 to 5, falling back to a random candy if none is found.
		if(GameUtil.selectedBlocks.size()>=1) {
			GameMap gameMap = col.getGameMap();
			Block aim = null;
			if(GameUtil.selectedBlocks.size()==1) {
				aim = GameUtil.randomCandy(gameMap);
			} else {
				for(int i=GameUtil.selectedBlocks.size()-1; i>=0; i--) {
					if(Math.abs(GameUtil.selectedBlocks.get(i).getBlockType().getValue())>=1 && Math.abs(GameUtil.selectedBlocks.get(i).getBlockType().getValue())<=5) {
						aim = GameUtil.selectedBlocks.get(i);
						break;
					}
				}
				if(aim==null) aim = GameUtil.randomCandy(gameMap);
			}
			Array<Row> rows = gameMap.getRows();
			// Sweeps only the logical bounds, inclusive at both ends. Inside the loop the local
			// col is each grid cell and hides this block's own col field.
			for(int rowNo=gameMap.logicBottomRowNo;rowNo<=gameMap.logicTopRowNo;rowNo++) {
				Array<Col> cols = rows.get(rowNo).getCols();
				for(int colNo=gameMap.logicLeftColNo;colNo<=gameMap.logicRightColNo;colNo++) {
					Col col = cols.get(colNo);
					if(col.getBlock()!=null) {
						// Colours match by absolute value, so types valued 3 and -3 count as the
						// same colour.
						if(Math.abs(col.getBlock().getBlockType().getValue()) == Math.abs(aim.getBlockType().getValue())) {
							// Blocks already in the selection are excluded. Every other match gets
							// a ColorEffect actor linking it to this block and is then eliminated.
							if(!GameUtil.selectedBlocks.contains(col.getBlock())) {
								ColorEffect eff = ColorEffect.effect(this, col.getBlock());
								gameMap.addActor(eff);
								col.getBlock().eliminate();
							}
						}
					}
				}
			}				
		}
	}

	@Override
	public void preGrid() {
		// Previews the same partner-driven pattern as eliminate, passing this block's col to
		// PreGridUtil, but unlike eliminate it does not check chargeSpecial first.
		if(GameUtil.selectedBlocks.size()>1) {
			Block block = GameUtil.selectedBlocks.get(0).getBlockType() == BlockType.color ? 
					GameUtil.selectedBlocks.get(1) : 
						GameUtil.selectedBlocks.get(0);
			switch(Math.abs(block.getBlockType().getValue())) {
				case 1: 
					if(specialLevel<=1) PreGridUtil.red(col);
					else if (specialLevel==2) PreGridUtil.cross(col);
					else if (specialLevel==3) PreGridUtil.crossPlus(col);
					else PreGridUtil.rice(col);
					break;
				case 2:
					if(specialLevel<=1) PreGridUtil.green(col);
					else if (specialLevel==2) PreGridUtil.overlap(col);
					else if (specialLevel==3) PreGridUtil.overlapPlus(col);
					else PreGridUtil.rice(col);
					break;
				case 3:
					if(specialLevel<=1) PreGridUtil.yellow(col);
					else if (specialLevel==2) PreGridUtil.cross(col);
					else if (specialLevel==3) PreGridUtil.crossPlus(col);
					else PreGridUtil.rice(col);
					break;
				case 4: 
					if(specialLevel<=1) PreGridUtil.cross(col);
					else if (specialLevel==2) PreGridUtil.crossPlus(col);
					else PreGridUtil.rice(col);
					break;
				case 5:
					if(specialLevel<=1) PreGridUtil.blue(col);
					else if (specialLevel==2) PreGridUtil.overlap(col);
					else if (specialLevel==3) PreGridUtil.overlapPlus(col);
					else PreGridUtil.rice(col);
					break;
			}
		}
	}

	@Override
	public void drawSelectedCandy(SpriteBatch batch) {
		// Arrows are drawn only when charged with a partner. The rotation follows the partner's
		// case: 0, -45, 90 or 45 degrees, with both 0 and 90 for value 4. The x scale grows with
		// distance: 45 gives 45/45+0.75 = 1.75, and 0 gives 0.75. Every y gets 75 added.
		if (chargeSpecial) {
			if(GameUtil.selectedBlocks.size()>1) {
				Block block = GameUtil.selectedBlocks.get(0)
						.getBlockType() == BlockType.color ? 
						GameUtil.selectedBlocks.get(1) : 
							GameUtil.selectedBlocks.get(0);
				switch(Math.abs(block.getBlockType().getValue())) {
					case 1: 
						batch.draw(arrow, getX()-9, 75+(getY()+12), getOriginX(),
								getOriginY(), arrow.getRegionWidth(), arrow.getRegionHeight(),
							distance/45f+0.75f, this.getScaleY(), 0);
						break;
					case 2:
						batch.draw(arrow, getX()+1, 75+(getY()+16), getOriginX(),
								getOriginY(), arrow.getRegionWidth(), arrow.getRegionHeight(),
								distance/45f+0.75f, this.getScaleY(), -45);
						break;
					case 3:
						batch.draw(arrow, getX()-9, 75+(getY()-6), getOriginX(),
								getOriginY(), arrow.getRegionWidth(), arrow.getRegionHeight(),
								distance/45f+0.75f, this.getScaleY(), 90);
						break;
					case 4: 
						batch.draw(arrow, getX()-10, 75+(getY()+12), getOriginX(),
								getOriginY(), arrow.getRegionWidth(), arrow.getRegionHeight(),
								distance/45f+0.75f, this.getScaleY(), 0);
						batch.draw(arrow, getX()-10, 75+(getY()-6), getOriginX(),
								getOriginY(), arrow.getRegionWidth(), arrow.getRegionHeight(),
								distance/45f+0.75f, this.getScaleY(), 90);
						break;
					case 5:
						batch.draw(arrow, getX()-16, 75+(getY()+4), getOriginX(),
								getOriginY(), arrow.getRegionWidth(), arrow.getRegionHeight(),
								distance/45f+0.75f, this.getScaleY(), 45);
						break;
				}
			}
		}
		// Runs after the arrows whether or not any were drawn, so anything the base draws lands on
		// top of them.
		super.drawSelectedCandy(batch);
	}

}
