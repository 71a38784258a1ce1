package com.zalvolio.domain.preference;

/**
 * Subtitle size stored in SettingPreference by ordinal.
 */
public enum SubtitleSize {
    SMALL,
    MEDIUM,
    LARGE;

    public int GetID() {
        return ordinal();
    }

    /**
     * An unknown value (e.g. -1, none chosen yet) gives MEDIUM.
     */
    public static SubtitleSize GetValue(int value) {
        for (SubtitleSize size : values()) {
            if (size.ordinal() == value)
                return size;
        }
        return MEDIUM;
    }
}
