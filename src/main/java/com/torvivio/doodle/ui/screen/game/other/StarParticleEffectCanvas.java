/*
 * Plays star bursts using effects obtained from the pool of the GameScreen's ParticleEffectCanvas,
 * so that canvas must have been initialised first. Each draw advances and draws only the third
 * emitter of every live effect, and frees the effect back to the shared pool once that emitter
 * completes.
 */
package com.torvivio.doodle.ui.screen.game.other;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.utils.SnapshotArray;
import com.torvivio.doodle.comman.SoundResource;
import com.torvivio.doodle.ui.screen.GameScreen;
import com.torvivio.doodle.ui.screen.game.widget.LifeBar;

/**
 * 星星粒子动画
 */
public class StarParticleEffectCanvas extends Widget {
    private GameScreen gameScreen;
    /**
     * 产生的粒子
     */
    private SnapshotArray<ParticleEffectPool.PooledEffect> starEffects = new SnapshotArray<>();

    public StarParticleEffectCanvas(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        drawStar(batch);
    }

    private void drawStar(SpriteBatch batch) {
        for (int i = 0; i < starEffects.size; i++) {
            ParticleEffectPool.PooledEffect particleEffect = starEffects.get(i);

            // Emitter 2 is drawn here, while ParticleEffectCanvas uses emitter 0 of the same
            // template; completion is judged on emitter 2 alone.
            ParticleEmitter emitter = particleEffect.getEmitters().get(2);
            emitter.update(Gdx.graphics.getDeltaTime());
            emitter.draw(batch);

            if (emitter.isComplete()) {
                // Stepping i back keeps the loop on the effect that shifted into this index.
                starEffects.removeIndex(i--);
                particleEffect.free();
            }
        }
    }

    public ParticleEffectPool.PooledEffect generateStarParticle(int level) {
        ParticleEffectPool.PooledEffect effect = gameScreen.particleEffectCanvas.particlePool.obtain();
        starEffects.add(effect);
        // Levels 1 and 2 place the star 2 units right of LifeBar.line1X or line2X, and level 3
        // places it at x 174, all at y 780, each with its own sound; any other level still adds
        // the effect but sets no position and plays no sound.
        switch (level) {
            case 1:
                effect.setPosition(LifeBar.line1X + 2, 780);
                SoundResource.playStar1();
                break;
            case 2:
                effect.setPosition(LifeBar.line2X + 2, 780);
                SoundResource.playStar2();
                break;
            case 3:
                effect.setPosition(174, 780);
                SoundResource.playStar3();
                break;
        }
        return effect;
    }

    public ParticleEffectPool.PooledEffect generateStarParticle(float x, float y) {
        ParticleEffectPool.PooledEffect effect = gameScreen.particleEffectCanvas.particlePool.obtain();
        starEffects.add(effect);
        effect.setPosition(x, y);
        return effect;
    }
}
