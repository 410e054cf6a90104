/*
 * Handles pooled debris sprites for a cleared cream or double-cream cell, with the same life cycle
 * as block debris. piece() obtains an instance and sets a random texture variant and position, and
 * reset() randomizes its motion. act() drops the piece past y = -20, or bounces and fades it in
 * the shot and stay modes, and then frees it back to the shared pool. Pool.free also calls
 * reset().
 */
package com.torvivio.doodle.ui.screen.game.other;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.ui.screen.game.Col;

/**
 * 碎片的类
 * 主要用在因消去奶油格子产生的碎片
 */
public class CreamPiece extends Image implements Pool.Poolable {
    /**
     * 伴随的变量，像速度加速度等
     */
    private float horizontalSpeed;
    private float verticalSpeed;
    private float changeSpeed;
    private float rotateSpeed;
    private int shotTime;
    private boolean shot;
    private float shotHorizontalSpeed;
    private float shotVerticalSpeed;
    private boolean stay;
    private float waitTime;
    /**
     * 落下的结束位置
     */
    private static final float fallDstY = -20f;

    @Override
    public void act(float delta) {
        super.act(delta);
        toFront();
        if (stay) {
            waitTime += delta;
            // Stay mode waits 0.3 s and then fades alpha by 2.5 per second, about 0.4 s from
            // opaque, before freeing the piece.
            if (waitTime > 0.3f) {
                getColor().a -= 2.5f * delta;
                if (getColor().a <= 0f) {
                    Pools.get(CreamPiece.class).free(this);
                    this.remove();
                }
            }
        } else if (!shot) {
            // In a plain fall the piece moves by its current speeds and then gains gravity. At or
            // below -20 it is clamped, removed and freed.
            translate(horizontalSpeed * delta, verticalSpeed * delta);
            verticalSpeed -= changeSpeed * delta;
            rotate(rotateSpeed * delta);
            if (getY() <= fallDstY) {
                setY(fallDstY);
                remove();
                Pools.get(CreamPiece.class).free(this);
            }
        } else if (shot) {
            if (shotTime > 0) {
                translate(shotHorizontalSpeed * delta, shotVerticalSpeed * delta);
                rotate(rotateSpeed * delta / 2f);
                shotVerticalSpeed -= 480f * delta;
                if (getY() <= fallDstY) {
                    shotTime--;
                    rotateSpeed = rotateSpeed / 2f;
                    shotVerticalSpeed = GameUtil.random.nextInt(50) + 50;
                }
            } else {
                stay = true;
            }
        }
    }

    /**
     * 获取碎片对象
     * 碎片不需要new，从Pool取。
     * @param col
     * @return
     */
    public static CreamPiece piece(Col col) {
        Pool<CreamPiece> pool = Pools.get(CreamPiece.class);
        CreamPiece piece = pool.obtain();

        // Only cream and doubleCream set a texture, and the variant suffix runs from 1 to 5.
        switch (col.getType()) {
            case cream:
                piece.setDrawable(new TextureRegionDrawable(Resource.getGameRegion(
                        "creamp" + (GameUtil.random.nextInt(5) + 1))));
                break;
            case doubleCream:
                piece.setDrawable(new TextureRegionDrawable(Resource.getGameRegion(
                        "doublecreamp" + (GameUtil.random.nextInt(5) + 1))));
                break;
            default:
                break;
        }

        // Placement falls between the col's x - 5 and x + 39, and between the row's y and y + 54.
        piece.setBounds(col.getX() - 5 + GameUtil.random.nextInt(45)
                , col.getRow().getY() + GameUtil.random.nextInt(55)
                , piece.getDrawable().getMinWidth(), piece.getDrawable().getMinHeight());

        piece.reset();

        return piece;
    }

    /**
     * 重置，设置角度，旋转速度等
     */
    @Override
    public void reset() {
        setOrigin(getWidth() / 2, getHeight() / 2);
        setRotation(GameUtil.random.nextInt(360));
        // These pieces spin at 300 to 549 degrees per second and drift at -150 to 149 per second.
        // They fall under a gravity drawn anywhere from 900 to 1099, lower than any of the block
        // debris levels.
        rotateSpeed = GameUtil.random.nextInt(250) + 300;
        horizontalSpeed = GameUtil.random.nextInt(300) - 150;
        verticalSpeed = 0f;
        changeSpeed = GameUtil.random.nextInt(200) + 900;
        // nextInt(1) always returns 0, so shotTime is 1.
        shotTime = GameUtil.random.nextInt(1) + 1;
        shotHorizontalSpeed = GameUtil.random.nextInt(200) - 100;
        shotVerticalSpeed = GameUtil.random.nextInt(40) + 40;
        shot = false;
        stay = false;
        waitTime = 0f;
    }
}
