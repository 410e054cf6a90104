/*
 * Rocks the stage camera about the z axis for a fixed number of frames, then turns it back by
 * whatever angle is left. init must supply the stage before the first act, because act uses the
 * camera without a null check.
 */
package com.torvivio.doodle.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class StageShakeAction extends Action {

    /**
     * Counts act calls, not seconds, so the shake lasts 12 frames at any frame rate.
     */
    private int time = 12;
    private float rotation = 0.0f;
    private boolean dir;
    private float rSpeed = 0.5f;
    private Stage stage;

    public void init(Stage stage) {
        this.stage = stage;
    }

    /**
     * Starting with dir false, rotation goes -0.5, -1, -0.5, 0, 0.5, 1 and back down, and it
     * reaches 0 on the twelfth call.
     */
    public boolean act(float delta) {
        boolean isEnd = false;
        if (dir) {
            rotation += rSpeed;
            stage.getCamera().rotate(rSpeed, 0, 0, 1);
            if (rotation >= 1.0f) {
                dir = false;
            }
        } else {
            rotation -= rSpeed;
            stage.getCamera().rotate(-rSpeed, 0, 0, 1);
            if (rotation <= -1.0f) {
                dir = true;
            }
        }
        time--;
        if (time == 0) {
            isEnd = end();
        }
        return isEnd;
    }

    public boolean end() {
        if (stage != null) {
            stage.getCamera().rotate(-rotation, 0, 0, 1);
        }
        rotation = 0;
        return true;
    }

    public void reset() {
        super.reset();
        time = 12;
        rSpeed = 0.5f;
        dir = false;
    }
}
