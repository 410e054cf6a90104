/*
 * Colored candies recycled through libGDX Pools, with one pool per concrete subclass. getInstance
 * obtains an instance and resets its state. remove detaches a candy from its parent and frees it
 * back to its class's pool, and freeAll sends every SweetCandy on a map through remove. eliminate
 * adds crash pieces and a break sound before the base elimination. disposeAll clears the five
 * candy pools plus the LightEffect and ColorEffect pools.
 */
package com.torvivio.doodle.ui.screen.block.base;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.SnapshotArray;
import com.torvivio.doodle.comman.SoundResource;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.BlueCandy;
import com.torvivio.doodle.ui.screen.block.GreenCandy;
import com.torvivio.doodle.ui.screen.block.PinkCandy;
import com.torvivio.doodle.ui.screen.block.RedCandy;
import com.torvivio.doodle.ui.screen.block.YellowCandy;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.other.LightEffect;
import com.torvivio.doodle.ui.screen.game.widget.ColorEffect;

/**
 * 彩色糖果父类
 *
 */
public abstract class SweetCandy extends Block {

    /**
     * 有参构造函数
     *
     * @param blockRegion 糖果图片
     * @param blockType   糖果类型
     */
    public SweetCandy(TextureRegion blockRegion, BlockType blockType) {
        super(blockRegion, blockType);
    }

    /**
     * 消除彩色糖果时，添加碎片特效并播放音效
     */
    @Override
    public void eliminate() {
        GameUtil.addCrashPiece(this);
        SoundResource.playBreak();
        super.eliminate();
    }

    /**
     * 绘制预消除特效
     */
    @Override
    public void drawSimplePreSpecial(SpriteBatch batch, float parentAlpha) {
        if (preSpecial || preColor) {
            // Drawn 77 pixels above the block (2 + 75) and rotated about the region's centre by
            // selectedLightTime * 30 degrees, so selectedLightTime 0.5 turns it 15 degrees.
            batch.draw(preSpecialRegion, getX(), getY() + 2 + 75, preSpecialRegion.getRegionWidth() / 2,
                    preSpecialRegion.getRegionHeight() / 2, preSpecialRegion.getRegionWidth(),
                    preSpecialRegion.getRegionHeight(), 1, 1, selectedLightTime * 30);
        }
    }

    /**
     * 获取糖果实例
     *
     * @param   clazz   SweetCandy实现类
     * @return  实例化糖果
     */
    public static <T extends SweetCandy> T getInstance(Class<T> clazz) {
        Pool<T> pool = Pools.get(clazz);
        final T candy = pool.obtain();
        //如果池中获取的糖果已在地图中，重新从池中获取
        if (candy.hasParent()) {
            // A pooled candy still attached to a parent is skipped by obtaining again, and this
            // recursion stops at the first parentless instance. When the pool is empty,
            // Pool.obtain creates a new one.
            return getInstance(clazz);
        } else {
            // A reused candy can carry alpha, scale, selection, column, position and queued
            // actions from its previous use, so all of these are put back to defaults.
            candy.beforeSet = false;
            candy.getColor().a = 1f;
            candy.setScale(1f);
            candy.selected = false;
            //重新添加当前类监听器
            candy.addListener(candy.listener);
            candy.setCol(null);
            candy.setPosition(0, 0);
            candy.clearActions();
            candy.sequenceAction.reset();
            return candy;
        }
    }

    /**
     * 移除地图并进入对象池
     */
    @Override
    public boolean remove() {
        boolean rvl = super.remove();
        // Only a candy that actually had a parent goes back to the pool, so a second remove on the
        // same candy does not free it twice.
        if (rvl) {
            Pool pool = Pools.get(this.getClass());
            pool.free(this);
        }
        return rvl;
    }

    /**
     * 清空对象池
     */
    public static void disposeAll() {
        Pools.get(RedCandy.class).clear();
        Pools.get(YellowCandy.class).clear();
        Pools.get(BlueCandy.class).clear();
        Pools.get(GreenCandy.class).clear();
        Pools.get(PinkCandy.class).clear();
        Pools.get(LightEffect.class).clear();
        Pools.get(ColorEffect.class).clear();
    }

    /**
     * 清空地图上彩色糖果至对象池
     *
     * @param   gameMap 游戏层
     */
    public static void freeAll(GameMap gameMap) {
        if (gameMap != null) {
            SnapshotArray<Actor> children = gameMap.getChildren();
            if (children != null) {
                // Walks backwards because each remove() takes a child out of this array; walking
                // forwards would skip the element that shifts into the removed slot.
                for (int i = children.size - 1; i >= 0; i--) {
                    Actor actor = children.get(i);
                    if (actor != null && actor instanceof SweetCandy) {
                        actor.remove();
                    }
                }
            }
        }
    }
}
