/*
 * Draws a pooled light-beam animation that spreads out from a block in one of several directions.
 * effect() takes an instance from the libGDX pool, stores the canvas, block, direction and block
 * position, sizes the beam from the block's row or column, and calls reset() to load the textures
 * and restart the timers. Each draw() call renders the arrows, the stretching bar and the glow for
 * the current direction, then advances the three timers by the frame time, so the animation only
 * moves while draw() is being called. isFinish() reads those timers and also notifies the
 * completion listener late in the sweep.
 */
package com.torvivio.doodle.ui.screen.game.other;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.domain.LightDir;
import com.torvivio.doodle.ui.listener.LightEffectCompleteListener;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.game.Col;

/**
 * 灯效果
 */

public class LightEffect implements Pool.Poolable {

	/**
	 * Canvas handed to the completion listener together with this effect.
	 */
	protected ParticleEffectCanvas canvas;
	protected Block block;
	/**
	 * Chooses the branch taken in draw() and effect(); around draws no arrow heads and no glow.
	 */
	protected LightDir dir;

	private TextureRegion region;  // 灯主体
	private TextureRegion head;    // 灯头
	private TextureRegion head2;   // 灯头翻转
	private TextureRegion help;    // 灯光辅助效果

	/**
	 * Falls from 1 to 0 at three units per second, so the beam reaches full length in about a
	 * third of a second; (1 - life) is the growth fraction used by the draw offsets.
	 */
	private float life = 1f;       // 灯生命周期
	private float alpha = 1f;

	private float initX, initY;      // block所在位置
	/**
	 * Glow timer: stays at 1 until life falls to 0.7, then drops two units per second; glow
	 * sprites are drawn only while it is below 1.
	 */
	private float helpLife = 1f;
	/**
	 * Extra length in pixels the bar gains at life 0; effect() overwrites it for every direction,
	 * and for cross it is the horizontal arm.
	 */
	protected float targetHeight = 550f;   //目标值
	/**
	 * Set and read only for cross, where it is the length of the vertical arm.
	 */
	protected float targetHeight2;        //目标值（纵向）

	protected LightEffectCompleteListener listener = new LightEffectCompleteListener();

	public Col getCol() {
		return block.getCol();
	}

