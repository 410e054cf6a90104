/*
 * Base for special candies. Each one draws an arrow unless it is selected, plays the special sound
 * when eliminated, and scores with a bonus on top of the usual score. chargeToNormal demotes it:
 * the special bonus is dropped, and while it is selected without a special charge it is drawn with
 * normalBlockRegion instead of drawSelf.
 */
package com.torvivio.doodle.ui.screen.block.base;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.SoundResource;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.domain.Bright;
import com.torvivio.doodle.ui.screen.game.widget.ScoreTip;

/**
 * 特殊块最顶层父类
 */
public abstract class SpecialCandyBlock extends Block {
	/**
	 * 合体能力丧失，变成普通棋子
	 */
	protected boolean chargeToNormal;
	protected TextureRegion normalBlockRegion;

	public SpecialCandyBlock(TextureRegion blockRegion, TextureRegion normalBlockRegion, BlockType blockType) {
		super(blockRegion, blockType);
		this.normalBlockRegion = normalBlockRegion;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// In a bright cell with no global darkening, the shader is removed before the arrow and
		// body are drawn.
		if(col != null && col.getBright() == Bright.bright && !ShaderUtil.allDark) {
			batch.setShader(null);
		}
		
		// 如果块被选中，则不绘制箭头
		if (!GameUtil.selectedBlocks.contains(this)) {
			drawArrow(batch);
		}
		
		super.draw(batch, parentAlpha);
	}
	
	@Override
	public void eliminate() {
		GameUtil.addCrashPiece(this);
		
		SoundResource.playSpecial();
		
		super.eliminate();
	}
	
	@Override
	protected void score() {
		int gotScore;
		if (GameUtil.selectedBlocks.contains(this)) {
			if (col.getGameMap().splash) {
				gotScore = Comman.SELECTED_SPECIALBLOCK_SCORE_SPLASH;
			} else {
				// A selected block earns eliminateScore times (its index / 3 + 1), plus 300 times
				// specialLevel (300 at level 0) unless it is demoted. For example, index 4,
				// eliminateScore 60 and level 2 give 60*2 + 600 = 720.
				gotScore = eliminateScore * ((GameUtil.selectedBlocks.indexOf(this) / 3) + 1);
				gotScore += chargeToNormal ? 0 : ((specialLevel > 0) ? (specialLevel*300) : 300);
			}
		} else {
			if (col.getGameMap().splash) {
				// An unselected block scores a fixed amount, multiplied by the last selected
				// block's specialLevel and by at least 1.
				gotScore = Comman.OUT_SELECTED_BLOCK_SCORE_SPLASH * Math.max(1, GameUtil.selectedBlocks.peek().getSpecialLevel());
			} else {
				gotScore = Comman.OUT_SELECTED_BLOCK_SCORE * Math.max(1, GameUtil.selectedBlocks.peek().getSpecialLevel());
			}
		}
		
		// A cream or double cream cell adds a flat 50 before the rate is applied.
		if (col.getType() == BlockType.cream || col.getType() == BlockType.doubleCream) {
			gotScore += 50;
		}
		
		// 加上积分
		col.getGameMap().getTarget().score((int) ((gotScore) * Comman.GEN_SCORE_RATE));
		
		// 积分提示
		ScoreTip scoreTip = ScoreTip.getInstance(getX(), getY() + 75f + 30f, (int) (gotScore * Comman.GEN_SCORE_RATE));
		col.getGameMap().getStage().addActor(scoreTip);
	}
	
	/**
	 * 使一个特殊块丧失合体能力
	 */
	public void chargeToNormal() {
		chargeToNormal = true;
	}
	
	public void cancelChargeToNormal() {
		chargeToNormal = false;
	}
	
	/**
	 * 特殊块预先格子的绘制（效果不一样，旋转，无回弹）
	 */
	@Override
	public void drawSimplePreSpecial(SpriteBatch batch, float parentAlpha) {
		if (preSpecial || preColor) {
			// The preview turns by selectedLightTime*30 degrees at a fixed scale of 1, so there is
			// no bounce.
			batch.draw(preSpecialRegion, getX(),
					75f + (getY() + 2f),
					preSpecialRegion.getRegionWidth() / 2,
					preSpecialRegion.getRegionHeight() / 2,
					preSpecialRegion.getRegionWidth(),
					preSpecialRegion.getRegionHeight(), 1, 1,
					selectedLightTime * 30);
		}
	}
	
	/**
	 * 被点中的棋子绘制
	 * @param batch
	 */
	@Override
	public void drawSelectedCandy(SpriteBatch batch) {
		// The special body is drawn unless the block is demoted with no charge. On top goes the
		// colour preview, the plain candy image when demoted, or the default selected drawing.
		if(!chargeToNormal || chargeSpecial) {
			drawSelf(batch);
		}
		if (preColor) {
			batch.draw(preColorRegion, getX(), 75f + getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), scaleX, scaleY, getRotation());
		} else if (chargeToNormal && !chargeSpecial) {
			drawNormal(batch);
		} else {
			super.drawSelectedCandy(batch);
		}
	}
	
	/**
	 * 绘制特殊块自身的内容
	 * @param batch
	 */
	protected abstract void drawSelf(SpriteBatch batch);
	
	/**
	 * 绘制丧失合体能力的普通块
	 * @param batch
	 */
	protected void drawNormal(SpriteBatch batch) {
		batch.draw(normalBlockRegion, getX(), 75f + getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), scaleX, scaleY, getRotation());
	}

	/**
	 * @return 是否已丧失合体能力
	 */
	public boolean isChargeToNormal() {
		return chargeToNormal;
	}
}
