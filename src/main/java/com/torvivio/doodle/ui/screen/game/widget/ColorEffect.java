/*
 * Pooled beam image that flickers between the eff1 and eff2 regions every 0.1 seconds. Both
 * factories place it at a start point, rotate it toward a target, and add actions that stretch it
 * to reach the target, fade it out and remove it from its parent. The block-to-block factory ends
 * with RemoveAndFreeAction, the point-to-column one with Actions.removeActor.
 */
package com.torvivio.doodle.ui.screen.game.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.torvivio.doodle.action.RemoveAndFreeAction;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class ColorEffect extends Image implements Pool.Poolable {
    private TextureRegion eff1;
    private TextureRegion eff2;
    private boolean flag;
    private float time;

    public ColorEffect() {
        setSize(25, 85);
        // The origin sits at the bottom centre, so rotation and the y scaling both pivot on the
        // beam's base.
        setOrigin(getWidth() / 2, 0);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        time += delta;
        if (time > .1) {
            flag = !flag;
            // Subtracting 0.1 rather than zeroing keeps the overshoot, so a time of 0.13 flips the
            // frame and leaves 0.03.
            time -= .1f;
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        Color color = getColor();
        // Multiplying alpha by parentAlpha lets fadeOut and parent fades show; both frames are
        // drawn at eff1's size.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(flag ? eff1 : eff2, getX(), getY(), getOriginX(), getOriginY(), eff1.getRegionWidth(),
                eff1.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
    }

    public static ColorEffect effect(Block start, Block end) {
        Pool<ColorEffect> pool = Pools.get(ColorEffect.class);
        ColorEffect effect = pool.obtain();
        // reset is called right after obtain because a newly built effect has no regions until
        // reset runs, and it restores full alpha for a reused one.
        effect.reset();
        // The beam starts centred across the start block's column, at the vertical middle of its
        // row.
        effect.setPosition(start.getCol().getX() + (start.getWidth() - effect.getWidth()) / 2,
                start.getCol().getRow().getY() + start.getHeight() / 2);

        // In the same column the angle is 0, meaning straight up, or 180 for a target below.
        // Otherwise atan2 measures from the +x axis, and 90 is subtracted because the beam points
        // along +y. For example, a target directly to the right gives 0 - 90 = -90, turning the
        // beam to the right.
        float angle = end.getCol().getColNo() == start.getCol().getColNo()
                ? (end.getCol().getRow().getY() < start.getCol().getRow().getY() ? 180 : 0)
                : (MathUtils.atan2(end.getCol().getRow().getY() - start.getCol().getRow().getY(),
                end.getCol().getX() - start.getCol().getX()) * MathUtils.radiansToDegrees - 90);
        effect.setRotation(angle);

        Vector2 v1 = new Vector2(start.getCol().getX(), start.getCol().getRow().getY());
        float distance = v1.dst(end.getCol().getX(), end.getCol().getRow().getY());
        // The beam grows to distance / 85 + 0.25 times its height in 0.15 seconds, so a distance
        // of 170 gives a y scale of 2.25; it fades over 0.1 seconds after a 0.2 second delay, then
        // is removed.
        effect.addAction(sequence(parallel(
                scaleTo(1, distance / effect.getHeight() + .25f, .15f),
                delay(.2f, fadeOut(.1f))), RemoveAndFreeAction.action(effect)));
        return effect;
    }

    /**
     * @param x   当前方块坐标
     * @param y
     * @param col 目标方块的col
     */
    public static ColorEffect effect(float x, float y, Col col) {
        Pool<ColorEffect> pool = Pools.get(ColorEffect.class);
        ColorEffect effect = pool.obtain();
        effect.reset();
        GameMap gameMap = col.getGameMap();

        effect.setPosition(x, y);

        // The target point is the column's x plus 39 and the row's y plus the map's y plus 39.5;
        // subtracting 90 turns the beam from +y toward it, so a target straight above gives 90 -
        // 90 = 0.
        float angle = MathUtils.atan2(col.getRow().getY() + gameMap.getY() + 39.5f - y,
                col.getX() + 39 - x) * MathUtils.radiansToDegrees - 90;
        effect.setRotation(angle);

        Vector2 v1 = new Vector2(x, y);
        float distance = v1.dst(col.getX() + 39, col.getRow().getY() + gameMap.getY() + 39.5f);
        effect.addAction(sequence(parallel(
                scaleTo(1, distance / effect.getHeight() + .25f, .15f),
                delay(.2f, fadeOut(.1f))), Actions.removeActor()));
        return effect;
    }

    @Override
    public void reset() {
        eff1 = Resource.getGameRegion("eff1");
        eff2 = Resource.getGameRegion("eff2");
        setDrawable(new TextureRegionDrawable(eff1));
        getColor().a = 1;
        time = 0;
        flag = false;
    }
}
