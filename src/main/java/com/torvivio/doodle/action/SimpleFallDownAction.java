package com.torvivio.doodle.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.ui.screen.game.GameMap;

/**
 * One-frame action that runs GameUtil.simpleFallDown on its map and then finishes.
 */
public class SimpleFallDownAction extends Action {
    private GameMap gameMap;

    public SimpleFallDownAction(GameMap gameMap) {
        this.gameMap = gameMap;
    }

    @Override
    public boolean act(float delta) {
        GameUtil.simpleFallDown(gameMap);
        return true;
    }

}
