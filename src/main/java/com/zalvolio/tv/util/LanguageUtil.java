package com.zalvolio.tv.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.zalvolio.tv.R;

import java.util.Locale;

public class LanguageUtil {

    /**
     * Applies the locale to the context's resources and as the default locale.
     */
    public static void changeLanguageType(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Display name of an audio or subtitle language code, e.g. "spa" or "eng".
     */
    public static String getLanguageDescription(Context context, String code) {
        switch (code) {
            case "spa":
                return context.getString(R.string.spanish);
            case "eng":
                return context.getString(R.string.english);
            default:
                return new Locale(code).getDisplayLanguage();
        }
    }
}
