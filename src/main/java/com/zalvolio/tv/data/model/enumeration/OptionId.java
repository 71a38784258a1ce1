package com.zalvolio.tv.data.model.enumeration;

import com.zalvolio.entity.History;

/**
 * Menu and content options. The value is the ordinal: it travels in intent extras and as action
 * or item ids, so the order of the constants must not change.
 */
public enum OptionId {
    MOVIE,
    SHOW,
    TV,
    RADIO,
    DOCUMENT,
    MUSIC,
    DISCOVER,
    SPORT,
    FAVORITE,
    SORT,
    SETTING,
    EXIT,
    USER,
    PREFERENCE,
    PARENTAL_CONTROL,
    TUTORIAL,
    LANGUAGE,
    TERMS,
    INFO,
    BACK,
    LOGIN,
    USER_ID,
    DATE_EXPIRE,
    CREDIT,
    PASSWORD,
    DETACH;

    public int getValue() {
        return ordinal();
    }

    /**
     * Null for a value that is no option.
     */
    public static OptionId FromValue(int value) {
        for (OptionId option : values()) {
            if (option.ordinal() == value)
                return option;
        }
        return null;
    }

    /**
     * The history/favorite media type of a content option, "" for other options.
     */
    public static String getMediaType(OptionId option) {
        switch (option) {
            case MOVIE:
                return History.type.MOVIE;
            case SHOW:
                return History.type.SERIE;
            case TV:
                return History.type.TV;
            case RADIO:
                return History.type.RADIO;
            case DOCUMENT:
                return History.type.DOCUMENTARY;
            case MUSIC:
                return History.type.MUSIC;
            case DISCOVER:
                return History.type.DISCOVER;
            case SPORT:
                return History.type.SPORT;
            default:
                return "";
        }
    }
}
