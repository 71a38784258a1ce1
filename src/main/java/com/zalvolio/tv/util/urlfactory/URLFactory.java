package com.zalvolio.tv.util.urlfactory;

import android.app.Activity;

import com.zalvolio.tv.MainApplication;
import com.zalvolio.tv.util.youtube.YouTubeExtractor;

/**
 * Turns a content link into the URL the player opens: YouTube links through YouTubeExtractor,
 * internal links ("I") under the setting's content base URL, every other link as it is.
 */
public class URLFactory {

    public static final String LINK_EXTERNAL = "E";

    public interface ExtractorListener {
        void onSuccess(String url);

        void onFailure(String message);
    }

    public final Activity activity;
    public final String link;
    public final URLProvider provider;
    public final String linkType;

    public URLFactory(Activity activity, String link, URLProvider provider, String linkType) {
        this.activity = activity;
        this.link = link;
        this.provider = provider;
        this.linkType = linkType;
    }

    /**
     * The flag some callers pass does not change how the link is resolved.
     */
    public URLFactory(Activity activity, String link, URLProvider provider, String linkType, boolean flag) {
        this(activity, link, provider, linkType);
    }

    /**
     * Answers before returning, except for a YouTube link, which answers later on the main thread;
     * an empty link fails.
     */
    public void extractor(ExtractorListener listener) {
        if (link == null || link.isEmpty()) {
            listener.onFailure("");
        } else if (provider == URLProvider.YOUTUBE) {
            new YouTubeExtractor(activity, link, new YouTubeExtractor.YouTubeExtractorListener() {
                @Override
                public void onSuccess(String url) {
                    listener.onSuccess(url);
                }

                @Override
                public void onFailure(String message) {
                    listener.onFailure(message);
                }
            });
        } else if ("I".equals(linkType)) {
            listener.onSuccess(((MainApplication) activity.getApplication()).getSetting().getContentUrlBase() + link);
        } else {
            listener.onSuccess(link);
        }
    }
}
