/*
 * A nut shell around a contained block: while life is above zero, the nut draws that block beneath
 * itself and pins it to its own position each frame. The first hit from a given selection source
 * releases the block into the same column, registers it in GameUtil.genBlocks and shrinks the nut
 * away. If chargeSpecial is set, that hit also runs an EliminateUtil pattern chosen by blockType
 * and specialLevel, and preGrid previews with the same mapping.
 */
package com.torvivio.doodle.ui.screen.block;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.EliminateUtil;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.comman.util.PreGridUtil;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.domain.Bright;
import com.torvivio.doodle.ui.screen.block.base.Block;

public class Nut extends Block {

  /**
   * Holds the top of GameUtil.selectedBlocks when the last hit was taken; end() compares against
   * it so that one selection source damages the nut only once.
   */
  protected Block hurtOriginBlock;
  // 体力
  protected int life = 1;
  // 包含的糖果
  protected Block containBlock;

  public Nut(Block containBlock, BlockType blockType) {
    super(Resource.getGameRegion("nut"), blockType);
    this.containBlock = containBlock;
    eliminateScore = 100;
  }

  @Override
  public void draw(SpriteBatch batch, float parentAlpha) {
    // On a bright column, unless everything is forced dark, the shader is cleared so the nut and
    // its content draw with the batch's default shader.
    if(col != null && col.getBright() == Bright.bright && !ShaderUtil.allDark) {
      batch.setShader(null);
    }
    // Drawing the contained block first puts it under the nut. It is skipped while this nut is in
    // selectedBlocks, and once life has reached zero.
    if(!GameUtil.selectedBlocks.contains(this) && life > 0) {
      containBlock.draw(batch, parentAlpha);
    }
    super.draw(batch, parentAlpha);
  }

