/*
 * ISO 8601 dates as the API and the history table carry them. parse reads a full timestamp with
 * its zone ("2024-05-01T10:15:30Z", "2024-05-01T10:15:30.250+02:00") and throws when it cannot;
 * Iso8601Util writes a date as UTC with milliseconds ("2024-05-01T08:15:30.250Z") and, as the
 * fallback for a string parse refused, reads only its leading date ("2024-05-01"), giving null when
 * even that fails.
 */
package com.jalviren.tv.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ISO8601DateParser {

    public static Date parse(String input) throws ParseException {
        String pattern = input.contains(".") ? "yyyy-MM-dd'T'HH:mm:ss.SSSXXX" : "yyyy-MM-dd'T'HH:mm:ssXXX";
        return new SimpleDateFormat(pattern, Locale.US).parse(input);
    }

    public static String Iso8601Util(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    public static Date Iso8601Util(String input) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(input);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
