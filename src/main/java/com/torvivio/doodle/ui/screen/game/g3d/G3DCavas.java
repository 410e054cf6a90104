/*
 * Sets up a perspective camera centred on (185, 330) from 600 units away, with near 0.1 and far
 * 1300. It binds the camera to the static DecalBatch that all decal drawing shares.
 */
package com.torvivio.doodle.ui.screen.game.g3d;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.decals.CameraGroupStrategy;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;

/**
 * 3D图像的画布，设置透视相机与DecalBatch
 */
public class G3DCavas {
    public static DecalBatch decalBatch = new DecalBatch();
    private PerspectiveCamera camera;

    public G3DCavas() {
        camera = new PerspectiveCamera(67, 480, 800);
        int cx, cy;
        cx = 185;
        cy = 330;
        camera.position.set(cx, cy, 600);
        camera.lookAt(cx, cy, 0);
        camera.near = 0.1f;
        camera.far = 1300;
        camera.update();
        // Each new instance replaces the strategy on the one shared batch.
        decalBatch.setGroupStrategy(new CameraGroupStrategy(camera));
    }

    public void draw() {
    }

    public PerspectiveCamera getCamera() {
        return camera;
    }
}
