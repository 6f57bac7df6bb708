/*
 * Tells whether a moment plus a number of minutes lies before now.
 */
package com.jalviren.tv.data.util;

import java.util.Calendar;

public class TimeCompare {

    public static boolean isBefore(long to,int minuts){

        try {
            Calendar now = Calendar.getInstance();
            Calendar toCal = Calendar.getInstance();
            toCal.setTimeInMillis(to);
            // Calendar is lenient, so minute 50 plus 30 rolls over to minute 20 of the next hour.
            toCal.set(Calendar.MINUTE, toCal.get(Calendar.MINUTE) + minuts);

            return toCal.before(now);
        }catch (Exception e){
            return true;
        }

    }
}
