package com.zalvolio.tv.player.utils.playlist;

import java.util.HashMap;

/**
 * One playlist entry as named fields: "uri", "title", "track", "identifier", "id" (guide
 * channel id), "group-title" and "coverage" (logo).
 */
public class PlaylistEntry {
    private final HashMap<String, String> fields = new HashMap<>();

    public String get(String key) {
        return fields.get(key);
    }

    public void set(String key, String value) {
        fields.put(key, value);
    }
}
