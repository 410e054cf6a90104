/*
 * A 2x2 roaming boss with 100 life that, on each turn, either moves one cell or turns up to two
 * random candies into chocolate blocks. devour() scans the logical play area for candies.
 * goDevour() swaps the chosen cell's block for a Chock or DoubleChock at once and flies the new
 * block out from the boss, then DevourTask hands the candy to it. end() takes life per selected
 * block, and setDone() builds the three body cells that canBossFallDown() and fallDown() move with
 * the boss.
 */
package com.torvivio.doodle.ui.screen.block.boss;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.BossDeadBlock;
import com.torvivio.doodle.ui.screen.block.Chock;
import com.torvivio.doodle.ui.screen.block.DoubleChock;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.block.base.SpecialCandyBlock;
import com.torvivio.doodle.ui.screen.block.base.SweetCandy;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.Row;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 怪物
 * 
 *
 */
public class Boss6 extends MoveableBoss {

	public Boss6() {
		super(Resource.getBossRegion("6"), Resource.getBossRegion("6s"), BlockType.boss6);
		maxLife = 100;
		life = maxLife;
	}

	@Override
	protected float perform() {
		// Even odds each turn; the result is 0.7 after a move, 0.8 after a devour, or 0 when the
		// chosen action found nothing to do.
		return GameUtil.random.nextBoolean() ? move() : devour();
	}

	private float devour() {
		GameMap gameMap = col.getGameMap();
		List<Block> blocks = new ArrayList<Block>();

		Array<Row> rows = gameMap.getRows();
		// Bounds are inclusive and cover only the logical rows and columns, not the whole grid.
		for (int i = gameMap.logicBottomRowNo; i <= gameMap.logicTopRowNo; i++) {
			Array<Col> cols = rows.get(i).getCols();
			for (int j = gameMap.logicLeftColNo; j <= gameMap.logicRightColNo; j++) {
				Col col = cols.get(j);
				if (col.getBlock() != null && (col.getBlock() instanceof SweetCandy || col.getBlock() instanceof SpecialCandyBlock)) {
					blocks.add(col.getBlock());
				}
			}
		}

		float f = 0;
		if (blocks.size() > 0) {
			// Shuffling then taking the first two picks two distinct candies; with a single candy
			// only one is taken.
			Collections.shuffle(blocks);
			goDevour(blocks.get(0));
			if (blocks.size() > 1) {
				goDevour(blocks.get(1));
			}
			// The squash steps last 0.2 + 0.4 + 0.2 = 0.8 seconds, the longest part of the
			// parallel flight, matching this value.
			f = 0.8f;
		}
		return f;
	}

	private void goDevour(Block block) {
		Chock chock;
		if (GameUtil.random.nextBoolean()) {
			chock = new Chock(null);
		} else {
			chock = new DoubleChock(null);
		}
		chock.getColor().a = 0;
		chock.setPosition(getX() + 39, getY() + 39.5f);

		Col dstCol = block.getCol();
		// The cell holds the chocolate block immediately, while the candy actor stays on the map
		// until DevourTask runs after the 0.8-second animation.
		dstCol.clearBlock();
		dstCol.setBlock(chock);

		chock.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(block.getX(), block.getY(), 0.7f), Actions.fadeIn(0.4f),
				Actions.sequence(Actions.scaleTo(0.85f, 1.15f, 0.2f), Actions.scaleTo(1.15f, 0.85f, 0.4f), Actions.scaleTo(1, 1, 0.2f))),
				new DevourTask(chock, block)));

		getCol().getGameMap().addActor(chock);
	}

	@Override
	public void eliminate() {
		end();
	}

	@Override
	public boolean canFallDown() {
		return false;
	}

	public void end() {
		if (firstHandle()) {
			specialChargeHandle();
			injured();

			// Each counted hit costs as much life as there are selected blocks, e.g. 100 life
			// minus a 12-block selection leaves 88.
			life -= GameUtil.selectedBlocks.size();
			if (life <= 0) {
				disapear();
			}
		}
	}

	@Override
	public void setDone(int row, int col) {
		GameMap gameMap = this.col.getGameMap();
		right = new BossDeadBlock(this);
		gameMap.set(right, row, col + 1);
		up = new BossDeadBlock(this);
		gameMap.set(up, row + 1, col);
		upRight = new BossDeadBlock(this);
		gameMap.set(upRight, row + 1, col + 1);

		bodies.add(right);
		bodies.add(up);
		bodies.add(upRight);
	}

	@Override
	public boolean canBossFallDown(Row row) {
		// Only the bottom pair is checked because the top pair rests on it.
		return canPassSingleBlock(this, row) && canPassSingleBlock(right, row);
	}

	@Override
	public void fallDown(Row row) {
		Array<Row> rows = row.getGameMap().getRows();
		fallDown(this, row);
		fallDown(right, row);
		// The top pair lands one row above the target row, keeping the footprint's shape.
		fallDown(up, rows.get(row.getRowNo() + 1));
		fallDown(upRight, rows.get(row.getRowNo() + 1));
	}

	class DevourTask extends RunnableAction {
		private Chock chock;
		private Block containBlock;

		public DevourTask(Chock chock, Block containBlock) {
			this.chock = chock;
			this.containBlock = containBlock;
		}

		@Override
		public void run() {
			chock.getCol().getGameMap().removeActor(containBlock);
			chock.setContainBlock(containBlock);
		}
	}
}
