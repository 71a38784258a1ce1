// Stand-in for the youtube-jextractor library: the streams of a player description.
package com.github.kotvertolet.youtubejextractor.models.newModels;

import com.github.kotvertolet.youtubejextractor.models.youtube.playerResponse.MuxedStream;

import java.util.List;

public class StreamingData {
    private List<MuxedStream> muxedStreams;

    public List<MuxedStream> getMuxedStreams() {
        return muxedStreams;
    }
}
