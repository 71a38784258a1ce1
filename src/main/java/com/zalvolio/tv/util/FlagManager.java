package com.zalvolio.tv.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class FlagManager {

    /**
     * Shows the Spanish flag when the audio list holds "spa" and the English one when it holds
     * "eng".
     */
    public static void setImageview(Context context, List<String> audios, ImageView flagSpa, ImageView flagUk) {
        flagSpa.setVisibility(audios.contains("spa") ? View.VISIBLE : View.GONE);
        flagUk.setVisibility(audios.contains("eng") ? View.VISIBLE : View.GONE);
    }
}
