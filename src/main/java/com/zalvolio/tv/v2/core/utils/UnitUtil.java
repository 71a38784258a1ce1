package com.zalvolio.tv.v2.core.utils;

import android.content.Context;

public class UnitUtil {

    /**
     * Converts dp to pixels for the screen density.
     */
    public static int pixelDp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
