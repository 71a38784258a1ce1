package com.zalvolio.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtil {

    /**
     * A day such as the user's expiry date, "yyyy-MM-dd" (any time part after it is ignored).
     */
    public static Date convertStringToDate(String date) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
    }

    /**
     * An XMLTV guide time, e.g. "20190501183000 +0000".
     */
    public static Date convertStringToDateTime(String date) throws ParseException {
        return new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US).parse(date);
    }

    /**
     * True when the guide time has already passed.
     */
    public static boolean CompareDateWhitCurrentTime(String date) throws ParseException {
        return convertStringToDateTime(date).before(new Date());
    }

    /**
     * True when the current time lies between the two guide times.
     */
    public static boolean CompareTwoDateWhitCurrentTime(String start, String stop) throws ParseException {
        Date now = new Date();
        return !now.before(convertStringToDateTime(start)) && now.before(convertStringToDateTime(stop));
    }

    public static String TimeStringFormat(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
    }

    public static String GetLongStringFormat(Date date) {
        return DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(date);
    }

    /**
     * Whole days from the first date to the second, negative when the second is earlier.
     */
    public static int getDifferenceDays(Date from, Date to) {
        return (int) TimeUnit.MILLISECONDS.toDays(to.getTime() - from.getTime());
    }

    public static String dayName(Calendar calendar, boolean spanish) {
        Locale locale = spanish ? new Locale("es") : Locale.ENGLISH;
        return new SimpleDateFormat("EEEE", locale).format(calendar.getTime());
    }
}
