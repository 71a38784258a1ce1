/*
 * Resolves a video link to a single playable stream URL and reports it through a listener.
 * Constructing a YouTubeExtractor starts the work at once on a new background thread. That thread
 * parses the video id from the link and runs the library extractor. A successful config then goes
 * through handleConfig to pickMuxedStream, which sorts the muxed streams by quality and reports
 * the first URL. Every outcome, including null configs, missing or empty stream lists and thrown
 * exceptions, goes through a wrapper listener that posts the result to the main looper. UI code
 * can therefore handle the callback directly.
 */
package com.zalvolio.tv.util.youtube;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.github.kotvertolet.youtubejextractor.JExtractorCallback;
import com.github.kotvertolet.youtubejextractor.YoutubeJExtractor;
import com.github.kotvertolet.youtubejextractor.exception.YoutubeRequestException;
import com.github.kotvertolet.youtubejextractor.models.newModels.VideoPlayerConfig;
import com.github.kotvertolet.youtubejextractor.models.youtube.playerResponse.MuxedStream;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class YouTubeExtractor {

  public interface YouTubeExtractorListener {

    void onSuccess(String url);

    void onFailure(String message);
  }


  @SuppressLint("StaticFieldLeak")
  public YouTubeExtractor(@NonNull Context context, String link, final YouTubeExtractorListener callback) {

    // The extraction runs on its own thread; the callback hears of it on the main thread.
    Handler main = new Handler(Looper.getMainLooper());
    // Wraps the caller's listener so both callbacks are re-posted to the main thread, whichever
    // thread the extractor library calls back on.
    YouTubeExtractorListener listener = new YouTubeExtractorListener() {
      @Override
      public void onSuccess(String url) {
        main.post(() -> callback.onSuccess(url));
      }

      @Override
      public void onFailure(String message) {
        main.post(() -> callback.onFailure(message));
      }
    };
    // The extract call and its callbacks run on this new thread. Exceptions thrown while parsing
    // the id or starting extraction reach the catch below and are reported as failures.
    new Thread(() -> {
    try {
      YoutubeJExtractor jExtractor = new YoutubeJExtractor();
      String youtubeVideoId = YouTubeData.getYouTubeVideoId(link);
      jExtractor.extract(youtubeVideoId, new JExtractorCallback() {
        @Override
        public void onSuccess(VideoPlayerConfig videoPlayerConfig) {
          // A null config is reported as a failure with an empty message rather than passed on.
          if (videoPlayerConfig == null) {
            listener.onFailure("");
            return;
          }
          handleConfig(YouTubeExtractor.this, videoPlayerConfig, listener);
        }

        @Override
        public void onNetworkException(YoutubeRequestException e) {
          listener.onFailure(e.getMessage());
        }

        @Override
        public void onError(Exception e) {
          listener.onFailure(e.getMessage());
        }
      });
    } catch (Exception e) {
      listener.onFailure(e.getMessage());
    }
    }).start();
  }

  public static void handleConfig(YouTubeExtractor youTubeExtractor, VideoPlayerConfig config, final YouTubeExtractorListener listener) {
    youTubeExtractor.pickMuxedStream(config, listener);
  }

  public final void pickMuxedStream(VideoPlayerConfig videoPlayerConfig, final YouTubeExtractorListener listener) {
    try {
      // requireNonNull throws when streaming data is absent. The catch below turns that into
      // onFailure with the exception's message.
      if (Objects.requireNonNull(videoPlayerConfig.getStreamingData()).getMuxedStreams() == null) {
        listener.onFailure("");
        return;
      }
      if (videoPlayerConfig.getStreamingData().getMuxedStreams().size() <= 0) {
        listener.onFailure("");
        return;
      }

      List<MuxedStream> muxedStreamList = videoPlayerConfig.getStreamingData().getMuxedStreams();
      // Sorts the config's own list in place with MuxedSort, so index 0 is the stream whose
      // quality comes first in natural order.
      Collections.sort(muxedStreamList, new MuxedSort());
      listener.onSuccess(muxedStreamList.get(0).getUrl());
    } catch (Exception e) {
      listener.onFailure(e.getMessage());
    }
  }
}
