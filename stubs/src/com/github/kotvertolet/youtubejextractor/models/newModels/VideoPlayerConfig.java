// Stand-in for the youtube-jextractor library: the parsed player description of one video.
package com.github.kotvertolet.youtubejextractor.models.newModels;

public class VideoPlayerConfig {
    private StreamingData streamingData;

    public StreamingData getStreamingData() {
        return streamingData;
    }
}
