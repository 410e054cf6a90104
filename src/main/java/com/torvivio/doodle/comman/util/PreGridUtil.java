/*
 * Static helpers that flag the cells a grid effect will cover, each for one shape around a given
 * cell: its row, its column, a diagonal, or a mix of these. Every helper first flags the given
 * cell, then walks the target cells inside the map's logical bounds (logicLeftColNo to
 * logicRightColNo, logicBottomRowNo to logicTopRowNo, both inclusive). A target with no block is
 * left unflagged. A target with a block gets setPreGrid(true). Before that, its block's own
 * preGrid() runs only if the block type value is negative, the cell was not yet flagged and the
 * SpecialCandyBlock is not charging to normal. The composite shapes (overlap, rice, overlapPlus,
 * crossPlus) chain the simpler ones and rely on the shared per-cell flag so later passes do not
 * trigger a block twice.
 */
package com.torvivio.doodle.comman.util;

import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.ui.screen.block.base.SpecialCandyBlock;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.Row;

public class PreGridUtil {

    /* Marks the whole row of the given cell. */
    public static void red(Col col) {


        // row
        Array<Col> cols = col.getRow().getCols();
        // Flagging the origin first matters for the shapes that revisit it; here it is also
        // skipped outright by the focusCol != col test, so its own block is never triggered.
        col.setPreGrid(true);
        // Only columns inside the logical bounds are visited, so cells outside them keep whatever
        // state they had.
        for (int i = col.getGameMap().logicLeftColNo; i <= col.getGameMap().logicRightColNo; i++) {
            Col focusCol = cols.get(i);
            if (focusCol.getBlock() != null) {
                if (focusCol != col) {
                    // Testing the flag before setting it limits preGrid() to the first pass that
                    // reaches a special block; moving the setPreGrid line above this test would
                    // stop every such call.
                    if (focusCol.getBlock().getBlockType().getValue() < 0 && !focusCol.isPreGrid()) {
                        // Any block with a negative type value must be a SpecialCandyBlock, or
                        // this cast throws ClassCastException. Blocks charging to normal are still
                        // flagged but not triggered.
                        if (!((SpecialCandyBlock) focusCol.getBlock()).isChargeToNormal()) {
                            focusCol.getBlock().preGrid();
                        }
                    }
                    // Every cell with a block is flagged whether or not it is special; this flag
                    // is what later passes and composite shapes test.
                    focusCol.setPreGrid(true);
                }
            }
        }

    }

    /* Marks one diagonal through the given cell. */
    public static void blue(Col col) {
        // The diagonal reaches the origin in its own row, where colIndex equals its column;
        // because it is flagged here, its block's preGrid() is skipped there.
        col.setPreGrid(true);
        Array<Row> rows = col.getGameMap().getRows();
        for (int i = col.getGameMap().logicBottomRowNo; i <= col.getGameMap().logicTopRowNo; i++) {
            Row row = rows.get(i);
            //upper right tilt
            int colIndex = col.getColNo() - (col.getRow().getRowNo() - row.getRowNo());
            // The column shifts by one per row of distance: for a cell at row 4, column 3, row 6
            // gives column 5 and row 1 gives column 0. Rows whose diagonal column falls outside
            // the logical columns are skipped, which also keeps the get below within range.
            if (colIndex >= col.getGameMap().logicLeftColNo && colIndex <= col.getGameMap().logicRightColNo) {
                Col focusCol = row.getCols().get(colIndex);
                if (focusCol.getBlock() != null) {
                    if (focusCol.getBlock().getBlockType().getValue() < 0 && !focusCol.isPreGrid()) {
                        if (!((SpecialCandyBlock) focusCol.getBlock()).isChargeToNormal()) {
                            focusCol.getBlock().preGrid();
                        }
                    }
                    focusCol.setPreGrid(true);
                }
            }
        }
    }

    /* Marks the other diagonal through the given cell. */
    public static void green(Col col) {
        col.setPreGrid(true);
        Array<Row> rows = col.getGameMap().getRows();
        for (int i = col.getGameMap().logicBottomRowNo; i <= col.getGameMap().logicTopRowNo; i++) {
            Row row = rows.get(i);
            //lower right tilt
            int colIndex = col.getColNo() + (col.getRow().getRowNo() - row.getRowNo());
            // Mirror of blue: the offset is added, so the same cell at row 4, column 3 maps row 6
            // to column 1 and row 1 to column 6.
            if (colIndex >= col.getGameMap().logicLeftColNo && colIndex <= col.getGameMap().logicRightColNo) {
                Col focusCol = row.getCols().get(colIndex);
                if (focusCol.getBlock() != null) {
                    if (focusCol.getBlock().getBlockType().getValue() < 0 && !focusCol.isPreGrid()) {
                        if (!((SpecialCandyBlock) focusCol.getBlock()).isChargeToNormal()) {
                            focusCol.getBlock().preGrid();
                        }
                    }
                    focusCol.setPreGrid(true);
                }
            }
        }
    }

