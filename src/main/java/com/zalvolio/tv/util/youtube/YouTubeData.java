package com.zalvolio.tv.util.youtube;

import android.net.Uri;

/**
 * YouTube link parsing.
 */
public final class YouTubeData {

    /**
     * The video id of a watch link (".../watch?v=ID"), a short or embed link (".../ID"), or the
     * text itself when it is already an id.
     */
    public static String getYouTubeVideoId(String url) {
        Uri uri = Uri.parse(url);
        String id = uri.isHierarchical() ? uri.getQueryParameter("v") : null;
        if (id != null && !id.isEmpty()) {
            return id;
        }
        String last = uri.getLastPathSegment();
        return last != null ? last : url;
    }
}
