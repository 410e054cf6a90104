/*
 * A three-hit stone block tied to a boss: it never falls and cannot be selected, wobbles its width
 * and height in opposite directions every frame, and shows the hurt image for 1.3 seconds after
 * each counted hit. Both hurt() and eliminate() go through end(), so either kind of hit costs one
 * life, scores and plays the boss sound. Only when life reaches zero does it call the inherited
 * eliminate().
 */
package com.torvivio.doodle.ui.screen.block.boss;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.SoundResource;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.block.base.BossBlock;

public class Boss5Son extends Block {

	private static final float MAX_SCALE = 1.05f;
	private static final float SCALE_SPPED = 0.03f;
	private TextureRegion hurtRegion;
	private boolean hurt;
	private float hurtTime;
	private int life;
	private BossBlock boss;

	public Boss5Son(BossBlock boss) {
		super(Resource.getBossRegion("5"), BlockType.stone);
		this.boss = boss;
		hurtRegion = Resource.getBossRegion("5s");
		setSize(78, 79);
		setOrigin(getWidth() / 2, getHeight() / 2);
		life = 3;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		if (!hurt) {
			// The wobble scale is used only while the actor's own scale is exactly 1, so a running
			// scale action takes over and the wobble returns once that scale is back at 1.
			batch.draw(blockRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX() == 1 ? scaleX : getScaleX(),
					getScaleY() == 1 ? scaleY : getScaleY(), getRotation());
		} else {
			batch.draw(hurtRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX() == 1 ? scaleX : getScaleX(),
					getScaleY() == 1 ? scaleY : getScaleY(), getRotation());
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		if (hurt) {
			hurtTime += delta;
			// end() resets hurtTime on every counted hit, so a second hit within 1.3 seconds
			// restarts the window.
			if (hurtTime > 1.3f) {
				hurt = false;
			}
		}

		// At 0.03 per second, covering the 0.05 between 1 and MAX_SCALE takes about 1.7 seconds;
		// each phase ends when the growing axis reaches 1.05.
		if (!scaleDir) {
			scaleX += delta * SCALE_SPPED;
			scaleY -= delta * SCALE_SPPED;
			if (scaleX >= MAX_SCALE) {
				scaleDir = true;
			}
		} else {
			scaleX -= delta * SCALE_SPPED;
			scaleY += delta * SCALE_SPPED;
			if (scaleY >= MAX_SCALE) {
				scaleDir = false;
			}
		}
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
		// The whole hit is gated by firstHandle(), so a call for which it returns false changes
		// neither life nor the hurt display.
		if (firstHandle()) {
			hurt = true;
			hurtTime = 0;

			life--;
			score();
			SoundResource.playBoss(boss);
			if (life == 0) {
				super.eliminate();
			}
		}
	}

	@Override
	public void eliminate() {
		end();
	}
}
