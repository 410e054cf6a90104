/*
 * A trap candy that uses the "color" image and holds a newly made ColorBlock, built with the given
 * life and moveable flag.
 */
package com.torvivio.doodle.ui.screen.block;

import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.ui.screen.block.base.TrapCandy;

public class AllTrapCandy extends TrapCandy {
    public static boolean over = false;

    public AllTrapCandy(int life, boolean moveable) {
        super(Resource.getGameRegion("color"), BlockType.allTrap, life, moveable);
        containBlock = new ColorBlock();
    }
}
