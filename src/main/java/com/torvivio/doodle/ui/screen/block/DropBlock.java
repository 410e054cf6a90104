/*
 * Handles the cakes of drop-step levels, which leave the board only by reaching the bottom logical
 * row, never through eliminate. handleDrop dismisses every cake on the bottom row and, when
 * anything is to be done, schedules DismissAction. DismissAction settles the board, spawns
 * replacements into empty top-row cells, then schedules Again. Again calls handleDrop once more
 * and ends the round when it returns 0. The static drops list and forPre flag carry state across
 * all instances and across the steps of this cycle.
 */
package com.torvivio.doodle.ui.screen.block;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.action.EndRoundAction;
import com.torvivio.doodle.action.candyaction.CandyFallDownAction;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.SoundResource;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.domain.TargetType;
import com.torvivio.doodle.domain.target.DropStepTarget;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.block.base.SweetCandy;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.Row;
import com.torvivio.doodle.ui.screen.game.widget.ScoreTip;

import java.util.ArrayList;
import java.util.List;

/**
 * drop block
 */
public class DropBlock extends Block {

	/**
	 * Scratch list refilled on each handleDrop call and emptied in random order.
	 */
	public static List<DropBlock> drops = new ArrayList<DropBlock>();
	
	/**
	 * Toggle used when no cake is dismissed but dismissals are still owed: the first such call
	 * schedules one extra dismiss pass, and the next such call ends the cycle.
	 */
	public static boolean forPre = false;
	
	public DropBlock(TextureRegion blockRegion, BlockType blockType) {
		super(blockRegion, blockType);
	}

	@Override
	public boolean canSelect() {
		return false;
	}

	/**
	 * Cakes ignore eliminations and leave only through dismiss.
	 */
	@Override
	public void eliminate() {
		
	}
	
