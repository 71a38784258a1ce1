/*
 * Supplies the channel list either from a local content cache or from the server, depending on how
 * long ago user preferences say the last sync happened. A cached list is served only when the
 * first stored entry's adult and children flags equal the requested ones. A flag mismatch, an
 * empty cache, a cache error or any exception falls through to the remote call. A successful
 * remote response goes to the callback and is then written back to the cache, and that write also
 * stamps the sync time read by get.
 */
package com.zalvolio.api.provider;

import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.appengine.repackaged.com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.zalvolio.api.ApiHelper;
import com.zalvolio.api.core.ErrorParse;
import com.zalvolio.api.model.ChannelListResponse;
import com.zalvolio.domain.data.provider.ContentCacheProvider;
import com.zalvolio.domain.factory.ContentType;
import com.zalvolio.domain.model.Contents;
import com.zalvolio.domain.preference.UserPrefs;
import com.zalvolio.entity.ChannelList;
import com.zalvolio.tv.MainApplication;
import com.zalvolio.tv.R;
import com.zalvolio.tv.data.util.TimeCompare;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ChannelListSaveCallback;
import unnamed.ChannelListTypeToken;

public class ChannelListProvider {

    public interface OnChannelListProviderCallback {
        void onChannelListProviderSuccess(ChannelListResponse result);

        void onChannelListProviderFailure(String message);
    }

    /**
     * Built once from the activity in the constructor and shared by the cache read and the cache
     * write.
     */
    public final ContentCacheProvider contentCacheProvider;
    public UserPrefs userPrefs;
    /**
     * Used to run cache hits on the UI thread, to build the API helper and error parser, and to
     * load failure strings.
     */
    public FragmentActivity activity;

    public ChannelListProvider(FragmentActivity activity, UserPrefs userPrefs) {
        this.activity = activity;
        this.userPrefs = userPrefs;
        contentCacheProvider = new ContentCacheProvider(activity);
    }

    /**
     * Only the entry at index 0 of the cached contents is inspected, which matches saveToCache
     * storing a single entry.
     */
    public void fromCache(final boolean isAdult, final boolean isChildren, final OnChannelListProviderCallback callback) {
        try {
            final Type type = new TypeToken<List<ChannelList>>() {
            }.getType();
            final Gson gson = new Gson();
            contentCacheProvider.fetchAll(ContentType.CHANNEL_LIST, new ContentCacheProvider.Listener() {
                @Override
                public void onFetchSuccess(final List<Contents> contents) {
                    if (contents != null && contents.size() > 0) {
                        // If the cache was saved with isAdult false and this call asks for true,
                        // the flags differ and the list is fetched remotely instead.
                        if (contents.get(0).isAdult() == isAdult && contents.get(0).isChildren() == isChildren) {
                            final List<ChannelList> channelLists = gson.fromJson(contents.get(0).getBody(), type);
                            // The cache hit is posted through runOnUiThread, so the callback runs
                            // on the activity's UI thread no matter which thread the cache
                            // listener used.
                            activity.runOnUiThread(() -> {
                                ChannelListResponse response = new ChannelListResponse();
                                response.setChannelLists(channelLists);
                                callback.onChannelListProviderSuccess(response);
                            });
                        } else {
                            fromRemote(isAdult, isChildren, callback);
                        }
                    } else {
                        fromRemote(isAdult, isChildren, callback);
                    }
                }

                @Override
                public void onError(final Exception error) {
                    // A cache read error is not reported to the caller; it silently turns into a
                    // remote fetch.
                    fromRemote(isAdult, isChildren, callback);
                }
            });
        } catch (Exception error) {
            fromRemote(isAdult, isChildren, callback);
        }
    }

    public void fromRemote(boolean isAdult, boolean isChildren, final OnChannelListProviderCallback callback) {
        try {
            new ApiHelper(activity).channelInterface()
                    .getChannelList(isAdult, isChildren)
                    .enqueue(new Callback<ChannelListResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<ChannelListResponse> call, @NonNull Response<ChannelListResponse> response) {
                            if (response.isSuccessful()) {
                                ChannelListResponse channelListResponse = response.body();
                                // A successful but empty body is replaced by a fresh response, so
                                // the callback never receives null on success.
                                if (channelListResponse == null) {
                                    channelListResponse = new ChannelListResponse();
                                }
                                callback.onChannelListProviderSuccess(channelListResponse);
                                // Runs after the callback, so the caller gets the data before the
                                // cache write is started.
                                saveToCache(isAdult, isChildren, channelListResponse.getChannelLists());
                            } else {
                                // For non-2xx statuses, ErrorParse builds the message from the
                                // error response.
                                callback.onChannelListProviderFailure(new ErrorParse(activity).getErrorMessage(response));
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<ChannelListResponse> call, @NonNull Throwable t) {
                            // Transport failures drop the throwable and report the generic
                            // localized connection-failure text.
                            callback.onChannelListProviderFailure(activity.getString(R.string.conect_server_failure));
                        }
                    });
        } catch (Exception e) {
            callback.onChannelListProviderFailure(activity.getString(R.string.conect_server_failure));
        }
    }

    /**
     * The usual entry point. The cache path can still end up calling the server, so either branch
     * may produce a network request.
     */
    public void get(boolean isAdult, boolean isChildren, final OnChannelListProviderCallback callback) {
        final int syncTimeToContent = MainApplication.getSyncTimeToContent();
        // Reload from the server once the last sync is older than the configured sync time
        if (TimeCompare.isBefore(userPrefs.getLastSyncChannelList(), syncTimeToContent)) {
            // Skipping the cache here means a stale list is never served, even when its flags
            // match.
            fromRemote(isAdult, isChildren, callback);
        } else {
            fromCache(isAdult, isChildren, callback);
        }
    }

    public final void saveToCache(final boolean isAdult, final boolean isChildren, final List<ChannelList> channelLists) {
        // The sync time is saved synchronously before the background write. A cache write that
        // fails still counts as a sync, so later get calls try the cache and rely on its fallback
        // to the server.
        userPrefs.setLastSyncChannelList(Calendar.getInstance().getTimeInMillis());
        userPrefs.save();
        // The serialisation and the save run on AsyncTask's background executor, off the calling
        // thread.
        AsyncTask.execute(() -> {
            try {
                Gson gson = new Gson();
                Type type = new ChannelListTypeToken(this).getType();
                String body = gson.toJson(channelLists, type);
                final List<Contents> contents = new ArrayList<>();
                // Stores a single entry under a constant id, carrying the request flags that
                // fromCache later compares against.
                contents.add(new Contents("1234", ContentType.CHANNEL_LIST.get(), body, isAdult, isChildren));
                contentCacheProvider.save(ContentType.CHANNEL_LIST, contents, new ChannelListSaveCallback(this));
            } catch (Exception e) {
                // A failed cache write is only printed, and no callback learns of it.
                e.printStackTrace();
            }
        });
    }

}
