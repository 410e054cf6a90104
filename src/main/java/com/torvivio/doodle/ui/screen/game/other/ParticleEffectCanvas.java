/*
 * Draws two kinds of short-lived effects over the game: LightEffect beams created for blocks, and
 * pooled particle effects spawned at points. Each draw call advances every live effect, draws it,
 * and drops finished ones from their SnapshotArray while returning them to their pool. init must
 * run before generateParticle because the ParticleEffectPool is built there, and
 * StarParticleEffectCanvas also obtains its effects from this pool. When Comman.STUDY_IN_USE is
 * set, the effects are drawn with the shader cleared, and the all-dark shader is set again
 * afterwards with percent 0.4.
 */
package com.torvivio.doodle.ui.screen.game.other;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.SnapshotArray;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.domain.LightDir;
import com.torvivio.doodle.ui.screen.block.base.Block;

public class ParticleEffectCanvas extends Widget {
    public ParticleEffectPool particlePool;
    public ParticleEffect particle = new ParticleEffect();
    /**
     * 当方块消除时候产生的光线
     */
    private SnapshotArray<LightEffect> lightEffects = new SnapshotArray<>();
    /**
     * 产生的粒子
     */
    private SnapshotArray<ParticleEffectPool.PooledEffect> particleEffects = new SnapshotArray<>();

    public void init() {
        if (particlePool == null) {
            particle.load(Gdx.files.internal("data/res/particle"), Resource.getTopAtlas());
            // The pool starts with room for 150 effects and keeps at most 300 freed ones for
            // reuse.
            particlePool = new ParticleEffectPool(particle, 150, 300);
        }
    }

    /**
     * 按指定方向生成光线动画
     */
    public void lightEffect(Block block, LightDir dir) {
        LightEffect light = LightEffect.effect(this, block, dir);

        lightEffects.add(light);
    }

    /**
     * 生成消除动画滑出的光线
     */
    public void lightEffect(Block block) {
        LightEffect light = null;
        LightDir lightDir = LightDir.around;
        // The block's colour picks the beam direction: red is horizontal, yellow vertical, green
        // toLeft, blue toRight and pink cross, whether the block is a candy, nut, trap, random or
        // special variant.
        switch (block.getBlockType()) {
            case redSpecialCandy:
            case redRandomCandy:
            case redNut:
            case redCandy:
            case redTrap: {
                lightDir = LightDir.horizontal;

                light = LightEffect.effect(this, block, lightDir);
                break;
            }
            case yellowSpecialCandy:
            case yellowCandy:
            case yellowNut:
            case yellowRandomCandy:
            case yellowTrap: {
                lightDir = LightDir.vertical;

                light = LightEffect.effect(this, block, lightDir);
                break;
            }
            case greenSpecialCandy:
            case greenCandy:
            case greenNut:
            case greenRandomCandy:
            case greenTrap:
                lightDir = LightDir.toLeft;

                light = LightEffect.effect(this, block, lightDir);
                break;
            case blueSpecialCandy:
            case blueCandy:
            case blueNut:
            case blueRandomCandy:
            case blueTrap:
                lightDir = LightDir.toRight;

                light = LightEffect.effect(this, block, lightDir);
                break;
            case pinkSpecialCandy:
            case pinkCandy:
            case pinkNut:
            case pinkRandomCandy:
            case pinkTrap:
                lightDir = LightDir.cross;

                light = LightEffect.effect(this, block, lightDir);
                break;
        }
        lightEffects.add(light);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // In study mode the effects are drawn without the all-dark shader so they are not
        // darkened, and that shader is put back once both passes are done.
        if (Comman.STUDY_IN_USE) {
            batch.setShader(null);
        }

        drawLightEffect(batch);
        drawParticleEffect(batch);

        if (Comman.STUDY_IN_USE) {
            batch.setShader(ShaderUtil.getAllDarkShader());
            ShaderUtil.getAllDarkShader().setUniformf("percent", 0.4f);
        }
    }

    private void drawLightEffect(SpriteBatch batch) {
        for (int i = 0; i < lightEffects.size; i++) {
            LightEffect light = lightEffects.get(i);
            if (light.isFinish()) {
                // Stepping i back after the removal keeps the loop on the element that shifted
                // into this slot.
                lightEffects.removeIndex(i--);
                Pools.get(LightEffect.class).free(light);
                continue;
            }
            light.draw(batch);
        }
    }

    /**
     * 绘制粒子效果
     */
    private void drawParticleEffect(SpriteBatch batch) {
        if (particleEffects.size <= 0) return;

        // Particles are blended additively for this loop, and normal alpha blending is set back
        // after it.
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        for (int i = 0; i < particleEffects.size; i++) {
            ParticleEffectPool.PooledEffect particleEffect = particleEffects.get(i);

            // Only the first emitter of each effect is updated and drawn, and its completion alone
            // decides when the effect is freed.
            ParticleEmitter emitter = particleEffect.getEmitters().get(0);
            // With additive off, the emitter leaves the batch's blend function alone, so the
            // additive setting made above applies.
            emitter.setAdditive(false);
            emitter.update(Gdx.graphics.getDeltaTime());
            emitter.draw(batch);

            if (particleEffect.getEmitters().get(0).isComplete()) {
                particleEffects.removeIndex(i--);
                particleEffect.free();
            }
        }
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
    }

    public ParticleEffectPool.PooledEffect generateParticle(float x, float y) {
        ParticleEffectPool.PooledEffect effect = null;
        // Effects are only made inside a 480 by 800 area widened by 50 on each side, so x runs
        // from -50 to 530 and y from -50 to 850; for x 600 nothing is obtained and null is
        // returned.
        if (x >= -50 && x <= 480 + 50 && y >= -50 && y <= 800 + 50) {
            effect = particlePool.obtain();
            effect.setPosition(x, y);
            particleEffects.add(effect);
        }
        return effect;
    }
}