	public void draw(SpriteBatch batch) {
		// Keeps the batch tint and applies the fading alpha to the beam sprites.
		batch.setColor(batch.getColor().r, batch.getColor().g, batch.getColor().b, alpha);
		switch (dir) {
			// The bar grows by (1 - life) * targetHeight and is shifted down by half of that, so
			// it extends equally up and down; the heads move by the same half and stay at its
			// ends. With targetHeight 690 at life 0.5 the bar is 345 longer and each head has
			// moved 172.5.
			case vertical:
				// 上箭头
				batch.draw(head, 22 + initX, 75 + initY + 60 + (1 - life) * targetHeight / 2, head.getRegionWidth() / 2, head.getRegionHeight() / 2, head.getRegionWidth(), head.getRegionHeight(), 1F, 1F, 0);
				// 中间部分
				batch.draw(region, 22 + initX, 75 + initY + 20 - (1 - life) * targetHeight / 2, region.getRegionWidth() / 2, region.getRegionHeight() / 2, region.getRegionWidth(), region.getRegionHeight() + (1 - life) * targetHeight, 1F, 1F, 0);
				// 下箭头
				batch.draw(head2, 22 + initX, 75 + initY - 33 - (1 - life) * targetHeight / 2, head.getRegionWidth() / 2, head.getRegionHeight() / 2, head.getRegionWidth(), head.getRegionHeight(), 1F, 1F, 0);

				// 光效果
				if (helpLife < 1) {
					// Glow alpha rises from 0.3 to 1 as helpLife falls, replacing the beam alpha
					// for the rest of this call.
					batch.setColor(batch.getColor().r, batch.getColor().g, batch.getColor().b, 0.3f + 0.7f * (1 - helpLife));
					// The two glow sprites travel up to 700 pixels above and below the block over
					// the glow's lifetime.
					batch.draw(help, 14 + initX, 75 + initY + (1 - helpLife) * 700, help.getRegionWidth() / 2, help.getRegionHeight() / 2, help.getRegionWidth(), help.getRegionHeight(), 1F, 1F, 0);
					batch.draw(help, 14 + initX, 75 + initY - (1 - helpLife) * 700, help.getRegionWidth() / 2, help.getRegionHeight() / 2, help.getRegionWidth(), help.getRegionHeight(), 1F, 1F, 0);
				}
				break;

			// Same stretching as vertical, but the sprites are rotated 90 degrees and the offsets
			// move along x, so the bar grows left and right.
			case horizontal:
				// 左箭头
				batch.draw(head, initX - 24 - (1 - life) * targetHeight / 2, 75 + initY + 17, head.getRegionWidth() / 2, head.getRegionHeight() / 2, head.getRegionWidth(), head.getRegionHeight(), 1F, 1F, 90);
				// 中间部分
				batch.draw(region, initX + 22 + (1 - life) * targetHeight / 2, 75 + initY + 23, region.getRegionWidth() / 2, region.getRegionHeight() / 2, region.getRegionWidth(), region.getRegionHeight() + (1 - life) * targetHeight, 1F, 1F, 90);
				// 右箭头
				batch.draw(head2, initX + 68 + (1 - life) * targetHeight / 2, 75 + initY + 17, head.getRegionWidth() / 2, head.getRegionHeight() / 2, head.getRegionWidth(), head.getRegionHeight(), 1F, 1F, 90);

				// 光效果
				if (helpLife < 1) {
					batch.setColor(batch.getColor().r, batch.getColor().g, batch.getColor().b, 0.3f + 0.7f * (1 - helpLife));
					// Horizontal glow travels up to 500 pixels left and right, at a fixed height
					// 150 below the block base.
					batch.draw(help, initX + 14 + (1 - helpLife) * 500, 75 + initY - 150, help.getRegionWidth() / 2, help.getRegionHeight() / 2, help.getRegionWidth(), help.getRegionHeight(), 1F, 1F, 90);
					batch.draw(help, initX + 14 - (1 - helpLife) * 500, 75 + initY - 150, help.getRegionWidth() / 2, help.getRegionHeight() / 2, help.getRegionWidth(), help.getRegionHeight(), 1F, 1F, 90);
				}

				break;

			// The bar's rotation origin is moved to its stretched centre, half the region height
			// plus half the growth, so it turns about its middle. For the heads the growth terms
			// in y and originY cancel: each head's y + originY is 75 + initY + 40 at any life, so
			// both turn about that one fixed point.
			case toLeft:
				// 上箭头
				batch.draw(head, 22 + initX, 75 + initY + 60 + (1 - life) * targetHeight / 2, head.getRegionWidth() / 2, -20 - (1 - life) * targetHeight + (1 - life) * targetHeight / 2, head.getRegionWidth(), head.getRegionHeight(), 1F, 1F, 45);
				// 中间部分
				batch.draw(region, 22 + initX, 75 + initY + 20 - (1 - life) * targetHeight / 2, region.getRegionWidth() / 2, region.getRegionHeight() / 2 + (1 - life) * targetHeight / 2, region.getRegionWidth(), region.getRegionHeight() + (1 - life) * targetHeight, 1F, 1F, 45);
				// 下箭头
				batch.draw(head2, 22 + initX, 75 + initY - 33 - (1 - life) * targetHeight / 2, head.getRegionWidth() / 2, 75 - 2 + (1 - life) * targetHeight / 2, head.getRegionWidth(), head.getRegionHeight(), 1F, 1F, 45);

				// 光效果
				if (helpLife < 1) {
					batch.setColor(batch.getColor().r, batch.getColor().g, batch.getColor().b, 0.3f + 0.7f * (1 - helpLife));
					// Glow moves along the diagonal, one sprite up-left and one down-right, up to
					// 500 pixels per axis.
					batch.draw(help, initX + 14 - (1 - helpLife) * 500, 75 + initY + (1 - helpLife) * 500 - 150, help.getRegionWidth() / 2, help.getRegionHeight() / 2, help.getRegionWidth(), help.getRegionHeight(), 1F, 1F, 45);
					batch.draw(help, initX + 14 + (1 - helpLife) * 500, 75 + initY - (1 - helpLife) * 500 - 150, help.getRegionWidth() / 2, help.getRegionHeight() / 2, help.getRegionWidth(), help.getRegionHeight(), 1F, 1F, 45);
				}
				break;

			// Mirror of toLeft with rotation -45 degrees; its glow runs up-right and down-left.
			case toRight:
				// 上箭头
				batch.draw(head, 22 + initX, 75 + initY + 60 + (1 - life) * targetHeight / 2, head.getRegionWidth() / 2, -20 - (1 - life) * targetHeight + (1 - life) * targetHeight / 2, head.getRegionWidth(), head.getRegionHeight(), 1F, 1F, -45);
				// 中间部分
				batch.draw(region, 22 + initX, 75 + initY + 20 - (1 - life) * targetHeight / 2, region.getRegionWidth() / 2, region.getRegionHeight() / 2 + (1 - life) * targetHeight / 2, region.getRegionWidth(), region.getRegionHeight() + (1 - life) * targetHeight, 1F, 1F, -45);
				// 下箭头
				batch.draw(head2, 22 + initX, 75 + initY - 33 - (1 - life) * targetHeight / 2, head.getRegionWidth() / 2, 75 - 2 + (1 - life) * targetHeight / 2, head.getRegionWidth(), head.getRegionHeight(), 1F, 1F, -45);

				// 光效果
				if (helpLife < 1) {
					batch.setColor(batch.getColor().r, batch.getColor().g, batch.getColor().b, 0.3f + 0.7f * (1 - helpLife));
					batch.draw(help, initX + 14 + (1 - helpLife) * 500, 75 + initY + (1 - helpLife) * 500 - 150, help.getRegionWidth() / 2, help.getRegionHeight() / 2, help.getRegionWidth(), help.getRegionHeight(), 1F, 1F, -45);
					batch.draw(help, initX + 14 - (1 - helpLife) * 500, 75 + initY - (1 - helpLife) * 500 - 150, help.getRegionWidth() / 2, help.getRegionHeight() / 2, help.getRegionWidth(), help.getRegionHeight(), 1F, 1F, -45);
				}
				break;

			// The vertical arm uses targetHeight2 (from the row) and the horizontal arm uses
			// targetHeight (from the column), so each arm gets its own length.
			case cross:
				// 上箭头
				batch.draw(head, 22 + initX, 75 + initY + 60 + (1 - life) * targetHeight2 / 2, head.getRegionWidth() / 2, head.getRegionHeight() / 2, head.getRegionWidth(), head.getRegionHeight(), 1F, 1F, 0);
				// 中间部分
				batch.draw(region, 22 + initX, 75 + initY + 20 - (1 - life) * targetHeight2 / 2, region.getRegionWidth() / 2, region.getRegionHeight() / 2, region.getRegionWidth(), region.getRegionHeight() + (1 - life) * targetHeight2, 1F, 1F, 0);
				// 下箭头
				batch.draw(head2, 22 + initX, 75 + initY - 33 - (1 - life) * targetHeight2 / 2, head.getRegionWidth() / 2, head.getRegionHeight() / 2, head.getRegionWidth(), head.getRegionHeight(), 1F, 1F, 0);

				// 左箭头
				batch.draw(head, initX - 24 - (1 - life) * targetHeight / 2, 75 + initY + 17, head.getRegionWidth() / 2, head.getRegionHeight() / 2, head.getRegionWidth(), head.getRegionHeight(), 1F, 1F, 90);
				// 中间部分
				batch.draw(region, initX + 22 + (1 - life) * targetHeight / 2, 75 + initY + 23, region.getRegionWidth() / 2, region.getRegionHeight() / 2, region.getRegionWidth(), region.getRegionHeight() + (1 - life) * targetHeight, 1F, 1F, 90);
				// 右箭头
				batch.draw(head2, initX + 68 + (1 - life) * targetHeight / 2, 75 + initY + 17, head.getRegionWidth() / 2, head.getRegionHeight() / 2, head.getRegionWidth(), head.getRegionHeight(), 1F, 1F, 90);

				// 光效果
				if (helpLife < 1) {
					batch.setColor(batch.getColor().r, batch.getColor().g, batch.getColor().b, 0.3f + 0.7f * (1 - helpLife));
					batch.draw(help, initX + 14 + (1 - helpLife) * 500, 75 + initY - 150, help.getRegionWidth() / 2, help.getRegionHeight() / 2, help.getRegionWidth(), help.getRegionHeight(), 1F, 1F, 90);
					batch.draw(help, initX + 14 - (1 - helpLife) * 500, 75 + initY - 150, help.getRegionWidth() / 2, help.getRegionHeight() / 2, help.getRegionWidth(), help.getRegionHeight(), 1F, 1F, 90);

					// The vertical glow travels up to 750 here instead of 700.
					batch.draw(help, 14 + initX, 75 + initY + (1 - helpLife) * 750, help.getRegionWidth() / 2, help.getRegionHeight() / 2, help.getRegionWidth(), help.getRegionHeight(), 1F, 1F, 0);
					batch.draw(help, 14 + initX, 75 + initY - (1 - helpLife) * 750, help.getRegionWidth() / 2, help.getRegionHeight() / 2, help.getRegionWidth(), help.getRegionHeight(), 1F, 1F, 0);
				}
				break;

			// Four bare bars at 0, 90, 45 and -45 degrees, each grown by the fixed 210 from
			// effect(); helpLife still counts down below so isFinish() can become true.
			case around:
				// 竖直
				batch.draw(region, 14 + initX, 75 + initY - 17 - (1 - life) * targetHeight / 2, region.getRegionWidth() / 2, region.getRegionHeight() / 2, region.getRegionWidth(), region.getRegionHeight() + (1 - life) * targetHeight, 1F, 1F, 0);
				// 水平
				batch.draw(region, 14 + initX + (1 - life) * targetHeight / 2, 75 + initY - 17, region.getRegionWidth() / 2, region.getRegionHeight() / 2, region.getRegionWidth(), region.getRegionHeight() + (1 - life) * targetHeight, 1F, 1F, 90);
				// 斜向 45°
				batch.draw(region, 14 + initX, 75 + initY - 17 - (1 - life) * targetHeight / 2, region.getRegionWidth() / 2, region.getRegionHeight() / 2 + (1 - life) * targetHeight / 2, region.getRegionWidth(), region.getRegionHeight() + (1 - life) * targetHeight, 1F, 1F, 45);
				// 斜向 -45°
				batch.draw(region, 14 + initX, 75 + initY - 17 - (1 - life) * targetHeight / 2, region.getRegionWidth() / 2, region.getRegionHeight() / 2 + (1 - life) * targetHeight / 2, region.getRegionWidth(), region.getRegionHeight() + (1 - life) * targetHeight, 1F, 1F, -45);
				break;
		}


		// Timers advance after drawing, scaled by frame time; each is clamped at 0 so isFinish()
		// can compare life to exactly 0.
		if (life > 0) {
			life -= Gdx.graphics.getDeltaTime() * 3;
			if (life < 0) life = 0;
		}
		// The glow starts once the beam is 30 percent grown, about 0.1 s in, and lasts about 0.5
		// s.
		if (life <= 0.7f) {
			helpLife -= Gdx.graphics.getDeltaTime() * 2;
			if (helpLife < 0) helpLife = 0;
		}

		// The fade starts at life 0.25, about 0.25 s in, and reaches 0 about a third of a second
		// later.
		if (life <= 0.25f) {
			alpha -= Gdx.graphics.getDeltaTime() * 3;
			if (alpha < 0) alpha = 0;
		}
		// Restores the shared batch colour so later sprites do not inherit this effect's alpha.
		batch.setColor(Comman.NORMAL_COLOR);
	}

