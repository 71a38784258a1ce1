/*
 * Maps content categories to the numeric ids (1 to 7) used as the content cache's type key.
 */
package com.zalvolio.domain.factory;

public enum ContentType {
    MOVIES(1),
    SHOW(2),
    TV(3),
    RADIO(4),
    DOCUMENTARY(5),
    CONCERT(6),
    CHANNEL_LIST(7);

    public int id;

    ContentType(int id) {
        this.id = id;
    }

    /**
     * Linear scan over the values. An unmatched id falls back to MOVIES, so GetValue(9) returns
     * MOVIES, not null.
     */
    public static ContentType GetValue(int id) {
        for (ContentType e : ContentType.values()) {
            if (e.Compare(id)) return e;
        }

        return MOVIES;
    }

    public boolean Compare(int id) {
        return (this.id == id);
    }

    public int get() {
        return this.id;
    }
}
