package com.zalvolio.tv.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * ISO 8601 dates in UTC, e.g. "2019-05-01T18:30:00.000Z", the form SQLite's date functions read.
 */
public class ISO8601DateParser {

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static Date parse(String date) throws ParseException {
        return format("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").parse(date);
    }

    public static String Iso8601Util(Date date) {
        return format("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(date);
    }

    /**
     * Fallback for dates without milliseconds; null when the text is no such date.
     */
    public static Date Iso8601Util(String date) {
        try {
            return format("yyyy-MM-dd'T'HH:mm:ss").parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
