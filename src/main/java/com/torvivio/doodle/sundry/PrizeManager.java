/*
 * Runs a daily reward streak in static state. judgePrize reports whether a prize is due and resets
 * the streak when a day was skipped. getPrize pays the reward for prizeIndex and records the claim
 * time. Both read the server time through LifeManager's stored game, so LifeManager.onLoad must
 * have run first.
 */
package com.torvivio.doodle.sundry;

import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.LogEvent;

import java.util.Calendar;

public class PrizeManager {

    public static int prizeIndex = 0;
    public static long lastPrizeTime = -1;

    public static boolean judgePrize() {
        // No prize while the high score at index 0 is 0 and Comman.enterGame is false.
        if (LifeManager.game.getSave().getHighScore(0) == 0 && !Comman.enterGame) {
            return false;
        } else if (LifeManager.game.handler.serverTime == -1) {
            return false;
        } else {
            boolean prize = false;
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(LifeManager.game.handler.serverTime);
            Calendar last = Calendar.getInstance();
            last.setTimeInMillis(lastPrizeTime);
            // A prize is due when the server date falls on a later calendar day than the last
            // prize, compared by year, then month, then day. The initial lastPrizeTime of -1 sits
            // at the epoch, so the first check is due.
            if (now.get(Calendar.YEAR) > last.get(Calendar.YEAR)) {
                prize = true;
            }
            if (now.get(Calendar.YEAR) == last.get(Calendar.YEAR) && now.get(Calendar.MONTH) > last.get(Calendar.MONTH)) {
                prize = true;
            }
            if (now.get(Calendar.YEAR) == last.get(Calendar.YEAR) && now.get(Calendar.MONTH) == last.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) > last.get(Calendar.DAY_OF_MONTH)) {
                prize = true;
            }
            // the day after the last prize, also across month and year ends
            Calendar nextDay = (Calendar) last.clone();
            nextDay.add(Calendar.DAY_OF_MONTH, 1);
            boolean consecutive = now.get(Calendar.YEAR) == nextDay.get(Calendar.YEAR)
                    && now.get(Calendar.DAY_OF_YEAR) == nextDay.get(Calendar.DAY_OF_YEAR);
            // A due prize on any day other than the day right after the last prize breaks the
            // streak: the step reached is logged and the index restarts at 0.
            if (prize && !consecutive) {
                LifeManager.game.handler.logEvent("PRIZE", LogEvent.entry("prize break", "" + (prizeIndex+1)));
                prizeIndex = 0;
            }

            return prize;
        }
    }

    public static void getPrize() {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(LifeManager.game.handler.serverTime);

        // Indexes 0 to 5 give 50 to 300 coins in steps of 50, and index 6 gives 5 of item1.
        switch (prizeIndex) {
            case 0:
                Comman.coin.consumeNumber(50);
                break;
            case 1:
                Comman.coin.consumeNumber(100);
                break;
            case 2:
                Comman.coin.consumeNumber(150);
                break;
            case 3:
                Comman.coin.consumeNumber(200);
                break;
            case 4:
                Comman.coin.consumeNumber(250);
                break;
            case 5:
                Comman.coin.consumeNumber(300);
                break;
            case 6:
                Comman.item1.consumeNumber(5);
                break;
            default:
                break;
        }

        // Wraps after index 6, so the eighth consecutive prize again gives 50 coins.
        prizeIndex = prizeIndex == 6 ? 0 : prizeIndex + 1;
        // Stores this claim's server time, which judgePrize compares against.
        lastPrizeTime = now.getTimeInMillis() ;
    }
}
