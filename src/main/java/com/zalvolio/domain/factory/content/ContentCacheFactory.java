/*
 * Loads every cached item of one content type and turns each row's JSON body back into an object
 * of the given class. fetch asks the ContentCacheProvider for all rows of contentType, and the
 * listener gets either the decoded list or an exception. Subclasses only fix the content type and
 * the item class.
 */
package com.zalvolio.domain.factory.content;

import android.content.Context;

import com.google.gson.Gson;
import com.zalvolio.domain.data.provider.ContentCacheProvider;
import com.zalvolio.domain.factory.ContentType;
import com.zalvolio.domain.model.Contents;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads one catalog from the content cache: one row per item, its body the item's JSON. An empty
 * cache is reported as an error, so that the caller asks the server.
 */
public class ContentCacheFactory<T> {

    /**
     * Receives the outcome of fetch: each provider callback leads to exactly one call here, either
     * the decoded items in row order or the failure.
     */
    public interface Listener<T> {
        void onSuccess(List<T> all);

        void onError(Exception error);
    }

    public final ContentCacheProvider cacheProvider;
    public final ContentType contentType;
    public final Class<T> itemClass;

    public ContentCacheFactory(Context context, ContentType contentType, Class<T> itemClass) {
        this.cacheProvider = new ContentCacheProvider(context);
        this.contentType = contentType;
        this.itemClass = itemClass;
    }

    public void fetch(final Listener<T> listener) {
        cacheProvider.fetchAll(contentType, new ContentCacheProvider.Listener() {
            @Override
            public void onFetchSuccess(List<Contents> contents) {
                // Returning here keeps onSuccess from ever being called with an empty list.
                if (contents.isEmpty()) {
                    listener.onError(new Exception("No cached " + contentType));
                    return;
                }
                // One Gson instance decodes every body. fromJson throws on a body that is not
                // valid JSON, and this callback does not catch it.
                Gson gson = new Gson();
                List<T> all = new ArrayList<>();
                for (Contents content : contents)
                    all.add(gson.fromJson(content.getBody(), itemClass));
                listener.onSuccess(all);
            }

            @Override
            public void onError(Exception exception) {
                // Provider failures are passed on unchanged.
                listener.onError(exception);
            }
        });
    }
}