    /* Marks the whole row and the whole column of the given cell. */
    public static void cross(Col col) {
        // The row loop below has no focusCol != col test, so it reaches the origin; the flag set
        // here is what keeps the origin's block from firing.
        col.setPreGrid(true);

        //row
        col.setPreGrid(true);
        Array<Col> cols = col.getRow().getCols();
        for (int i = col.getGameMap().logicLeftColNo; i <= col.getGameMap().logicRightColNo; i++) {
            Col focusCol = cols.get(i);

            if (focusCol.getBlock() != null) {
                if (focusCol.getBlock().getBlockType().getValue() < 0 && !focusCol.isPreGrid()) {
                    if (!((SpecialCandyBlock) focusCol.getBlock()).isChargeToNormal()) {
                        focusCol.getBlock().preGrid();
                    }
                }
                focusCol.setPreGrid(true);
            }
        }
        //row

        //col
        Array<Row> rows = col.getGameMap().getRows();
        // The column pass meets the origin a second time; being flagged, it is only re-flagged.
        for (int i = col.getGameMap().logicBottomRowNo; i <= col.getGameMap().logicTopRowNo; i++) {
            Row row = rows.get(i);
            Col focusCol = row.getCols().get(col.getColNo());

            if (focusCol.getBlock() != null) {
                if (focusCol.getBlock().getBlockType().getValue() < 0 && !focusCol.isPreGrid()) {
                    if (!((SpecialCandyBlock) focusCol.getBlock()).isChargeToNormal()) {
                        focusCol.getBlock().preGrid();
                    }
                }
                focusCol.setPreGrid(true);
            }
        }
        //col
    }

    /* Marks both diagonals through the given cell. */
    public static void overlap(Col col) {
        // The two diagonals share only the origin, which green flags first, so whichever pass runs
        // second cannot trigger any block twice.
        green(col);
        blue(col);
    }

    /* Marks the whole column of the given cell. */
    public static void yellow(Col col) {
        Array<Row> rows = col.getGameMap().getRows();
        // As in red, the origin is flagged up front and also excluded inside the loop, so its own
        // block is never triggered by this shape.
        col.setPreGrid(true);
        //col
        for (int i = col.getGameMap().logicBottomRowNo; i <= col.getGameMap().logicTopRowNo; i++) {
            Row row = rows.get(i);
            Col focusCol = row.getCols().get(col.getColNo());

            if (focusCol.getBlock() != null) {
                if (focusCol != col) {
                    if (focusCol.getBlock().getBlockType().getValue() < 0 && !focusCol.isPreGrid()) {
                        if (!((SpecialCandyBlock) focusCol.getBlock()).isChargeToNormal()) {
                            focusCol.getBlock().preGrid();
                        }
                    }
                    focusCol.setPreGrid(true);
                }
            }
        }
    }

    /* Both diagonals plus the four direct neighbours of the given cell. */
    public static void overlapPlus(Col col) {
        Array<Row> rows;
        Row row;
        GameMap gameMap;
        // overlap has already flagged the origin and both diagonals; the four direct neighbours
        // below lie on neither diagonal, so each is checked fresh in this call.
        overlap(col);
        gameMap = col.getGameMap();
        rows = gameMap.getRows();
        row = col.getRow();
        // Each neighbour is bounds-checked first: an origin with colNo equal to logicRightColNo,
        // for example, gets no right neighbour marked and never indexes past the logical columns.
        if (col.getColNo() > gameMap.logicLeftColNo) {
            Col leftCol = row.getCols().get(col.getColNo() - 1);
            if (leftCol.getBlock() != null) {
                if (leftCol.getBlock().getBlockType().getValue() < 0 && !leftCol.isPreGrid()) {
                    if (!((SpecialCandyBlock) leftCol.getBlock()).isChargeToNormal()) {
                        leftCol.getBlock().preGrid();
                    }
                }
                leftCol.setPreGrid(true);
            }
        }
        if (col.getColNo() < gameMap.logicRightColNo) {
            Col rightCol = row.getCols().get(col.getColNo() + 1);
            if (rightCol.getBlock() != null) {
                if (rightCol.getBlock().getBlockType().getValue() < 0 && !rightCol.isPreGrid()) {
                    if (!((SpecialCandyBlock) rightCol.getBlock()).isChargeToNormal()) {
                        rightCol.getBlock().preGrid();
                    }
                }
                rightCol.setPreGrid(true);
            }
        }
        if (row.getRowNo() < gameMap.logicTopRowNo) {
            // The row above is looked up as row number plus one, the same direction in which the
            // loops walk from logicBottomRowNo to logicTopRowNo.
            Row headRow = rows.get(row.getRowNo() + 1);

            Col headCol = headRow.getCols().get(col.getColNo());
            if (headCol.getBlock() != null) {
                if (headCol.getBlock().getBlockType().getValue() < 0 && !headCol.isPreGrid()) {
                    if (!((SpecialCandyBlock) headCol.getBlock()).isChargeToNormal()) {
                        headCol.getBlock().preGrid();
                    }
                }
                headCol.setPreGrid(true);
            }
        }
        if (row.getRowNo() > gameMap.logicBottomRowNo) {
            Row downRow = rows.get(row.getRowNo() - 1);

            Col downCol = downRow.getCols().get(col.getColNo());
            if (downCol.getBlock() != null) {
                if (downCol.getBlock().getBlockType().getValue() < 0 && !downCol.isPreGrid()) {
                    if (!((SpecialCandyBlock) downCol.getBlock()).isChargeToNormal()) {
                        downCol.getBlock().preGrid();
                    }
                }
                downCol.setPreGrid(true);
            }
        }
    }