  @Override
  public void drawSelectedCandy(SpriteBatch batch) {
    if(chargeSpecial) {
      // Each colored nut draws its arrow at its own angle and offset. Pink draws two arrows, at 0
      // and 90 degrees, and other types draw none.
      switch (blockType) {
        case redNut:
          batch.draw(arrow, getX() - 11, getY() + 12 + 75, getOriginX(), getOriginY(), arrow.getRegionWidth(), arrow.getRegionHeight(), distance / 45 + .85f, getScaleY(), 0);
          break;
        case yellowNut:
          batch.draw(arrow, getX() - 9, getY() - 10 + 75, getOriginX(), getOriginY(), arrow.getRegionWidth(), arrow.getRegionHeight(), distance / 45 + .85f, getScaleY(), 90);
          break;
        case blueNut:
          batch.draw(arrow, getX() - 16, getY() + 1 + 75, getOriginX(), getOriginY(), arrow.getRegionWidth(), arrow.getRegionHeight(), distance / 45 + .95f, getScaleY(), 45);
          break;
        case greenNut:
          batch.draw(arrow, getX() - 2, getY() + 17 + 75, getOriginX(), getOriginY(), arrow.getRegionWidth(), arrow.getRegionHeight(), distance / 45 + 1.2f, getScaleY(), -45);
          break;
        case pinkNut:
          batch.draw(arrow, getX() - 11, getY() + 12 + 75, getOriginX(), getOriginY(), arrow.getRegionWidth(), arrow.getRegionHeight(), distance / 45 + .85f, getScaleY(), 0);
          batch.draw(arrow, getX() - 9, getY() - 10 + 75, getOriginX(), getOriginY(), arrow.getRegionWidth(), arrow.getRegionHeight(), distance / 45 + .85f, getScaleY(), 90);
          break;
          default:break;
      }
    }
    if(life > 0) {
      containBlock.drawSelectedCandy(batch);
    }
    // The nut region goes on top, 75 units above the actor position, with the actor's full scale
    // and rotation.
    batch.draw(blockRegion, getX(), getY() + 75, getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
  }

  @Override
  public void act(float delta) {
    super.act(delta);
    // The contained block follows the nut only while life remains. When the nut is not selected,
    // the block sits 75 units above it; when selected, the block shares the nut's own position.
    if(life > 0) {
      if(!GameUtil.selectedBlocks.contains(this)) {
        containBlock.setPosition(getX(), getY() + 75);
      } else {
        containBlock.setPosition(getX(), getY());
      }
    }
  }

  @Override
  public void eliminate() {
    end();
  }

  private void end() {
    // Repeated eliminate calls while the same block is at the top of selectedBlocks are ignored. A
    // null hurtOriginBlock means no hit yet, so the first call always proceeds.
    if(hurtOriginBlock == null || hurtOriginBlock != GameUtil.selectedBlocks.peek()) {
      GameUtil.addCrashPiece(this);
      // Life starts at 1, so one hit brings it to 0, after which draw and act stop handling the
      // contained block.
      life --;
      hurtOriginBlock = GameUtil.selectedBlocks.peek();
      score();
      col.clearBlock();
      // The contained block takes over the column: it is placed at the column's x and the row's y,
      // queued in genBlocks, bound to the column, and inserted just before the nut so it draws
      // beneath the shrinking nut.
      containBlock.setPosition(col.getX(), col.getRow().getY());
      GameUtil.genBlocks.add(containBlock);
      containBlock.setCol(col);
      col.getGameMap().addActorBefore(this, containBlock);
      // The nut scales to zero over 0.2 seconds, then is removed from its parent.
      addAction(Actions.sequence(Actions.scaleTo(0, 0, .2f), Actions.removeActor()));
      if(chargeSpecial) {
        switch (blockType) {
          case redNut:
            if(specialLevel <= 1) {
              EliminateUtil.red(this);
            } else if(specialLevel == 2) {
              EliminateUtil.cross(this);
            } else if(specialLevel == 3) {
              EliminateUtil.crossPlus(this);
            } else {
              EliminateUtil.rice(this);
            }
            break;
          case yellowNut:
            if(specialLevel <= 1) {
              EliminateUtil.yellow(this);
            } else if(specialLevel == 2) {
              EliminateUtil.cross(this);
            } else if(specialLevel == 3) {
              EliminateUtil.crossPlus(this);
            } else {
              EliminateUtil.rice(this);
            }
            break;
          case blueNut:
            if(specialLevel <= 1) {
              EliminateUtil.blue(this);
            } else if(specialLevel == 2) {
              EliminateUtil.overlap(this);
            } else if(specialLevel == 3) {
              EliminateUtil.overlapPlus(this);
            } else {
              EliminateUtil.rice(this);
            }
            break;
          case greenNut:
            if(specialLevel <= 1) {
              EliminateUtil.green(this);
            } else if(specialLevel == 2) {
              EliminateUtil.overlap(this);
            } else if(specialLevel == 3) {
              EliminateUtil.overlapPlus(this);
            } else {
              EliminateUtil.rice(this);
            }
            break;
          // Pink has only three tiers, so level 3 and above all use rice.
          case pinkNut:
            if(specialLevel <= 1) {
              EliminateUtil.cross(this);
            } else if(specialLevel == 2) {
              EliminateUtil.crossPlus(this);
            } else {
              EliminateUtil.rice(this);
            }
            break;
            default:break;
        }
      }
    }
  }

  @Override
  public void preGrid() {
    // Uses the same type-to-pattern and tier mapping as end(), applied to the column rather than
    // to this block.
    switch (blockType) {
      case redNut:
        if(specialLevel <= 1) {
          PreGridUtil.red(col);
        } else if(specialLevel == 2) {
          PreGridUtil.cross(col);
        } else if(specialLevel == 3) {
          PreGridUtil.crossPlus(col);
        } else {
          PreGridUtil.rice(col);
        }
        break;
      case yellowNut:
        if(specialLevel <= 1) {
          PreGridUtil.yellow(col);
        } else if(specialLevel == 2) {
          PreGridUtil.cross(col);
        } else if(specialLevel == 3) {
          PreGridUtil.crossPlus(col);
        } else {
          PreGridUtil.rice(col);
        }
        break;
      case blueNut:
        if(specialLevel <= 1) {
          PreGridUtil.blue(col);
        } else if(specialLevel == 2) {
          PreGridUtil.overlap(col);
        } else if(specialLevel == 3) {
          PreGridUtil.overlapPlus(col);
        } else {
          PreGridUtil.rice(col);
        }
        break;
      case greenNut:
        if(specialLevel <= 1) {
          PreGridUtil.green(col);
        } else if(specialLevel == 2) {
          PreGridUtil.overlap(col);
        } else if(specialLevel == 3) {
          PreGridUtil.overlapPlus(col);
        } else {
          PreGridUtil.rice(col);
        }
        break;
      case pinkNut:
        if(specialLevel <= 1) {
          PreGridUtil.cross(col);
        } else if(specialLevel == 2) {
          PreGridUtil.crossPlus(col);
        } else {
          PreGridUtil.rice(col);
        }
        break;
      default:break;
    }
  }

}
