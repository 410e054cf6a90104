/*
 * Stone is a fixed, unselectable obstacle whose image is chosen as "stone" followed by its
 * remaining life. Hurt and eliminate both run end(), which passes only when firstHandle() allows
 * it and then removes one life point, scoring and playing a sound on every hit. At zero life it is
 * removed and the cell type becomes cream or doubleCream according to genCreamType. For example,
 * Stone(2, 1) shows stone1 after the first hit and leaves a cream cell after the second.
 */
package com.torvivio.doodle.ui.screen.block;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.SoundResource;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.base.Block;

/**
 * 石块，耐久耗尽后可在所在格生成奶油
 *
 */
public class Stone extends Block {

	// 为1 碎后此格变为奶油
	// 为2 碎后此格变为双层奶油
	private int genCreamType;
	/**
	 * Remaining hits. It also selects the image name, so life 3 shows "stone3".
	 */
	private int life;

	public Stone(int life, int genCreamType) {
		super(Resource.getGameRegion("stone" + life), BlockType.stone);

		this.genCreamType = genCreamType;
		this.life = life;
		this.eliminateScore = 100;
	}

	@Override
	public boolean canFallDown() {
		return false;
	}

	@Override
	public boolean canSelect() {
		return false;
	}

	@Override
	public void hurt() {
		end();
	}

	private void end() {
		// 每次消除只处理一次
		if (!firstHandle())
			return;

		GameUtil.addCrashPiece(this);

		life--;

		// Scored on every hit, not only the last.
		score();

		SoundResource.playStone();

		if (life == 0) {
			// Uses the base Block elimination for the actual removal. Calling eliminate() here
			// would re-enter end().
			super.eliminate();
			if (genCreamType == 1) {
				col.setType(BlockType.cream);
			} else if (genCreamType == 2) {
				// Any genCreamType other than 1 or 2 leaves the cell type unchanged.
				col.setType(BlockType.doubleCream);
			}
		} else {
			// The image is rebuilt from the new life, so a stone going from 3 to 2 switches to
			// "stone2".
			setDrawable(new TextureRegionDrawable(Resource.getGameRegion("stone"+life)));
		}
	}

	@Override
	public void eliminate() {
		end();
	}

	public int getGenCreamType() {
		return genCreamType;
	}

	public int getLife() {
		return life;
	}

}
