// Stand-in for the phone's touchscreen, keys and screen: starts MainActivity on the device
// stand-in, then plays a script of touches and keys on it and prints, after each, the screen that
// shows and the windows open on it (on a level, also the top bar and the board), and ends the game
// when the script is done. Run as the README says; tests use its methods to play as a player does.
package com.torvivio.doodle;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.torvivio.doodle.device.GlThread;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.domain.TargetType;
import com.torvivio.doodle.domain.target.Target;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Touchscreen {
	public static final float STAGE_WIDTH = 480, STAGE_HEIGHT = 800;
	public static ActivityController<MainActivity> controller;
	public static MainActivity activity;

	/**
	 * Plays the script given as -Dscript="tap 240 400; wait 1; back", then, given -Dfollow=FILE, the
	 * commands written to FILE, a line at a time as they come, until the game finishes.
	 */
	@Test
	public void play() throws IOException {
		String[] size = System.getProperty("screen", "320x470").split("x");
		RuntimeEnvironment.setQualifiers("w" + size[0] + "dp-h" + size[1] + "dp");
		start();
		report("start on a " + Gdx.graphics.getWidth() + "x" + Gdx.graphics.getHeight() + " screen");
		run(System.getProperty("script", ""));
		String follow = System.getProperty("follow");
		if (follow != null) {
			try (BufferedReader lines = Files.newBufferedReader(Paths.get(follow))) {
				while (!activity.isFinishing()) {
					String line = lines.readLine();
					if (line == null) {
						pass(100);
					} else {
						run(line);
					}
				}
			}
		}
		close();
	}

	/** Plays commands separated by ";", reporting after each. */
	private static void run(String script) {
		for (String command : script.split(";")) {
			command = command.trim();
			if (command.isEmpty()) {
				continue;
			}
			String[] word = command.split("\\s+");
			switch (word[0]) {
			case "tap":
				tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
				break;
			case "drag":
				float[] points = new float[word.length - 1];
				for (int i = 0; i < points.length; i++) {
					points[i] = Float.parseFloat(word[i + 1]);
				}
				drag(points);
				break;
			case "wait":
				pass((long) (Float.parseFloat(word[1]) * 1000));
				break;
			case "back":
				back();
				break;
			case "pause":
				controller.pause().stop();
				break;
			case "resume":
				controller.restart().resume();
				pass(500);
				break;
			case "exit":
				activity.finish();
				closeIfFinishing();
				break;
			default:
				throw new IllegalArgumentException("unknown command: " + command);
			}
			report(command);
		}
	}

	/** Starts the game as a player does, offline, and waits until the main menu shows. */
	public static MainActivity start() {
		ShadowLog.stream = System.out;
		close();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		waitFor("the main menu", () -> activity.game.finishInit && activity.loadingLayout.getVisibility() == View.GONE, 60000);
		return activity;
	}

	public static CandyGame game() {
		return activity.game;
	}

	/** The stage of the screen that shows. */
	public static Stage stage() {
		try {
			return (Stage) game().getScreen().getClass().getMethod("getStage").invoke(game().getScreen());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Taps a point of the 480x800 stage (y grows upwards) once what moves on the stage has come to
	 * rest, and waits for what the tap sets moving.
	 */
	public static void tap(float x, float y) {
		drag(x, y);
	}

	/** Touches the first point, moves through the others and lifts at the last. */
	public static void drag(float... points) {
		press(points);
		release(points[points.length - 2], points[points.length - 1]);
	}

	/** Touches the first point and moves through the others, without lifting. */
	public static void press(float... points) {
		settle();
		touch(MotionEvent.ACTION_DOWN, points[0], points[1]);
		for (int i = 2; i < points.length; i += 2) {
			touch(MotionEvent.ACTION_MOVE, points[i], points[i + 1]);
		}
	}

	/** Lifts the finger, and waits for what that sets moving. */
	public static void release(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
		pass(100);
		settle();
	}

	public static void back() {
		activity.onBackPressed();
		pass(100);
		settle();
	}

	/** Runs code on the game's thread and waits for it, as the game's own code runs. */
	public static void onGameThread(Runnable runnable) {
		CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(() -> {
			try {
				runnable.run();
			} finally {
				done.countDown();
			}
		});
		waitFor("the game thread", () -> done.getCount() == 0, 10000);
		if (GlThread.failure != null) {
			throw new AssertionError("the game failed", GlThread.failure);
		}
	}

	/** Lets the game run for the given time, handling what it posts to the main thread. */
	public static void pass(long millis) {
		long end = System.currentTimeMillis() + millis;
		waitFor("nothing", () -> System.currentTimeMillis() >= end, millis + 1000);
	}

	public static void waitFor(String what, BooleanSupplier condition, long timeoutMillis) {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (true) {
			idle();
			if (GlThread.failure != null) {
				throw new AssertionError("the game failed", GlThread.failure);
			}
			closeIfFinishing();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what + " on " + screen() + " " + windows());
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Runs what the game posted to the main thread and is due. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String screen() {
		return game().getScreen() == null ? "none" : game().getScreen().getClass().getSimpleName();
	}

	/** The windows and tutorial tips open on the current screen. */
	public static List<String> windows() {
		List<String> open = new ArrayList<>();
		if (game().getScreen() != null) {
			collect(stage().getRoot(), open);
		}
		return open;
	}

	private static void collect(Group group, List<String> open) {
		for (Actor actor : group.getChildren().toArray()) {
			String name = actor.getClass().getSimpleName();
			if (actor.isVisible() && (actor instanceof Window || name.endsWith("StudyTip"))) {
				open.add(name);
			}
			if (actor instanceof Group) {
				collect((Group) actor, open);
			}
		}
	}

	private static void report(String command) {
		if (activity.isFinishing()) {
			System.out.println("> " + command + "  =>  screen: closed");
			return;
		}
		Runnable report = () -> {
			System.out.println("> " + command + "  =>  screen: " + screen() + "  windows: " + windows());
			GameMap map = "GameScreen".equals(screen()) ? game().getGameScreen().getGameMap() : null;
			if (map != null) {
				System.out.print(board(map));
			}
		};
		// Read between two frames, as the game sets a screen up within one; a paused game runs none.
		if (activity.isResumed()) {
			onGameThread(report);
		} else {
			report.run();
		}
	}

	/** What the top bar shows, then the board from its top row down, a mark a cell. */
	private static String board(GameMap map) {
		Target target = map.getTarget();
		StringBuilder board = new StringBuilder("  score " + target.getRecentScore()
				+ (target.getType() == TargetType.scoreTime ? "  time " : "  steps ") + target.getLimitMessage()
				+ "  goal " + target.getGoalMessage() + "\n");
		for (int row = map.logicTopRowNo; row >= map.logicBottomRowNo; row--) {
			board.append(" ");
			for (int col = map.logicLeftColNo; col <= map.logicRightColNo; col++) {
				board.append(String.format(" %-3s", mark(map.getRows().get(row).getCols().get(col))));
			}
			board.append("\n");
		}
		return board.toString();
	}

	/** A cell's mark: its block's, or "." when it has none, then ~ on cream, = on double cream. */
	private static String mark(Col cell) {
		Block block = cell.getBlock();
		return (block == null ? "." : mark(block.getBlockType()))
				+ (cell.getType() == BlockType.cream ? "~" : cell.getType() == BlockType.doubleCream ? "=" : "");
	}

	/**
	 * A candy's colour (r g y p b), a capital for a special, then ? for a random candy, t for a
	 * trap, n for a nut; else the piece's own mark.
	 */
	private static String mark(BlockType type) {
		String name = type.name();
		if (Math.abs(type.getValue()) >= 1 && Math.abs(type.getValue()) <= 5) {
			String colour = name.substring(0, 1);
			return type.getValue() < 0 ? colour.toUpperCase() : name.endsWith("RandomCandy") ? colour + "?"
					: name.endsWith("Trap") ? colour + "t" : name.endsWith("Nut") ? colour + "n" : colour;
		}
		switch (type) {
		case allTrap:
			return "*t";
		case color:
			return "*";
		case nut:
			return "n";
		case stone:
			return "s";
		case chock:
			return "c";
		case doubleChock:
			return "cc";
		case donet:
			return "o";
		case pudding:
			return "pu";
		case puddingMachine:
			return "pm";
		case dropCake:
			return "d";
		case deadBlock:
			return "x";
		default:
			return type.getValue() == BlockType.boss1.getValue() ? "@" : name;
		}
	}

	/** Ends the game as the system ends a finished activity, and waits for its render thread. */
	public static void close() {
		if (activity != null) {
			activity.finish();
			closeIfFinishing();
			activity = null;
		}
	}

	/** The system ends an activity that finished itself. */
	private static void closeIfFinishing() {
		if (activity != null && activity.isFinishing() && !activity.isDestroyed()) {
			// Pausing waits for a frame without a time-out, as on a phone: the render thread must
			// still be drawing.
			long frame = GlThread.frames;
			long end = System.currentTimeMillis() + 5000;
			while (GlThread.frames == frame) {
				if (System.currentTimeMillis() > end) {
					Thread render = GlThread.current();
					AssertionError stuck = new AssertionError("the game stopped drawing");
					stuck.setStackTrace(render.getStackTrace());
					activity = null;
					throw stuck;
				}
				Thread.yield();
			}
			controller.pause().stop().destroy();
			GlThread.awaitEnd();
		}
	}

	/** Waits, as a player does, up to 3 s for what moves on the stage to come to rest. */
	public static void settle() {
		long end = System.currentTimeMillis() + 3000;
		while (moving(stage().getRoot()) && System.currentTimeMillis() < end) {
			pass(20);
		}
	}

	private static boolean moving(Actor actor) {
		if (actor.getActions().size > 0) {
			return true;
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren().toArray()) {
				if (moving(child)) {
					return true;
				}
			}
		}
		return false;
	}

	private static void touch(int action, float x, float y) {
		View view = ((AndroidGraphics) activity.getGraphics()).getView();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x / STAGE_WIDTH * Gdx.graphics.getWidth(),
				(STAGE_HEIGHT - y) / STAGE_HEIGHT * Gdx.graphics.getHeight(), 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		long frame = GlThread.frames;
		waitFor("a frame", () -> GlThread.frames > frame + 1, 5000);
	}
}