	/**
	 * Advances the target, awards the fixed score and detaches the cake from its cell, then
	 * shrinks and fades it over 0.2 s before removing the actor. The cell is cleared at once, so
	 * the settle pass sees it as empty.
	 */
	public void dismiss() {
		col.getGameMap().getTarget().next();
		score();
		selected = false;
		removeListener(listener);
		SoundResource.playDropCake();
		col.clearBlock();
		addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0f, 0f, 0.2f)
				, Actions.fadeOut(0.2f)),
				Actions.removeActor()));
	}
	
	@Override
	protected void score() {
		// A fixed award truncated by the int cast, so a rate of 0.5 gives 1500. The tip appears
		// 105 units above the block's y.
		col.getGameMap().getTarget().score((int) (3000*Comman.GEN_SCORE_RATE));
		ScoreTip tip = ScoreTip.getInstance(getX(), getY()+75+30, (int) (3000*Comman.GEN_SCORE_RATE));
		col.getGameMap().getStage().addActor(tip);
	}

	/**
	 * Returns 0 when nothing more is to be done, including for targets that are not drop-step.
	 * Otherwise it schedules DismissAction 0.2 s later and returns 100. Again treats 0 as the
	 * signal to end the round.
	 */
	public static float handleDrop(GameMap gameMap) {
		float wait = 0;
		if(gameMap.getTarget().getType()==TargetType.dropStep) {
			DropStepTarget target = (DropStepTarget)gameMap.getTarget();
			Array<Row> rows = gameMap.getRows();
			drops.clear();
			for(int rowNo=gameMap.logicBottomRowNo;rowNo<=gameMap.logicTopRowNo;rowNo++) {
				Array<Col> cols = rows.get(rowNo).getCols();
				for(int colNo=gameMap.logicLeftColNo;colNo<=gameMap.logicRightColNo;colNo++) {
					Col col = cols.get(colNo);
					Block block = col.getBlock();
					if(block!=null && block.getBlockType()==BlockType.dropCake) {
						drops.add((DropBlock)block);
					}
				}
			}
			boolean handle = false;
			while(!drops.isEmpty()) {
				// Random removal sets the order in which cakes are dismissed.
				DropBlock drop = drops.remove(GameUtil.random.nextInt(drops.size()));
				if(drop.fallDown()) {
					target.dismissCount++;
					handle = true;
				}
			}
			// Example: dismissCount is 2 but no cake reached the bottom. The first such call sets
			// forPre and schedules another pass. If that pass still dismisses nothing, the next
			// call resets forPre and returns 0.
			if(!handle && target.dismissCount>0) {
				if(forPre==false) {
					handle = true;
					forPre = true;
				} else {
					forPre = false;
				}
			}
			if(handle) {
				gameMap.addAction(Actions.delay(0.2f, new DismissAction(gameMap)));
				wait = 100;
			} else {
				wait = 0;
			}
		}
		return wait;
	}
	
	/**
	 * Only a cake already on the bottom logical row is dismissed, and any other cake stays put.
	 */
	private boolean fallDown() {
		GameMap gameMap = col.getGameMap();
		boolean fall = false;
		if(col.getRow().getRowNo()==gameMap.logicBottomRowNo) {
			dismiss();
			fall = true;
		}
		return fall;
	}

	/**
	 * Fills empty top-row cells inside the logical columns with queued drop blocks, one per owed
	 * dismissal, falling back to a RedCandy when nextDropBlock returns null. Each block starts 79
	 * above the top row and falls to it. Empty cells outside the logical columns are skipped
	 * without using up a dismissal, and the loop stops at the first empty cell once nothing is
	 * owed.
	 */
	public static void handleHeaven(GameMap gameMap) {
		if(gameMap.getTarget().getType()==TargetType.dropStep) {
			DropStepTarget target = (DropStepTarget)gameMap.getTarget();
			Array<Row> rows = gameMap.getRows();
			Row topRow = rows.get(gameMap.logicTopRowNo);
			Array<Col> topCols = topRow.getCols();
			for(Col col : topCols) {
				if(col.getBlock()==null) {
					if(target.dismissCount>0) {
						if(col.getColNo()>=gameMap.logicLeftColNo && col.getColNo()<=gameMap.logicRightColNo) {
							target.dismissCount--;
							Block block = target.nextDropBlock();
							if(block==null) block = SweetCandy.getInstance(RedCandy.class);
							block.setPosition(col.getX()+0, topRow.getY()+79);
							topCols.get(col.getColNo()).setBlock(block);
							CandyFallDownAction action = new CandyFallDownAction(topRow.getY()+0);
							block.action(action);
							col.getGameMap().addActor(block);
						}
					} else {
						break;
					}
				}
			}
		}
	}
	
	static class DismissAction extends RunnableAction {
		GameMap gameMap;
		
		public DismissAction(GameMap gameMap) {
			this.gameMap = gameMap;
		}
		
		@Override
		public void run() {
			// Repeats until a full pass moves nothing. Empty cells are gathered top row first, and
			// each is offered to overHeadDown and, if that returns false, to overTiltedDown. Any
			// true result means blocks moved, so the empty cells are gathered again.
			boolean hasChange = true;
			List<Col> unsolve = new ArrayList<Col>();
			Array<Row> rows = gameMap.getRows();
			Row topRow = rows.get(gameMap.logicTopRowNo);
			Array<Col> topCols = topRow.getCols();
			while(hasChange) {
				hasChange = false;
				unsolve.clear();
				
				for(int rowNo=gameMap.logicTopRowNo;rowNo>=gameMap.logicBottomRowNo;rowNo--) {
					Row row = rows.get(rowNo);
					Array<Col> cols = row.getCols();
					for(int colNo=gameMap.logicLeftColNo;colNo<=gameMap.logicRightColNo;colNo++) {
						Col col = cols.get(colNo);
						if(col.getBlock()==null && !unsolve.contains(col)) {
							unsolve.add(col);
						}
					}
				}
				for(Col col : unsolve) {
					if(GameUtil.overHeadDown(col, col.getRow(), rows)
							|| GameUtil.overTiltedDown(col, col.getRow(), rows)) {
						hasChange = true;
					}
				}
			}
			DropStepTarget target = (DropStepTarget)gameMap.getTarget();
			// Same refill as handleHeaven, run only after the board has settled.
			for(Col col : topCols) {
				if(col.getBlock()==null) {
					if(target.dismissCount>0) {
						if(col.getColNo()>=gameMap.logicLeftColNo && col.getColNo()<=gameMap.logicRightColNo) {
							target.dismissCount--;
							Block block = target.nextDropBlock();
							if(block==null) block = SweetCandy.getInstance(RedCandy.class);
							block.setPosition(col.getX()+0, topRow.getY()+79);
							topCols.get(col.getColNo()).setBlock(block);
							CandyFallDownAction action = new CandyFallDownAction(topRow.getY()+0);
							block.action(action);
							col.getGameMap().addActor(block);
						}
					} else {
						break;
					}
				}
			}
			// Again re-runs handleDrop after 0.5 s, continuing the cycle.
			gameMap.addAction(Actions.delay(0.5f, new Again(gameMap)));
		}
		
	}
	
	static class Again extends RunnableAction {
		GameMap gameMap;
		
		public Again(GameMap gameMap) {
			this.gameMap = gameMap;
		}

		@Override
		public void run() {
			float wait = DropBlock.handleDrop(gameMap);
			if(wait==0) {
				// A zero wait means no dismiss pass was scheduled, so the round ends here;
				// otherwise the scheduled DismissAction carries the cycle on.
				gameMap.addAction(Actions.delay(0, EndRoundAction.end(gameMap)));
			}
		}
	}

}
