/*
 * Wraps a context so that its resources resolve in a chosen locale. The wrapping is done by
 * building a copied configuration with that locale.
 */
package com.zalvolio.tv;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives a context whose resources use the chosen locale.
 */
public class MyContextWrapper extends ContextWrapper {

    public MyContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, Locale locale) {
        // setDefault changes the JVM-wide default locale, which also affects formatting outside
        // the returned context.
        Locale.setDefault(locale);
        // Copies the configuration so the base context's own configuration object is left
        // unchanged.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return new MyContextWrapper(context.createConfigurationContext(config));
    }
}
