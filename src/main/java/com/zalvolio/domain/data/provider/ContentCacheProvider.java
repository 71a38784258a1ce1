/*
 * Caches content lists in the app's Room-style database, grouped by the numeric id of a
 * ContentType. Reads run on AsyncTask's background executor and report to a Listener. Saves run on
 * the caller's thread and report to a CacheProviderListener. Both listener types share onError
 * from ErrorCacheProviderListener.
 */
package com.zalvolio.domain.data.provider;

import android.content.Context;
import android.os.AsyncTask;

import com.zalvolio.domain.data.AppDatabase;
import com.zalvolio.domain.factory.ContentType;
import com.zalvolio.domain.model.Contents;

import java.util.List;

public class ContentCacheProvider {

    public final Context context;

    public ContentCacheProvider(Context context){
        this.context = context;
    }

    public void fetchAll(ContentType contentType, Listener listener) {
        // The database query and both listener calls run on a background thread, so listeners must
        // post back to the main thread before touching views.
        AsyncTask.execute(() -> {
            try {

                List<Contents> contents =
                    AppDatabase.getInstance(context)
                        .contentsDbo()
                        .getByType(contentType.get());

                listener.onFetchSuccess(contents);
            } catch (Exception e) {
                listener.onError(e);
            }
        });
    }

    public void save(ContentType contentType, List<Contents> contents, CacheProviderListener listener) {
        try {
            // Rows of the type are removed before the insert, so the new list replaces the cached
            // rows for that type instead of adding to them.
            AppDatabase.getInstance(context)
                .contentsDbo()
                .deleteByType(contentType.get());

            AppDatabase.getInstance(context)
                .contentsDbo()
                .insertAll(contents);

            listener.onSaveSuccess(true);
        } catch (Exception e) {
            listener.onError(e);
        }
    }

    public interface Listener extends ErrorCacheProviderListener{
        void onFetchSuccess(List<Contents> contents);
    }
}
