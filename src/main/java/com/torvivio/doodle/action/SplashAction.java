/*
 * RunnableAction that picks the first block with a negative type value in the map's logical
 * bounds. It pushes that block onto GameUtil.selectedBlocks and clears it with clearSelect, one
 * block per run. When none remain, it calls finshSplash. Unlike EliminateAction, it ignores color
 * blocks and leaves the step count alone.
 */
package com.torvivio.doodle.action;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.Row;

public class SplashAction extends RunnableAction {

    private GameMap gameMap;

    public SplashAction(GameMap gameMap) {
        this.gameMap = gameMap;
    }

    @Override
    public void run() {
        Array<Row> rows = gameMap.getRows();
        // Rows run bottom to top and columns left to right, so the lowest, leftmost negative-type
        // block is chosen first.
        for (int i = gameMap.logicBottomRowNo; i <= gameMap.logicTopRowNo; i++) {
            Row row = rows.get(i);
            Array<Col> cols = row.getCols();
            for (int j = gameMap.logicLeftColNo; j <= gameMap.logicRightColNo; j++) {
                Block block = cols.get(j).getBlock();
                if (block != null && block.getBlockType().getValue() < 0) {
                    GameUtil.selectedBlocks.push(block);
                    GameUtil.clearSelect(gameMap, true);
                    return;
                }
            }
        }
        // Reached only when the whole scan finds no block with a negative type value.
        gameMap.finshSplash();
    }

}
