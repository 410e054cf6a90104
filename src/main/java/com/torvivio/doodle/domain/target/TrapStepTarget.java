/*
 * Level goal won when no TrapCandy block remains inside the map's logical rows and columns, and
 * lost when no moves remain. reachTarget and getGoalMessage scan the same area. getGoalMessage
 * caches its trap count in goalMsg, and every reachTarget call marks that cache stale so that the
 * next message is recounted.
 */
package com.torvivio.doodle.domain.target;

import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.domain.TargetType;
import com.torvivio.doodle.ui.screen.block.base.TrapCandy;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.Row;

public class TrapStepTarget extends Target {

    /**
     * True when goalMsg must be recounted; it starts true so that the first getGoalMessage scans
     * the board.
     */
    private boolean dirty;
    private String goalMsg;

    public TrapStepTarget(GameMap gameMap) {
        super(gameMap);
        dirty = true;
        type = TargetType.trapStep;
    }

    @Override
    public boolean reachTarget() {
        dirty = true;
        Array<Row> rows = gameMap.getRows();
        // Both bounds are inclusive, covering logicBottomRowNo through logicTopRowNo and
        // logicLeftColNo through logicRightColNo.
        for (int rowNo = gameMap.logicBottomRowNo; rowNo <=gameMap.logicTopRowNo; rowNo++) {
            Row row = rows.get(rowNo);
            Array<Col> cols = row.getCols();
            for (int colNo = gameMap.logicLeftColNo; colNo <= gameMap.logicRightColNo; colNo++) {
                Col col = cols.get(colNo);
                if (col.getBlock() != null && (col.getBlock() instanceof TrapCandy)) {
                    // Stops at the first trap found; the goal holds only if the whole area has
                    // none.
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public boolean reachDefeat() {
        return stepLeft == 0;
    }

    @Override
    public String getMessage() {
        return null;
    }

    @Override
    public String getLimitMessage() {
        return String.valueOf(stepLeft);
    }

    @Override
    public String getGoalMessage() {
        // The count is reused until reachTarget runs again, so a board change shows in this text
        // only after the next reachTarget call.
        if (!dirty) {
            return goalMsg;
        }
        int count = 0;
        Array<Row> rows = gameMap.getRows();
        for (int rowNo = gameMap.logicBottomRowNo; rowNo <=gameMap.logicTopRowNo; rowNo++) {
            Row row = rows.get(rowNo);
            Array<Col> cols = row.getCols();
            for (int colNo = gameMap.logicLeftColNo; colNo <= gameMap.logicRightColNo; colNo++) {
                Col col = cols.get(colNo);
                if (col.getBlock() != null && (col.getBlock() instanceof TrapCandy)) {
                    count++;
                }
            }
        }
        goalMsg = String.valueOf(count);
        dirty = false;
        return goalMsg;
    }
}
