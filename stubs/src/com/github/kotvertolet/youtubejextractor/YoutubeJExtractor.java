// Stand-in for the youtube-jextractor library: fetches a video's player description (JSON) from
// <youtubejextractor.host>youtube/player/<videoId> and parses its muxed streams. Synchronous.
package com.github.kotvertolet.youtubejextractor;

import com.github.kotvertolet.youtubejextractor.exception.YoutubeRequestException;
import com.github.kotvertolet.youtubejextractor.models.newModels.VideoPlayerConfig;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class YoutubeJExtractor {

    /**
     * Runs on the calling thread; the callback is called before this returns.
     */
    public void extract(String videoId, JExtractorCallback callback) {
        VideoPlayerConfig config;
        try {
            String host = System.getProperty("youtubejextractor.host", "https://www.youtube.com/");
            HttpURLConnection connection = (HttpURLConnection) new URL(host + "youtube/player/" + videoId).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                callback.onNetworkException(new YoutubeRequestException("Player request failed with HTTP " + connection.getResponseCode()));
                return;
            }
            try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                config = new Gson().fromJson(reader, VideoPlayerConfig.class);
            }
        } catch (IOException e) {
            callback.onNetworkException(new YoutubeRequestException(e.getMessage()));
            return;
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        callback.onSuccess(config);
    }
}
