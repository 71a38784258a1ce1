package com.zalvolio.tv.data.model.enumeration;

/**
 * Rows of the playback settings step; the ordinal is the GuidedAction id.
 */
public enum SettingPreferenceOption {
    QUALITY,
    AUDIO,
    SUBTITLE,
    PLAYER,
    BACK;

    /**
     * Null for an id that is no row.
     */
    public static SettingPreferenceOption FromValue(int value) {
        for (SettingPreferenceOption option : values()) {
            if (option.ordinal() == value)
                return option;
        }
        return null;
    }
}
