/*
 * Scene2d action that calls GameUtil.endRound on a GameMap at its first act and finishes at once.
 * end() reuses one static instance and overwrites its map on every call, so all callers share the
 * most recent map.
 */
package com.torvivio.doodle.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.ui.screen.game.GameMap;

public class EndRoundAction extends Action {
    private GameMap gameMap;

    private EndRoundAction(GameMap gameMap) {
        this.gameMap = gameMap;
    }

    private static EndRoundAction action;

    public static EndRoundAction end(GameMap gameMap) {
        if (action == null) {
            action = new EndRoundAction(gameMap);
        } else {
            action.gameMap = gameMap;
        }
        return action;
    }

    @Override
    public boolean act(float delta) {
        GameUtil.endRound(gameMap);
        return true;
    }

}
