package com.torvivio.doodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.torvivio.doodle.domain.TargetType;
import com.torvivio.doodle.domain.target.Target;
import com.torvivio.doodle.ui.screen.GameScreen;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.game.GameMap;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MoveTest extends PlayerTest {

	private static GameMap play(int level) {
		Player.savedGame(level + 1).commit();
		Touchscreen.start();
		GameScreen screen = Player.openLevel(level);
		return screen.getGameMap();
	}

	private static void waitForTheBoard(GameMap map) {
		Touchscreen.waitFor("the board to take input", () -> !map.getListener().isLock(), 10000);
	}

	@Test
	public void aLevelStartsWithItsBoardAndTarget() {
		GameMap map = play(1);
		Board board = new Board(map);
		assertEquals(5, map.logicRightColNo);
		assertEquals(6, map.logicTopRowNo);
		assertTrue(board.full());
		assertEquals(TargetType.scoreTime, map.getTarget().getType());
		assertEquals(60f, map.getTarget().getTimeLimit(), 0);
	}

	@Test
	public void aChainOfThreeIsClearedScoresAndUsesAStep() {
		GameMap map = play(4);
		Board board = new Board(map);
		Target target = map.getTarget();
		List<int[]> chain = board.chain(3);
		List<Block> linked = new ArrayList<>();
		for (int[] cell : chain) {
			linked.add(board.block(cell[0], cell[1]));
		}
		Board.drag(chain);
		waitForTheBoard(map);
		assertEquals(target.getStepLimit() - 1, target.getStepLeft());
		assertTrue(target.getRecentScore() > 0);
		for (int i = 0; i < chain.size(); i++) {
			assertNotSame(linked.get(i), board.block(chain.get(i)[0], chain.get(i)[1]));
		}
		assertTrue(board.full());
	}

	@Test
	public void draggingBackTrimsTheChainAndAShortChainIsCancelled() {
		GameMap map = play(4);
		Board board = new Board(map);
		Target target = map.getTarget();
		List<int[]> chain = board.chain(3);
		List<int[]> backAgain = new ArrayList<>(chain);
		backAgain.add(chain.get(1));
		Board.drag(backAgain);
		waitForTheBoard(map);
		assertEquals(target.getStepLimit(), target.getStepLeft());
		assertEquals(0, target.getRecentScore());
	}
}
