package com.zalvolio.tv.data.model.enumeration;

/**
 * Buttons of the detail screen; the id is the ordinal, used as the leanback Action id.
 */
public enum DetailsAction {
    PLAY,
    TRAILER,
    FAVORITE,
    QUALITY,
    AUDIO,
    SUBTILE;

    public int GetID() {
        return ordinal();
    }

    /**
     * Null for an id that is no action.
     */
    public static DetailsAction GetValue(int id) {
        for (DetailsAction action : values()) {
            if (action.ordinal() == id)
                return action;
        }
        return null;
    }
}
