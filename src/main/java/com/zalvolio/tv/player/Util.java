package com.zalvolio.tv.player;

import android.content.Context;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;

import java.util.Locale;

/**
 * Track labels for the track dialogs. The number keeps labels unique; the player stores the chosen
 * label and matches it again on the next play, so the form must stay stable.
 */
public final class Util {

    /**
     * E.g. "1. español", "2. 1280x720", "3. English, Director".
     */
    public static String buildTrackName(Context context, Format format, int trackNumber) {
        StringBuilder name = new StringBuilder();
        if (format.language != null && !C.LANGUAGE_UNDETERMINED.equals(format.language)) {
            name.append(new Locale(format.language)
                    .getDisplayLanguage(context.getResources().getConfiguration().locale));
        }
        if (format.width > 0 && format.height > 0) {
            name.append(name.length() > 0 ? ", " : "").append(format.width).append('x').append(format.height);
        }
        if (format.label != null && !format.label.isEmpty()) {
            name.append(name.length() > 0 ? ", " : "").append(format.label);
        }
        return name.length() > 0 ? trackNumber + ". " + name : String.valueOf(trackNumber);
    }
}
