/*
 * Turns the text of an M3U playlist, read as UTF-8 line by line, into PlaylistEntry objects
 * appended to the given Playlist. parse keeps one pending entry between lines. An #EXTINF line
 * opens it and fills in the title, track and attributes, and the next line that is not a comment
 * supplies its URI, adds it and clears it. titleSeparator marks where the attribute part ends.
 */
package com.zalvolio.tv.player.utils.parser;

import com.zalvolio.tv.player.utils.playlist.Playlist;
import com.zalvolio.tv.player.utils.playlist.PlaylistEntry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an extended M3U playlist: each "#EXTINF:-1 tvg-id=.. tvg-logo=.. group-title=..,Title"
 * line, followed by the stream URI line, becomes one entry. The track is tvg-chno, or the entry's
 * position (from 1) when the line has none; the identifier is the URI.
 */
public class AutoDetectParser {
    /**
     * Captures key="value" pairs, where keys hold letters, digits, underscores or hyphens; an
     * empty value "" still matches.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");

    /**
     * Index of the first comma outside double quotes, or -1; in #EXTINF:-1 group-title="News,
     * Local",CNN the comma inside the quotes is skipped and the one before CNN is returned.
     */
    private static int titleSeparator(String line) {
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '"') quoted = !quoted;
            else if (c == ',' && !quoted) return i;
        }
        return -1;
    }

    public void parse(String name, String mimeType, InputStream stream, Playlist playlist) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
        PlaylistEntry entry = null;
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            // Other # lines, such as #EXTM3U, fall through both branches and are ignored.
            if (line.startsWith("#EXTINF")) {
                entry = new PlaylistEntry();
                int comma = titleSeparator(line);
                String info = comma >= 0 ? line.substring(0, comma) : line;
                entry.set("title", comma >= 0 ? line.substring(comma + 1).trim() : "");
                // The default track is the number of entries already added plus one; a tvg-chno
                // attribute below replaces it.
                entry.set("track", String.valueOf(playlist.getPlaylistEntries().size() + 1));
                Matcher matcher = ATTRIBUTE.matcher(info);
                while (matcher.find()) {
                    String value = matcher.group(2);
                    switch (matcher.group(1)) {
                        case "tvg-id": entry.set("id", value); break;
                        case "tvg-logo": entry.set("coverage", value); break;
                        case "group-title": entry.set("group-title", value); break;
                        case "tvg-chno": entry.set("track", value); break;
                    }
                }
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                // A URI line with no #EXTINF before it becomes an entry titled with the URI
                // itself.
                if (entry == null) {
                    entry = new PlaylistEntry();
                    entry.set("title", line);
                    entry.set("track", String.valueOf(playlist.getPlaylistEntries().size() + 1));
                }
                entry.set("uri", line);
                entry.set("identifier", line);
                playlist.add(entry);
                // Clearing here makes a second URI line after one #EXTINF start a new bare entry
                // instead of overwriting this one.
                entry = null;
            }
        }
    }
}
