package com.zalvolio.tv.player.utils.playlist;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of a parsed playlist, in file order.
 */
public class Playlist {
    private final List<PlaylistEntry> playlistEntries = new ArrayList<>();

    public List<PlaylistEntry> getPlaylistEntries() {
        return playlistEntries;
    }

    public void add(PlaylistEntry entry) {
        playlistEntries.add(entry);
    }
}
