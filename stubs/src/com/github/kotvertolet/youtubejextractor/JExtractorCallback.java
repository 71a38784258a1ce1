// Stand-in for the youtube-jextractor library: the result callback of YoutubeJExtractor.extract.
package com.github.kotvertolet.youtubejextractor;

import com.github.kotvertolet.youtubejextractor.exception.YoutubeRequestException;
import com.github.kotvertolet.youtubejextractor.models.newModels.VideoPlayerConfig;

public interface JExtractorCallback {
    void onSuccess(VideoPlayerConfig videoPlayerConfig);

    void onNetworkException(YoutubeRequestException e);

    void onError(Exception e);
}
