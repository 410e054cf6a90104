/*
 * Lazily compiles and caches six shader programs loaded from internal data/shader files, one
 * static field per program. Each getter builds its program on first use, checks compilation
 * through judgeShader and returns the same instance until dispose() releases all of them and
 * resets the fields. After that, the next getter call compiles a fresh program. Compilation
 * therefore needs a live GL context at the time of the first get.
 */
package com.torvivio.doodle.comman.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class ShaderUtil {

    private static ShaderProgram blurShader;
    private static ShaderProgram grayShader;
    private static ShaderProgram allDarkShader;
    private static ShaderProgram darkShader;
    private static ShaderProgram specialBlockShader;
    private static ShaderProgram lifeBarBorderShader;

    public static boolean allDark;

    /**
     * Disposes only the programs that were actually created, then nulls every field so no getter
     * hands out a disposed program.
     */
    public static void dispose(){
        for (ShaderProgram shader : new ShaderProgram[] {blurShader, grayShader, allDarkShader, darkShader, specialBlockShader, lifeBarBorderShader}) {
            if (shader != null) shader.dispose();
        }
        blurShader = null;
        grayShader = null;
        allDarkShader = null;
        darkShader = null;
        specialBlockShader = null;
        lifeBarBorderShader = null;
    }

    /**
     * Throws IllegalArgumentException carrying the shader log when compilation failed; each getter
     * calls it right after constructing its program.
     */
    private static void judgeShader(ShaderProgram shader) {
        if (!shader.isCompiled()) {
            throw new IllegalArgumentException("couldn't compile shader: "
                    + shader.getLog());
        }
    }

    /**
     * The .vert and .frag pair share a base name and must both be present under data/shader in
     * internal storage.
     */
    public static ShaderProgram getLifeBarBorderShader() {
        if (lifeBarBorderShader == null) {
            lifeBarBorderShader = new ShaderProgram(
                    Gdx.files.internal("data/shader/lifeBarBorder.vert"),
                    Gdx.files.internal("data/shader/lifeBarBorder.frag"));
            judgeShader(lifeBarBorderShader);
        }
        return lifeBarBorderShader;
    }

    public static ShaderProgram getBlurShader() {
        if (blurShader == null) {
            blurShader = new ShaderProgram(
                    Gdx.files.internal("data/shader/blur.vert"),
                    Gdx.files.internal("data/shader/blur.frag"));
            judgeShader(blurShader);
        }
        return blurShader;
    }

    public static ShaderProgram getDarkShader() {
        if (darkShader == null) {
            darkShader = new ShaderProgram(
                    Gdx.files.internal("data/shader/dark.vert"),
                    Gdx.files.internal("data/shader/dark.frag"));
            judgeShader(darkShader);
        }
        return darkShader;
    }

    public static ShaderProgram getAllDarkShader() {
        if (allDarkShader == null) {
            allDarkShader = new ShaderProgram(
                    Gdx.files.internal("data/shader/alldark.vert"),
                    Gdx.files.internal("data/shader/alldark.frag"));
            judgeShader(allDarkShader);
        }
        return allDarkShader;
    }

    public static ShaderProgram getSpecialBlockShader() {
        if (specialBlockShader == null) {
            specialBlockShader = new ShaderProgram(
                    Gdx.files.internal("data/shader/specialBlock.vert"),
                    Gdx.files.internal("data/shader/specialBlock.frag"));
            judgeShader(specialBlockShader);
        }
        return specialBlockShader;
    }

    public static ShaderProgram getGrayShader() {
        if (grayShader == null) {
            grayShader = new ShaderProgram(
                    Gdx.files.internal("data/shader/gray.vert"),
                    Gdx.files.internal("data/shader/gray.frag"));
            judgeShader(grayShader);
        }
        return grayShader;
    }

}
