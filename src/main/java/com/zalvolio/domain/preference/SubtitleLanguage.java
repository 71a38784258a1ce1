package com.zalvolio.domain.preference;

/**
 * Subtitle choice stored in SettingPreference: 0 off, 1 Spanish, 2 English.
 */
public enum SubtitleLanguage {
    DISABLE,
    SPANISH,
    ENGLISH;

    /**
     * An unknown value (e.g. -1, no row checked) gives DISABLE.
     */
    public static SubtitleLanguage GetValue(int value) {
        for (SubtitleLanguage language : values()) {
            if (language.ordinal() == value)
                return language;
        }
        return DISABLE;
    }
}
