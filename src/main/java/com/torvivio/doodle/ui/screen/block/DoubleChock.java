/*
 * A two-hit cover over a contained block. The first counted hit swaps its texture to the single
 * chock image, and the second releases the contained block into this cell and shrinks away.
 */
package com.torvivio.doodle.ui.screen.block;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.base.Block;

/**
 * chock with two lives that hides a contained block
 */
public class DoubleChock extends Chock {

	public DoubleChock(Block containBlock) {
		super(Resource.getGameRegion("doublechock"), BlockType.doubleChock, containBlock);
		this.life = 2;
		this.eliminateScore = 100;
	}

	@Override
	public void eliminate() {
		end();
	}

	@Override
	public void hurt() {
		end();
	}

	private void end() {
		
		// firstHandle() gates each hit, and hurt and eliminate share this path.
		if(firstHandle()) {
			GameUtil.addCrashPiece(this);
			life--;
			score();
			if(life==0) {
				col.clearBlock();
				GameUtil.genBlocks.add(containBlock);
				containBlock.setCol(col);
				containBlock.setPosition(col.getX(), col.getRow().getY());
				// The released block is inserted just before this actor among the map's children,
				// so it is drawn under the fading cover.
				col.getGameMap().addActorBefore(this, containBlock);
				addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0f, 0f, 0.2f), Actions.fadeOut(0.2f)), Actions.removeActor()));
			} else if(life==1) {
				setDrawable(new TextureRegionDrawable(Resource.getGameRegion("chock")));
			}
		}
	}
}
