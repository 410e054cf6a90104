/*
 * An inert block that can't be selected or fall, whose eliminate does nothing and whose draw
 * renders nothing.
 */
package com.torvivio.doodle.ui.screen.block;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.base.Block;

public class DeadBlock extends Block {
	
	public DeadBlock() {
		super(BlockType.deadBlock);
	}

	@Override
	public boolean canSelect() {
		return false;
	}

	@Override
	public boolean canFallDown() {
		return false;
	}

	@Override
	public void eliminate() {
		
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		
	}
	
	

}
