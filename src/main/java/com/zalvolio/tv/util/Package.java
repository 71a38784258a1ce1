package com.zalvolio.tv.util;

import android.content.Context;

public class Package {

    /**
     * The application's full package name.
     */
    public static String getPackageAbsolute(Context context) {
        return context.getPackageName();
    }
}