    /* Row, column and both diagonals through the given cell. */
    public static void rice(Col col) {
        // cross and overlap share only the origin, which cross has already flagged, so no block is
        // triggered twice.
        cross(col);
        overlap(col);
    }

    /* Row and column plus the four diagonal neighbours of the given cell. */
    public static void crossPlus(Col col) {
        Array<Row> rows;
        Row row;
        GameMap gameMap;
        // cross covers the row and column; the four corner cells handled below lie on neither, so
        // each is checked fresh in this call.
        cross(col);
        gameMap = col.getGameMap();
        rows = gameMap.getRows();
        row = col.getRow();
        // A corner is visited only when both its row and its column lie inside the logical bounds;
        // an origin in a corner of the grid gets just one diagonal neighbour.
        if (row.getRowNo() < gameMap.logicTopRowNo) {
            Row headRow = rows.get(row.getRowNo() + 1);
            if (col.getColNo() > gameMap.logicLeftColNo) {
                Col headLeft = headRow.getCols().get(col.getColNo() - 1);
                if (headLeft.getBlock() != null) {
                    if (headLeft.getBlock().getBlockType().getValue() < 0 && !headLeft.isPreGrid()) {
                        if (!((SpecialCandyBlock) headLeft.getBlock()).isChargeToNormal()) {
                            headLeft.getBlock().preGrid();
                        }
                    }
                    headLeft.setPreGrid(true);
                }
            }
            if (col.getColNo() < gameMap.logicRightColNo) {
                Col headRight = headRow.getCols().get(col.getColNo() + 1);
                if (headRight.getBlock() != null) {
                    if (headRight.getBlock().getBlockType().getValue() < 0 && !headRight.isPreGrid()) {
                        if (!((SpecialCandyBlock) headRight.getBlock()).isChargeToNormal()) {
                            headRight.getBlock().preGrid();
                        }
                    }
                    headRight.setPreGrid(true);
                }
            }
        }
        // The lower pair mirrors the upper pair, using row number minus one and the same left and
        // right column checks.
        if (row.getRowNo() > gameMap.logicBottomRowNo) {
            Row downRow = rows.get(row.getRowNo() - 1);
            if (col.getColNo() > gameMap.logicLeftColNo) {
                Col downLeft = downRow.getCols().get(col.getColNo() - 1);
                if (downLeft.getBlock() != null) {
                    if (downLeft.getBlock().getBlockType().getValue() < 0 && !downLeft.isPreGrid()) {
                        if (!((SpecialCandyBlock) downLeft.getBlock()).isChargeToNormal()) {
                            downLeft.getBlock().preGrid();
                        }
                    }
                    downLeft.setPreGrid(true);
                }
            }
            if (col.getColNo() < gameMap.logicRightColNo) {
                Col downRight = downRow.getCols().get(col.getColNo() + 1);
                if (downRight.getBlock() != null) {
                    if (downRight.getBlock().getBlockType().getValue() < 0 && !downRight.isPreGrid()) {
                        if (!((SpecialCandyBlock) downRight.getBlock()).isChargeToNormal()) {
                            downRight.getBlock().preGrid();
                        }
                    }
                    downRight.setPreGrid(true);
                }
            }
        }
    }
}
