/*
 * A 2x2 pudding boss with 110 life that drops pudding blocks into cells bordering its body and
 * sometimes moves. perform() chooses between move() and devour() using hasHurt, which end() sets
 * on each counted hit and move() clears. devour() gathers the eligible neighbour cells into the
 * reused cols list before goDevour() replaces up to two of them. end() takes life per selected
 * block and setDone() adds the three body cells.
 */
package com.torvivio.doodle.ui.screen.block.boss;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.SoundResource;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.BossDeadBlock;
import com.torvivio.doodle.ui.screen.block.Pudding;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.Row;

import java.util.ArrayList;
import java.util.List;

/**
 * 布丁怪
 * 
 *
 */
public class Boss7 extends MoveableBoss {

	/**
	 * Set by a counted hit and cleared by move(); while it is false the boss only devours.
	 */
	private boolean hasHurt;
	private List<Col> cols = new ArrayList<Col>();

	public Boss7() {
		super(Resource.getBossRegion("7"), Resource.getBossRegion("7s"), BlockType.boss7);
		maxLife = 110;
		life = maxLife;
	}

	@Override
	protected float perform() {
		// Once hurt, nextInt(3) > 0 gives a 2 in 3 chance to move, since 1 and 2 pass and 0 does
		// not; an unhurt boss always devours.
		return hasHurt && GameUtil.random.nextInt(3) > 0 ? move() : devour();
	}

	private float devour() {
		// The list is a field reused between turns, so it is cleared before collecting.
		cols.clear();

		GameMap gameMap = col.getGameMap();
		Array<Row> rows = gameMap.getRows();

		// Up to eight cells are collected: left of the two left pieces, right of the two right
		// pieces, above the top pair and below the bottom pair.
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

		float f = 0;
		// Removing each pick from the list keeps the two targets distinct; with one eligible cell
		// only it is used, and with none nothing happens and 0 is returned.
		if (cols.size() > 1) {
			goDevour(cols.remove(GameUtil.random.nextInt(cols.size())));
			goDevour(cols.remove(GameUtil.random.nextInt(cols.size())));
			SoundResource.playPudding();
			f = 1f;
		} else if (cols.size() > 0) {
			goDevour(cols.remove(GameUtil.random.nextInt(cols.size())));
			SoundResource.playPudding();
			f = 1f;
		}
		return f;
	}

	private void goDevour(Col dstCol) {
		Pudding pudding = new Pudding();
		pudding.getColor().a = 0;
		pudding.setPosition(getX() + 39, getY() + 39.5f);

		// The old block leaves the cell at once but stays visible for 0.5 seconds, the length of
		// the pudding's flight, before it is removed.
		Block block = dstCol.clearBlock();
		if (block != null) {
			block.addAction(Actions.delay(0.5f, Actions.removeActor()));
		}
		dstCol.setBlock(pudding);

		// The squash steps total 0.125 + 0.25 + 0.125 = 0.5 seconds, matching the move.
		pudding.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(dstCol.getX(), dstCol.getRow().getY(), 0.5f),
				Actions.fadeIn(0.4f), Actions.sequence(Actions.scaleTo(0.85f, 1.15f, 0.125f), Actions.scaleTo(1.15f, 0.85f, 0.25f),
						Actions.scaleTo(1, 1, 0.125f)))));

		getCol().getGameMap().addActor(pudding);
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
			hasHurt = true;
			injured();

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
	protected float move() {
		hasHurt = false;
		return super.move();
	}
}
