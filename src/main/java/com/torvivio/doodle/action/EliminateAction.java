/*
 * RunnableAction run once a round's eliminations are processed on a GameMap. While stepLeft is
 * below 1000, it selects the first block in the logical area whose type value is negative or whose
 * type is color. It gives back one step, clears that block and stops for this call. When no such
 * block is left and steps remain (and the target is not scoreTime), it plays a "blast" banner and
 * a sound. It then queues StartSplashAction for 2.1 s later. In every other case it calls
 * finshSplash on the map.
 */
package com.torvivio.doodle.action;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.SoundResource;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.domain.TargetType;
import com.torvivio.doodle.ui.screen.GameScreen;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.Row;
import com.torvivio.doodle.ui.screen.game.widget.ModelImage;

public class EliminateAction extends RunnableAction {

    private GameMap gameMap;

    public EliminateAction(GameMap gameMap) {
        this.gameMap = gameMap;
    }

    @Override
    public void run() {
        Array<Row> rows = gameMap.getRows();
        gameMap.eliminate = true;
        if (gameMap.getTarget().getStepLeft() < 1000) {
            // Scans rows from bottom to top and columns from left to right within the logical
            // bounds, so the lowest, leftmost match is taken first.
            for (int i = gameMap.logicBottomRowNo; i <= gameMap.logicTopRowNo; i++) {
                Row row = rows.get(i);
                Array<Col> cols = row.getCols();
                for (int j = gameMap.logicLeftColNo; j <= gameMap.logicRightColNo; j++) {
                    Block block = cols.get(j).getBlock();
                    if (block != null && (block.getBlockType().getValue() < 0 || block.getBlockType() == BlockType.color)) {
                        GameUtil.selectedBlocks.push(block);
                        // The step counter is raised by one before clearSelect is called with
                        // true.
                        gameMap.getTarget().setStepLeft(gameMap.getTarget().getStepLeft() + 1);
                        GameUtil.clearSelect(gameMap, true);
                        return;
                    }
                }
            }
        }
        // A stepLeft of 0, or of 1000 or more, skips the banner. So does a scoreTime target; all
        // of these go straight to finshSplash.
        if (gameMap.getTarget().getStepLeft() > 0 && gameMap.getTarget().getStepLeft() < 1000 && gameMap.getTarget().getType() != TargetType.scoreTime) {
            GameScreen gameScreen = gameMap.getGameScreen();
            final ModelImage splashImg = new ModelImage(Resource.getTopRegion("blast"));
            // Centred horizontally on a 480-wide stage and started at y = 800, fully transparent.
            splashImg.setPosition((480 - splashImg.getWidth()) / 2, 800);
            splashImg.getColor().a = 0;
            gameScreen.getStage().getRoot().addActorBefore(gameScreen.getDrawer(), splashImg);
            // Timeline: a 0.3 s delay, then a 0.6 s fade-in while moving to y = 390, then a 0.6 s
            // drift to 370, then a 0.4 s fall below the screen while fading out. The image is
            // removed at 1.9 s.
            splashImg.addAction(Actions.delay(0.3f, Actions.sequence(Actions.parallel(Actions.fadeIn(0.3f), Actions.moveTo(splashImg.getX(), 390, 0.6f, Interpolation.circleOut)), Actions.moveTo(splashImg.getX(), 370, 0.6f), Actions.parallel(Actions.moveTo(splashImg.getX(), -splashImg.getHeight(), 0.4f, Interpolation.exp5In), Actions.fadeOut(0.4f))
                    , Actions.removeActor())));
            gameScreen.splashImg = splashImg;
            gameMap.addAction(Actions.delay(0.6f, Actions.run(new Runnable() {
                                    
                @Override
                public void run() {
                    SoundResource.playPopTime();
                }
            })));
            gameMap.eliminate = false;
            gameMap.splash = true;
            // 2.1 s is later than the banner's 1.9 s lifetime, so StartSplashAction runs after the
            // image is gone.
            gameMap.addAction(Actions.delay(2.1f, new StartSplashAction(gameMap)));
        } else {
            gameMap.finshSplash();
        }
    }

}
