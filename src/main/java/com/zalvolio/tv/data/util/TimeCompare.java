package com.zalvolio.tv.data.util;

public class TimeCompare {

    /**
     * True when the last sync (milliseconds since the epoch) is older than the given number of
     * minutes, i.e. the data must be fetched again.
     */
    public static boolean isBefore(long lastSync, int minutes) {
        return lastSync + minutes * 60000L < System.currentTimeMillis();
    }
}
