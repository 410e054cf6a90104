/*
 * Tracks regenerating lives in static state. One life returns every 30 minutes up to maxLife.
 * countTime holds the milliseconds until the next life, and lastTime marks where the current
 * interval started. onLoad must run first, because the other time-reading methods use the game it
 * stores. onLoad then catches up on lives earned while the game was closed, step ticks the
 * countdown each frame, and onPause and onResume remove the paused span from it.
 */
package com.torvivio.doodle.sundry;

import com.torvivio.doodle.CandyGame;
import com.torvivio.doodle.comman.LogEvent;

import java.util.Locale;

public class LifeManager {

    /**
     * 30 minutes: 30 × 60 × 1000 ms.
     */
    public static final int MILLIS_PER_LIFE = 1800000;

    public static int maxLife = 5;
    public static int life = 5;
    public static long lastTime;
    public static long countTime;

    private static long pauseTime;

    private static String formatString = "";

    private static int timeCache;
    public static CandyGame game;

    public static void onLoad(final CandyGame game) {
        LifeManager.game = game;
        new Thread() {
            @Override
            public void run() {
                if (life != maxLife) {
                    long now = game.handler.getTime();
                    // Grants one life per full interval since lastTime and advances lastTime by
                    // whole intervals, so partial time carries over. With life 2 and 65 minutes
                    // elapsed, two lives are added, lastTime moves 60 minutes, and countTime
                    // becomes 25 minutes.
                    while (life < maxLife && (now - lastTime) >= MILLIS_PER_LIFE) {
                        life ++;
                        lastTime = lastTime + LifeManager.MILLIS_PER_LIFE;
                    }
                    if (life < maxLife) {
                        countTime = MILLIS_PER_LIFE - (now - lastTime);
                    } else {
                        countTime = 0;
                    }
                }
            }
        }.start();
    }

    public static void onPause() {
        pauseTime = game.handler.getTime();
    }

    public static void onResume() {
        // Subtracts the wall-clock time spent paused. The result may go negative, and the next
        // step call then awards the lives owed.
        countTime = countTime - (game.handler.getTime() - pauseTime);
    }

    public static void step(float delta) {
        if (life < maxLife) {
            // A frame of one second or longer leaves the countdown unchanged for that tick.
            if (delta < 1) {
                countTime -= (long) (delta * 1000);
                // Each full interval overrun yields a life and adds 30 minutes to countTime,
                // keeping the leftover.
                while (countTime <= 0 && life < maxLife) {
                    life ++;
                    lastTime =  game.handler.getTime();
                    countTime = countTime + MILLIS_PER_LIFE;
                }
            }
        }
    }

    private static long seconds;
    private static long min;

    public static String getFormatCountTime() {
        if (life < maxLife) {
            seconds = countTime / 1000;
            // Rebuilds the text only when the whole-second value changes: 125000 ms gives 125 s
            // and "2:05".
            if (timeCache == seconds) {
                return formatString;
            } else {
                min = seconds / 60;

                formatString = min + ":" + String.format(Locale.US, "%02d", seconds % 60);
                timeCache = (int) seconds;
                return formatString;
            }
        } else {
            return "FULL";
        }
    }

    public static void decreaseLife() {
        // Starts the countdown when the first life is lost from full; below full, the running
        // countdown is kept.
        if (life == maxLife) {
            countTime = MILLIS_PER_LIFE;
            lastTime = game.handler.getTime();
        }
        if (life > 0) {
            life --;
        }
    }

    public static void recover() {
        game.handler.logEvent("LIFE", LogEvent.entry("life type", "recover"));
        life = maxLife;
        countTime = 0;
    }

    public static void increaseLimit() {
        game.handler.logEvent("LIFE", LogEvent.entry("life type", "limit"));
        maxLife = maxLife + 3;
        // Adds 3 to both the cap and the current lives.
        life = life + 3;
    }

    public static void increaseLife() {
        if (life < maxLife) {
            life++;
        }
    }
}
