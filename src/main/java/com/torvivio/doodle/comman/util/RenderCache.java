package com.torvivio.doodle.comman.util;

import com.badlogic.gdx.graphics.g2d.SpriteCache;

/**
 * The cache that draws the static backgrounds of the game and level-select screens.
 */
public class RenderCache extends SpriteCache {
}
