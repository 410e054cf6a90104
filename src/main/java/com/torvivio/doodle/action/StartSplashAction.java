/*
 * Sets the map's splash flag and turns one randomly chosen block into a splash block for each step
 * the player has left. It then schedules a SplashAction on the map once every staggered splash has
 * had time to play.
 */
package com.torvivio.doodle.action;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.Row;

public class StartSplashAction extends RunnableAction {

    private GameMap gameMap;

    public StartSplashAction(GameMap gameMap) {
        this.gameMap = gameMap;
    }

    @Override
    public void run() {
        gameMap.splash = true;
        Array<Row> rows = gameMap.getRows();

        int stepLeft = gameMap.getTarget().getStepLeft();

        if (stepLeft > 0) {
            // Each pick is retried until a cell's block accepts the change, and every accepted
            // block starts 0.3 s after the one before it.
            for (int i = 0; i < stepLeft; i++) {
                boolean find = false;
                while (!find) {
                    //随机定位要爆炸的方块
                    int rowNo = gameMap.logicBottomRowNo + GameUtil.random.nextInt(gameMap.logicTopRowNo - gameMap.logicBottomRowNo + 1);
                    int colNo = gameMap.logicLeftColNo + GameUtil.random.nextInt(gameMap.logicRightColNo - gameMap.logicLeftColNo + 1);
                    Col col = rows.get(rowNo).getCols().get(colNo);
                    if (col.getBlock() != null) {
                        find = col.getBlock().changeToSplash(i * 0.3f);
                    }
                }
            }
        }

        //延迟执行消除
        gameMap.addAction(Actions.delay(1.25f + stepLeft * 0.3f, new SplashAction(gameMap)));
    }
}
