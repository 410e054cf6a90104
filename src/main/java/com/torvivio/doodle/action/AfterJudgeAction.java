/*
 * Scene2d action that calls GameUtil.afterJudge on a GameMap at its first act and reports itself
 * finished at once. after() always returns the same static instance, re-pointed at the map from
 * the latest call. Every holder of the action therefore shares whichever map was passed last.
 */
package com.torvivio.doodle.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.ui.screen.game.GameMap;

public class AfterJudgeAction extends Action {
    private GameMap gameMap;

    private AfterJudgeAction(GameMap gameMap) {
        this.gameMap = gameMap;
    }

    @Override
    public boolean act(float delta) {
        GameUtil.afterJudge(gameMap);
        return true;
    }

    private static AfterJudgeAction action;

    public static AfterJudgeAction after(GameMap gameMap) {
        if (action == null) {
            action = new AfterJudgeAction(gameMap);
        } else {
            action.gameMap     = gameMap;
        }
        return action;
    }
}
