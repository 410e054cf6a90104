/*
 * An immovable, unselectable cover that holds another block, keeps that block 75 units above
 * itself and draws it underneath. Eliminate and hurt both go through end. On the first handling,
 * end spends the cover's life, scores it, hands the column to the contained block and animates the
 * cover away. After that, the contained block is no longer positioned or drawn by the cover.
 */
package com.torvivio.doodle.ui.screen.block;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.domain.Bright;
import com.torvivio.doodle.ui.screen.block.base.Block;

public class Chock extends Block {
    /**
     * At 1 the cover positions and draws its block; end drops it to 0.
     */
    protected int life = 1;
    protected Block containBlock;

    public Chock(TextureRegion blockRegion, BlockType blockType, Block containBlock) {
        super(blockRegion, blockType);
        this.containBlock = containBlock;
    }

    public Chock(Block containBlock) {
        this(Resource.getGameRegion("chock"), BlockType.chock, containBlock);
        // Only covers built through this constructor score 100.
        eliminateScore = 100;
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
    public void act(float delta) {
        super.act(delta);
        if (life > 0 && containBlock != null) {
            containBlock.setPosition(getX(), getY() + 75);
        }
    }

    @Override
    public void eliminate() {
        end();
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Clears the batch shader when the column is bright.
        if (col != null && col.getBright() == Bright.bright)
            batch.setShader(null);
        // The contained block is drawn first so the cover image lands on top of it.
        if (life > 0 && containBlock != null)
            containBlock.draw(batch, parentAlpha);
        super.draw(batch, parentAlpha);
    }

    private void end() {
        // containBlock must not be null here, because it is added and repositioned
        // unconditionally.
        if (firstHandle()) {
            GameUtil.addCrashPiece(this);
            life--;
            score();
            col.clearBlock();
            // The order matters: the column is cleared first, then the block is queued in
            // genBlocks, attached to the column, moved to the column and row position, and
            // inserted just before this actor so it draws beneath the fading cover.
            GameUtil.genBlocks.add(containBlock);
            containBlock.setCol(col);
            containBlock.setPosition(col.getX(), col.getRow().getY());
            col.getGameMap().addActorBefore(this, containBlock);
            // The cover shrinks and fades together over 0.2 seconds, then removes itself from the
            // stage.
            addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0f, 0f, 0.2f), Actions.fadeOut(0.2f)),
                    Actions.removeActor()));
        }
    }


    public void setContainBlock(Block containBlock) {
        this.containBlock = containBlock;
    }

    @Override
    public void hurt() {
        // Damage takes the same single-use path as elimination.
        end();
    }
}
