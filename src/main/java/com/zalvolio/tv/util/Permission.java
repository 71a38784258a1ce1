/*
 * Checks whether the microphone permission is granted.
 */
package com.zalvolio.tv.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class Permission {

    /**
     * True when the app holds RECORD_AUDIO.
     */
    public static boolean hasMicrophone(Context context) {
        // This only reads the current grant and never asks the user for it.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }
}
