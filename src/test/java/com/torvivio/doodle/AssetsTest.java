/*
 * Reads every stage's map, checks that the two shared shaders compiled and builds the particle
 * effect, all on the game thread, then checks the effect's first three emitters.
 */
package com.torvivio.doodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.torvivio.doodle.comman.MapReader;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.ui.screen.game.other.ParticleEffectCanvas;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AssetsTest extends PlayerTest {

	@Test
	public void everyStageShaderAndTheParticleEffectLoad() {
		Touchscreen.start();
		List<Integer> broken = new ArrayList<>();
		ParticleEffectCanvas canvas = new ParticleEffectCanvas();
		// Failures are collected rather than asserted inside the loop, so that the final
		// comparison names every stage index that read as null.
		Touchscreen.onGameThread(() -> {
			for (int i = 0; i < Comman.MAX_STAGE; i++) {
				if (MapReader.readGame(Touchscreen.game().getGameScreen(), i) == null) {
					broken.add(i);
				}
			}
			assertTrue(ShaderUtil.getAllDarkShader().isCompiled());
			assertTrue(ShaderUtil.getSpecialBlockShader().isCompiled());
			canvas.init();
		});
		// Comparing with an empty list puts the failing indices into the message, for example [4,
		// 9] when two stages fail.
		assertEquals("stages that do not read", new ArrayList<Integer>(), broken);
		ParticleEffect effect = canvas.particle;
		assertNotNull(effect.getEmitters().get(2));
		// None of the first three emitters may be continuous.
		for (int i = 0; i < 3; i++) {
			assertTrue(!effect.getEmitters().get(i).isContinuous());
		}
	}
}
