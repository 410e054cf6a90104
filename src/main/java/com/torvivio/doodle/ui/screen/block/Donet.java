/*
 * An unselectable obstacle worth 100 points that hurt and eliminate both route into end(). end()
 * counts a hit only when selectedBlocks.peek() differs from the origin recorded at the last
 * counted hit.
 */
package com.torvivio.doodle.ui.screen.block;

import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.base.Block;

public class Donet extends Block {

	protected Block hurtOriginBlock;
	private int life = 1;
	
	public Donet() {
		super(Resource.getGameRegion("donet"), BlockType.donet);
		this.eliminateScore = 100;
	}
	

	@Override
	public boolean canSelect() {
		return false;
	}

	@Override
	public void hurt() {
		end();
	}
	
	// only one hit per selection origin counts
	private void end() {
		if(hurtOriginBlock==null || hurtOriginBlock!=GameUtil.selectedBlocks.peek()) {
			hurtOriginBlock = GameUtil.selectedBlocks.peek();
			GameUtil.addCrashPiece(this);
			life--;
			// Because life starts at 1, the first counted hit removes the block.
			if(life==0) super.eliminate();
		}
	}
	
	@Override
	public void eliminate() {
		end();
	}
}
