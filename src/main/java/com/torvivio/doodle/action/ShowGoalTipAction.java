/*
 * One-frame action that adds a GoalTip to the given parent group and then calls show on it. The
 * tip is already in the group when show runs.
 */
package com.torvivio.doodle.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.torvivio.doodle.ui.screen.game.widget.GoalTip;

public class ShowGoalTipAction extends Action {
    
    private Group parent;
    private GoalTip toAdd;

    public ShowGoalTipAction(Group parent, GoalTip  toAdd) {
        this.parent = parent;
        this.toAdd = toAdd;
    }

    @Override
    public boolean act(float delta) {
        parent.addActor(toAdd);
        toAdd.show();
        return true;
    }

}
