// Stand-in for the youtube-jextractor library: one stream with audio and video; quality is the
// video height in pixels.
package com.github.kotvertolet.youtubejextractor.models.youtube.playerResponse;

public class MuxedStream {
    private Integer quality;
    private String url;

    public Integer getQuality() {
        return quality;
    }

    public String getUrl() {
        return url;
    }
}