	/**
	 * 判断动画是否结束
	 */
	public boolean isFinish() {
		// With the rates in draw(), helpLife is the last to reach 0, at roughly 0.6 s, so it
		// decides when this turns true.
		boolean finish = life == 0 && alpha <= 0.1f && helpLife <= 0f;

		// The listener gets this effect and its canvas on every check once life is at or below
		// 0.2, which comes before finish turns true.
		if (life <= 0.2f)
			listener.onComplete(this, canvas);

		return finish;
	}


	public LightDir getDir() {
		return dir;
	}

	public float getTargetHeight() {
		return targetHeight;
	}


	public float getTargetHeight2() {
		return targetHeight2;
	}

	/**
	 * Builds a ready-to-draw effect; every per-use field is overwritten here, so a reused instance
	 * carries no earlier block, direction or position.
	 */
	public static LightEffect effect(ParticleEffectCanvas canvas,Block block, LightDir dir) {
		Pool<LightEffect> pool = Pools.get(LightEffect.class);
		LightEffect lightEffect = pool.obtain();

		lightEffect.canvas = canvas;
		lightEffect.block = block;
		lightEffect.dir = dir;
		// Position is copied once, so the beam stays where the block was when the effect started.
		lightEffect.initX = block.getX();
		lightEffect.initY = block.getY();

		switch (dir) {
			case vertical:
				// Length is 440 plus 250 per step of distance from the middle rows, taking the
				// larger distance to rows 4 and 3. Row 0 gives max(4, 3) = 4, so 1440; row 4 gives
				// max(0, 1) = 1, so 690.
				lightEffect.targetHeight = 440 + Math.max(Math.abs(block.getCol().getRow().getRowNo() - 4), Math.abs(block.getCol().getRow().getRowNo() - 4 + 1)) * 250;
				break;
			case horizontal:
				// Same rule on the column number around columns 3 and 2: column 0 gives max(3, 2)
				// = 3 and 1190, column 3 gives 690.
				lightEffect.targetHeight = 440 + Math.max(Math.abs(block.getCol().getColNo() - 3), Math.abs(block.getCol().getColNo() - 3 + 1)) * 250;
				break;

			case toLeft:
			case toRight:
				// Diagonals start from 640 instead of 440, so column 3 gives 890.
				lightEffect.targetHeight = 640 + Math.max(Math.abs(block.getCol().getColNo() - 3), Math.abs(block.getCol().getColNo() - 3 + 1)) * 250;
				break;

			case cross:
				lightEffect.targetHeight = 440 + Math.max(Math.abs(block.getCol().getColNo() - 3), Math.abs(block.getCol().getColNo() - 3 + 1)) * 250;
				lightEffect.targetHeight2 = 440 + Math.max(Math.abs(block.getCol().getRow().getRowNo() - 4), Math.abs(block.getCol().getRow().getRowNo() - 4 + 1)) * 250;
				break;

			case around:
				// Fixed growth, independent of where the block is.
				lightEffect.targetHeight = 210;
				break;
		}

		// A newly created pool instance has never been reset and has null textures, so this call
		// loads them and restarts the timers and listener.
		lightEffect.reset();
		return lightEffect;
	}

	@Override
	public void reset() {
		// Regions are looked up again on each reset, including when the pool frees this instance.
		region = Resource.getGameRegion("zhu");
		head = Resource.getGameRegion("zhuhead");
		help = Resource.getGameRegion("zhuhelp");
		// head2 is a separate copy, so flipping it vertically leaves head unchanged; draw() gives
		// it head's size for the bottom or right arrow.
		head2 = new TextureRegion(head);
		head2.flip(false, true);

		life = 1f;
		alpha = 1f;
		helpLife = 1f;

		listener.reset();
	}
}
