package com.zalvolio.tv.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {

    /**
     * The versionName of the installed app, or "" if it cannot be read.
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Splits a list's string form into its items: "[Drama, Action]" gives {"Drama", "Action"}.
     */
    public static String[] getCleanArray(String value) {
        String[] items = value.replace("[", "").replace("]", "").split(",");
        for (int i = 0; i < items.length; i++) {
            items[i] = items[i].trim();
        }
        return items;
    }
}
