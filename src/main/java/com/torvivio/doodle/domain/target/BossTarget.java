/*
 * Goal that is won once no BossBlock remains in the map's logical area and lost when steps run
 * out. Three methods scan the same window, which is rows logicBottomRowNo through logicTopRowNo
 * and columns logicLeftColNo through logicRightColNo, and they skip empty cells. getGoalMessage
 * caches the boss's type name after a scan finds one, while reachTarget and getBoss rescan on
 * every call.
 */
package com.torvivio.doodle.domain.target;

import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.domain.TargetType;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.block.base.BossBlock;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.Row;

public class BossTarget extends Target {
	/**
	 * Cached boss type name. It stays null until a scan finds a boss, so the scan repeats on every
	 * call while none is found.
	 */
	private String name;

	public BossTarget(GameMap gameMap) {
		super(gameMap);
		type = TargetType.boss;
	}

	@Override
	public boolean reachTarget() {
		Array<Row> rows = gameMap.getRows();
		for (int i = gameMap.logicBottomRowNo; i <= gameMap.logicTopRowNo; i++) {
			Row row = rows.get(i);
			Array<Col> cols = row.getCols();
			for (int j = gameMap.logicLeftColNo; j <= gameMap.logicRightColNo; j++) {
				Col col = cols.get(j);
				Block target = col.getBlock();
				if(target == null)
					continue;
				if(target instanceof BossBlock)
					return false;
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
		return "";
	}

	@Override
	public String getLimitMessage() {
		return "" + stepLeft;
	}

	@Override
	public String getGoalMessage() {
		if (name == null) {
			Array<Row> rows = gameMap.getRows();
			for (int i = gameMap.logicBottomRowNo; i <= gameMap.logicTopRowNo; i++) {
				Row row = rows.get(i);
				Array<Col> cols = row.getCols();
				for (int j = gameMap.logicLeftColNo; j <= gameMap.logicRightColNo; j++) {
					Col col = cols.get(j);
					Block myboss = col.getBlock();
					if(myboss == null)
						continue;
					// If several bosses are present, the last one scanned sets the name, while
					// getBoss returns the first one it meets.
					if(myboss instanceof BossBlock)
						name = myboss.getBlockType().name();
				}
			}
		}
		return name;
	}

	public BossBlock getBoss(){
		Array<Row> rows = gameMap.getRows();
		for (int i = gameMap.logicBottomRowNo; i <= gameMap.logicTopRowNo; i++) {
			Row row = rows.get(i);
			Array<Col> cols = row.getCols();
			for (int j = gameMap.logicLeftColNo; j <= gameMap.logicRightColNo; j++) {
				Col col = cols.get(j);
				Block myboss = col.getBlock();
				if(myboss == null)
					continue;
				if(myboss instanceof BossBlock)
					return (BossBlock) myboss;
			}
		}		
		return null;
	}

}
