/*
 * Times a 48-hour window that starts at firstTime, using the device clock.
 */
package com.torvivio.doodle.sundry;

import java.util.Calendar;

public class SpecialOfferManager {

    public static long firstTime;

    public static boolean specialOffer() {
        Calendar now = Calendar.getInstance();
        // Integer division counts whole hours, so the offer holds until 48 full hours have passed;
        // getLeft turns negative after that.
        return (now.getTimeInMillis() - firstTime) / (1000 * 3600) < 48;
    }

    public static long getLeft() {
        Calendar now = Calendar.getInstance();
        Calendar dst = Calendar.getInstance();
        dst.setTimeInMillis(firstTime);
        dst.add(Calendar.HOUR, 48);

        return (dst.getTimeInMillis() - now.getTimeInMillis()) / 1000;
    }
}
