/*
 * Handles pooled debris sprites thrown off when a block breaks. piece() takes an instance from the
 * shared pool, picks a texture variant for the block type, places it randomly over the block and
 * randomizes its motion through reset(). act() then drops it under gravity until it passes y =
 * -20, where it is removed and returned to the pool. The shot and stay modes bounce the piece,
 * then fade it and free it the same way. Pool.free also calls reset(), so every field that drives
 * motion is set there.
 */
package com.torvivio.doodle.ui.screen.game.other;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.ui.screen.block.Stone;
import com.torvivio.doodle.ui.screen.block.base.Block;

/**
 * 方块碎裂后产生的碎片的类
 */
public class CrashPiece extends Image implements Pool.Poolable {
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
        // Raised to the front every frame so debris stays above its sibling actors.
        toFront();
        if (stay) {
            // After 0.3 s, alpha drops by 2.5 per second, so an opaque piece fades out in 0.4 s
            // before it is freed.
            waitTime += delta;
            if (waitTime > 0.3f) {
                getColor().a -= 2.5f * delta;
                if (getColor().a <= 0f) {
                    Pools.get(CrashPiece.class).free(this);
                    this.remove();
                }
            }
        } else if (!shot) {
            // The position moves by the current speed before gravity is applied. For example, with
            // changeSpeed 1300, falling 520 units takes about sqrt(2 * 520 / 1300) ≈ 0.89 s.
            translate(horizontalSpeed * delta, verticalSpeed * delta);
            verticalSpeed -= changeSpeed * delta;
            rotate(rotateSpeed * delta);
            if (getY() <= fallDstY) {
                setY(fallDstY);
                remove();
                Pools.get(CrashPiece.class).free(this);
            }
        } else if (shot) {
            // Each landing at y = -20 spends one bounce, halves the spin and relaunches the piece
            // upward at 50 to 99 per second under a fixed gravity of 480. When no bounces remain,
            // the piece switches to stay.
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
     * 碎片的获取方法
     * @param block
     * @return
     */
    public static CrashPiece piece(Block block) {
        // obtain() may return a previously freed piece, so the drawable and bounds are overwritten
        // here.
        Pool<CrashPiece> pool = Pools.get(CrashPiece.class);
        CrashPiece piece = pool.obtain();
        // Each texture name is a prefix plus a random suffix: nextInt(4) + 1 yields 1 to 4, and
        // nextInt(5) + 1 yields 1 to 5. Special candies share the plain candy textures.
        switch (block.getBlockType()) {
            case yellowCandy:
            case yellowSpecialCandy:
                piece.setDrawable(new TextureRegionDrawable(Resource.getGameRegion(
                        "yellowPiece" + (GameUtil.random.nextInt(4) + 1))));
                break;
            case yellowRandomCandy:
                piece.setDrawable(new TextureRegionDrawable(Resource.getGameRegion(
                        "yellowRp" + (GameUtil.random.nextInt(4) + 1))));
                break;
            case blueCandy:
            case blueSpecialCandy:
                piece.setDrawable(new TextureRegionDrawable(Resource.getGameRegion(
                        "bluePiece" + (GameUtil.random.nextInt(4) + 1))));
                break;
            case blueRandomCandy:
                piece.setDrawable(new TextureRegionDrawable(Resource.getGameRegion(
                        "blueRp" + (GameUtil.random.nextInt(4) + 1))));
                break;
            case greenCandy:
            case greenSpecialCandy:
                piece.setDrawable(new TextureRegionDrawable(Resource.getGameRegion(
                        "greenPiece" + (GameUtil.random.nextInt(4) + 1))));
                break;
            case greenRandomCandy:
                piece.setDrawable(new TextureRegionDrawable(Resource.getGameRegion(
                        "greenRp" + (GameUtil.random.nextInt(4) + 1))));
                break;
            case redCandy:
            case redSpecialCandy:
                piece.setDrawable(new TextureRegionDrawable(Resource.getGameRegion(
                        "redPiece" + (GameUtil.random.nextInt(4) + 1))));
                break;
            case redRandomCandy:
                piece.setDrawable(new TextureRegionDrawable(Resource.getGameRegion(
                        "redRp" + (GameUtil.random.nextInt(4) + 1))));
                break;
            case pinkCandy:
            case pinkSpecialCandy:
                piece.setDrawable(new TextureRegionDrawable(Resource.getGameRegion(
                        "pinkPiece" + (GameUtil.random.nextInt(4) + 1))));
                break;

            case pinkRandomCandy:
                piece.setDrawable(new TextureRegionDrawable(Resource.getGameRegion(
                        "pinkRp" + (GameUtil.random.nextInt(4) + 1))));
                break;
            case stone:
                Stone stone = (Stone) block;
                // A stone with life 2 or less builds its name from the life and then the variant,
                // so life 2 with a roll of 3 gives "stone24". Stones with more life use the cream
                // piece textures.
                if (stone.getLife() <= 2) {
                    piece.setDrawable(new TextureRegionDrawable(Resource.getGameRegion(
                            "stone" + ((Stone) block).getLife()
                                    + (GameUtil.random.nextInt(5) + 1))));
                } else {
                    piece.setDrawable(new TextureRegionDrawable(Resource.getGameRegion(
                            "creamp" + (GameUtil.random.nextInt(5) + 1))));
                }
                break;
            case chock:
            case doubleChock:
                piece.setDrawable(new TextureRegionDrawable(Resource.getGameRegion(
                        "chockp" + (GameUtil.random.nextInt(5) + 1))));
                break;
            case pudding:
                piece.setDrawable(new TextureRegionDrawable(Resource.getGameRegion(
                        "puddingp" + (GameUtil.random.nextInt(5) + 1))));
                break;
            case redNut:
            case blueNut:
            case greenNut:
            case yellowNut:
            case pinkNut:
                piece.setDrawable(new TextureRegionDrawable(Resource.getGameRegion(
                        "nutp" + (GameUtil.random.nextInt(5) + 1))));
                break;
            case color:
                piece.setDrawable(new TextureRegionDrawable(Resource.getGameRegion(
                        "colorp" + (GameUtil.random.nextInt(5) + 1))));
                break;
            case puddingMachine:
                piece.setDrawable(new TextureRegionDrawable(Resource.getGameRegion(
                        "machinep" + (GameUtil.random.nextInt(4) + 1))));
                break;
            case allTrap:
            case blueTrap:
            case redTrap:
            case yellowTrap:
            case greenTrap:
            case pinkTrap:
                piece.setDrawable(new TextureRegionDrawable(Resource.getGameRegion(
                        "trapp" + (GameUtil.random.nextInt(4) + 1))));
                break;
            case donet:
                piece.setDrawable(new TextureRegionDrawable(Resource.getGameRegion(
                        "donetp" + (GameUtil.random.nextInt(5) + 1))));
            default:
                break;
        }


        // x lands between the block's x - 5 and x + 39, and y between the block's y and y + 64.
        // The size comes from the drawable, which reset() needs to place the origin.
        piece.setBounds(block.getX() - 5 + GameUtil.random.nextInt(45)
                , block.getY() + GameUtil.random.nextInt(65)
                , piece.getDrawable().getMinWidth(), piece.getDrawable().getMinHeight());

        // Called after setBounds so the rotation origin is the centre of the new size.
        piece.reset();

        return piece;
    }

    @Override
    public void reset() {
        // Rotation starts between 0 and 359 degrees, spin is 500 to 899 degrees per second and
        // drift is -50 to 49 per second. The vertical speed starts at zero, so every piece simply
        // drops.
        setOrigin(getWidth() / 2, getHeight() / 2);
        setRotation(GameUtil.random.nextInt(360));
        rotateSpeed = GameUtil.random.nextInt(400) + 500;
        horizontalSpeed = GameUtil.random.nextInt(100) - 50;
        verticalSpeed = 0f;
        // Gravity is one of four levels picked with equal chance, so pieces from one burst fall at
        // different rates.
        int rs = GameUtil.random.nextInt(4);
        if (rs == 0) {
            changeSpeed = 1300f;
        } else if (rs == 1) {
            changeSpeed = 1700f;
        } else if (rs == 2){
            changeSpeed = 2100f;
        } else {
            changeSpeed = 2500f;
        }
        shot = false;
        stay = false;
        waitTime = 0f;
        // nextInt(1) always returns 0, so shotTime is always 1. The shot speeds are -100 to 99
        // sideways and 40 to 79 upward.
        shotTime = GameUtil.random.nextInt(1) + 1;
        shotHorizontalSpeed = GameUtil.random.nextInt(200) - 100;
        shotVerticalSpeed = GameUtil.random.nextInt(40) + 40;
    }
}
