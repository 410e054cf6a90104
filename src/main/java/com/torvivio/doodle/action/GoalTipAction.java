/*
 * Finishes a goal tip in a single act call. It removes the tip actor, unlocks the map's listener,
 * calls handleStudy, clears Comman.TIP_IN_USE and completes.
 */
package com.torvivio.doodle.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.ui.screen.game.GameMap;

public class GoalTipAction extends Action {
    private GameMap gameMap;

    public GoalTipAction(GameMap gototip) {
        this.gameMap = gototip;
    }

    @Override
    public boolean act(float delta) {
        actor.remove();
        gameMap.getListener().unlock();
        gameMap.handleStudy();
        Comman.TIP_IN_USE = false;
        return true;
    }

}
