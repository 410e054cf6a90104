/*
 * A 2x2 stone boss with 120 life that every fourth turn drops a stone into each open cell
 * bordering its body, and otherwise moves or rests. perform() counts down cd to schedule devour(),
 * which gathers the neighbour cells and gives each to goDevour(). There a new Stone takes the cell
 * at once, and the displaced block is removed after the stone's flight and a shake. end() takes
 * life per selected block and setDone() adds the three body cells.
 */
package com.torvivio.doodle.ui.screen.block.boss;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.action.ShakeAroundAction;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.BossDeadBlock;
import com.torvivio.doodle.ui.screen.block.Stone;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.Row;

import java.util.ArrayList;
import java.util.List;

/**
 * 石头怪
 * 
 *
 */
public class Boss8 extends MoveableBoss {

	/**
	 * Turn counter: devour() runs when perform() brings it to 1, and devour() resets it to 5.
	 */
	private int cd;
	private List<Col> cols = new ArrayList<Col>();

	public Boss8() {
		super(Resource.getBossRegion("8"), Resource.getBossRegion("8s"), BlockType.boss8);
		// Starting at 2 makes the first perform() call devour right away.
		cd = 2;
		maxLife = 120;
		life = maxLife;
	}

	@Override
	public boolean canFallDown() {
		return false;
	}

	public void end() {
		if (firstHandle()) {
			specialChargeHandle();
			injured();

			life -= GameUtil.selectedBlocks.size();
			if (life <= 0) {
				disapear();
			}
		}
	}

	@Override
	protected float perform() {
		// Trace: cd 2 to 1 devours and resets to 5, then 4, 3 and 2 give a move or a rest, and the
		// next call reaches 1 again, so devours fall on calls 1, 5, 9 and so on. Other turns have
		// even odds of moving or returning 0 without acting.
		cd--;
		return cd == 1 ? devour() : GameUtil.random.nextBoolean() ? move() : 0;
	}

	@Override
	public void eliminate() {
		end();
	}

	private float devour() {
		cd = 5;
		cols.clear();

		GameMap gameMap = col.getGameMap();
		Array<Row> rows = gameMap.getRows();

		// Every eligible neighbour cell is filled, up to eight, and 1 is returned even when none
		// qualifies.
		boolean canLeft = GameUtil.canLeft(this);
		if (canLeft) {
			cols.add(rows.get(col.getRow().getRowNo()).getCols().get(col.getColNo() - 1));
		}
		boolean canLeftTop = GameUtil.canLeft(up);
		if (canLeftTop) {
			cols.add(rows.get(up.getCol().getRow().getRowNo()).getCols().get(up.getCol().getColNo() - 1));
		}
		boolean canRight = GameUtil.canRight(right);
		if (canRight) {
			cols.add(rows.get(right.getCol().getRow().getRowNo()).getCols().get(right.getCol().getColNo() + 1));
		}
		boolean canRightTop = GameUtil.canRight(upRight);
		if (canRightTop) {
			cols.add(rows.get(upRight.getCol().getRow().getRowNo()).getCols().get(upRight.getCol().getColNo() + 1));
		}
		boolean canTop = GameUtil.canUp(up);
		if (canTop) {
			cols.add(rows.get(up.getCol().getRow().getRowNo() + 1).getCols().get(up.getCol().getColNo()));
		}
		boolean canTopRight = GameUtil.canUp(upRight);
		if (canTopRight) {
			cols.add(rows.get(upRight.getCol().getRow().getRowNo() + 1).getCols().get(upRight.getCol().getColNo()));
		}
		boolean canBottom = GameUtil.canDown(this);
		if (canBottom) {
			cols.add(rows.get(getCol().getRow().getRowNo() - 1).getCols().get(getCol().getColNo()));
		}
		boolean canRightBottom = GameUtil.canDown(right);
		if (canRightBottom) {
			cols.add(rows.get(right.getCol().getRow().getRowNo() - 1).getCols().get(right.getCol().getColNo()));
		}
		for (Col col : cols) {
			goDevour(col);
		}
		return 1f;
	}

	private void goDevour(Col dstCol) {
		Stone stone = new Stone(3, 0);
		stone.getColor().a = 0;
		stone.setPosition(getX() + 39, getY() + 39.5f);

		// The displaced block stays on screen under the stone until the flight, shake and removal
		// have run in that order. An empty cell has nothing to remove.
		Block block = dstCol.clearBlock();
		dstCol.setBlock(stone);

		// Actions.removeActor with a null target would fall back to the acting stone itself, so an
		// empty cell gets a zero delay instead.
		stone.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(dstCol.getX(), dstCol.getRow().getY(), 0.5f),
				Actions.fadeIn(0.4f), Actions.sequence(Actions.scaleTo(0.85f, 1.15f, 0.125f), Actions.scaleTo(1.15f, 0.85f, 0.25f),
						Actions.scaleTo(1, 1, 0.125f))), new ShakeAroundAction(null, block), block == null ? Actions.delay(0) : Actions.removeActor(block)));

		getCol().getGameMap().addActor(stone);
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
}
