/*
 * A horizontal strip of Cols 480 wide and 79 high, placed at y = rowNo*79 when built, so row 3
 * sits at y = 237; setRowNo later changes only the number, not the position.
 */
package com.torvivio.doodle.ui.screen.game;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;

public class Row extends Group{
	/** 列的数组 */
	private Array<Col> cols; 
	private int rowNo;
	
	private GameMap gameMap;
	
	public Row(GameMap gameMap, int rowNo) {
		this.gameMap = gameMap;
		this.rowNo = rowNo;
		cols = new Array<Col>(gameMap.logicRightColNo + 1);
		
		setSize(480f, 79);
		setPosition(0, rowNo * 79 - rowNo * 0);
		// The row itself takes no hits and passes them on to its children.
		setTouchable(Touchable.childrenOnly);
		setTransform(false);
		for (int i = 0; i < gameMap.logicRightColNo + 1; i++) {
			Col col = new Col(this, i);
			cols.add(col);
			// Columns left of logicLeftColNo are created but not added, so they are neither drawn
			// nor acted.
			if(i >= gameMap.logicLeftColNo) {
				addActor(col);
			}
		}
	}
	
	public void setCols(Array<Col> cols) {
		this.cols = cols;
	}

	public Array<Col> getCols() {
		return cols;
	}

	public GameMap getGameMap() {
		return gameMap;
	}

	public int getRowNo() {
		return rowNo;
	}
	
	public void setRowNo(int rowNo) {
		this.rowNo = rowNo;
	}
	
}
