/*
 * Light that flies from a start point to just above a target block in 0.55 seconds, drawing a
 * pulsing glow with five rising sparks on the way. When the move ends, EndTask swaps the block for
 * its splashBlock in the same column and map, unlocks the map listener, reports the new block to
 * the map's target, spawns a star burst near it and removes the light. The glow's pulse and the
 * sparks stand still while ShaderUtil.allDark is set, but the move still runs.
 */
package com.torvivio.doodle.ui.screen.game.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.SoundResource;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.domain.TargetType;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * 女孩技能动画
 * 光点飞向目标方块，到达后生成特殊糖果
 */
public class GirlSkillLight extends Widget {
    private boolean scaleDir;
    private float scale = 1;
    /**
     * Vertical offsets of the five sparks; each rises at its own speed of 30, 26, 15, 20 and 8
     * units per second, and is never reset.
     */
    private float y1 = -3;
    private float y2 = 5;
    private float y3 = 12;
    private float y4 = 8;
    private float y5 = 14;
    private Block block;

    private TextureRegion t1;
    private TextureRegion t2;
    private TextureRegion t3;

    public GirlSkillLight(float x, float y, Block end) {
        block = end;
        t1 = Resource.getGameRegion("t1");
        t2 = Resource.getGameRegion("t2");
        t3 = Resource.getGameRegion("t3");
        setPosition(x, y);
        setTouchable(Touchable.disabled);
        addAction(sequence(
                parallel(
                        moveTo(end.getX() + end.getWidth() / 2 - 18, end.getY() - 15 + end.getHeight() / 2 + 75,
                                0.55f)
                ),
                new EndTask()
        ));
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (!ShaderUtil.allDark) {
            if (!scaleDir) {
                scale -= delta / 4;
                if (scale < .95f)
                    scaleDir = true;
            } else {
                scale += delta / 4;
                if (scale > 1.05f)
                    scaleDir = false;
            }

            y1 += 30 * delta;
            y2 += 26 * delta;
            y3 += 15 * delta;
            y4 += 20 * delta;
            y5 += 8 * delta;
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        batch.setColor(getColor());
        // The glow is scaled about its own centre; the sparks use fixed x offsets and the moving y
        // offsets.
        batch.draw(t1, getX(), getY(), t1.getRegionWidth() / 2, t1.getRegionHeight() / 2, t1.getRegionWidth(), t1.getRegionHeight(),
                scale, scale, 0);
        batch.draw(t2, getX() + 3.5f, getY() + 3.5f);
        batch.draw(t3, getX() + 2, getY() + y1);
        batch.draw(t3, getX() + 11, getY() + y2);
        batch.draw(t3, getX() + 20, getY() + y3);
        batch.draw(t3, getX() + 5, getY() + y4);
        batch.draw(t3, getX() + 16, getY() + y5);
    }

    class EndTask extends RunnableAction {
        @Override
        public void run() {
            GameMap gameMap = block.getCol().getGameMap();
            block.remove();
            Col col = block.getCol();
            // The splash block takes the old block's place at the same position, and the column is
            // cleared before the new block is set.
            Block splashBlock = block.splashBlock();
            splashBlock.setPosition(block.getX(), block.getY());
            col.clearBlock();
            col.setBlock(splashBlock);
            gameMap.addActor(splashBlock);

            gameMap.getListener().unlock();
            SoundResource.playGenSpecial();
            gameMap.getTarget().generate(splashBlock);
            gameMap.getGameScreen().starParticleEffectCanvas.generateStarParticle(
                    block.getX() + block.getWidth() / 2,
                    block.getY() + block.getHeight() / 2 + 10f + 75f);
            GirlSkillLight.this.remove();
            // This check follows generate, so the new special candy is counted before
            // gameMap.success may be called.
            if (gameMap.getTarget().getType() == TargetType.genSpecialStep
                    && gameMap.getTarget().reachTarget()) {
                gameMap.success();
            }
        }
    }
}
