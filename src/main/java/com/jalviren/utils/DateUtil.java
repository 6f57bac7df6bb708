/*
 * Dates of the TV guide and of the account expiry. Guide times use the XMLTV form
 * "yyyyMMddHHmmss Z" (e.g. "20240501201500 +0000") and show as "HH:mm"; the expiry date is read
 * from its leading "yyyy-MM-dd" and shown as the long date of the current locale.
 */
package com.jalviren.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    public static Date convertStringToDateTime(String dateTime) throws ParseException {
        return new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US).parse(dateTime);
    }

    public static Date convertStringToDate(String date) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
    }

    /**
     * True when the guide entry has already ended.
     */
    public static boolean CompareDateWhitCurrentTime(String stop) throws ParseException {
        return convertStringToDateTime(stop).before(new Date());
    }

    /**
     * True while the current time is between start (included) and stop.
     */
    public static boolean CompareTwoDateWhitCurrentTime(String start, String stop) throws ParseException {
        Date now = new Date();
        return !convertStringToDateTime(start).after(now) && convertStringToDateTime(stop).after(now);
    }

    public static String TimeStringFormat(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(date);
    }

    /**
     * Whole days from first to second, negative when second comes first.
     */
    public static int getDifferenceDays(Date first, Date second) {
        return (int) ((second.getTime() - first.getTime()) / DAY_MILLIS);
    }

    public static String GetLongStringFormat(Date date) {
        return DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(date);
    }
}
