/*
 * Group whose act first removes any null entries from its child list, matching by identity, and
 * then runs the normal Group act on the remaining children.
 */
package com.torvivio.doodle.ui.screen.game.other;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.SnapshotArray;

public class SecurityGroup extends Group {

    @Override
    public void act(float delta) {
        SnapshotArray<Actor> cs = getChildren();
        for (Actor actor : cs) {
            if (actor == null)
                cs.removeValue(actor, true);
        }
        super.act(delta);
    }
}
