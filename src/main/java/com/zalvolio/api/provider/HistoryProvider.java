/*
 * Talks to the history service: it creates a history record, lists a user's histories, and clears
 * the viewed status of a content or of one item in it. create uses a Retrofit callback. The other
 * three calls use RxJava, with requests on the io scheduler and results delivered on the Android
 * main thread. Every failure reaches the callback as an Exception holding the same localized
 * connection-failure text, so callers cannot tell the causes apart.
 */
package com.zalvolio.api.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zalvolio.api.ApiHelper;
import com.zalvolio.api.model.HistoryResponse;
import com.zalvolio.domain.preference.UserPrefs;
import com.zalvolio.entity.History;
import com.zalvolio.tv.R;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryProvider {

    /**
     * Success callback that carries a single string, whose meaning differs by method: a content, a
     * content id or an item id.
     */
    public interface OnProviderCallback extends OnFailureCallback {
        void onProviderSuccess(String content);
    }

    public interface OnHistoryProviderCallback extends OnFailureCallback {
        void onProviderSuccess(List<HistoryResponse> histories);
    }

    /**
     * Shared failure contract for both history callbacks.
     */
    public interface OnFailureCallback {
        void onProviderFailure(Throwable throwable);
    }

    public final Context context;
    /**
     * Built once in the constructor and reused by every call.
     */
    public final ApiHelper apiHelper;

    public HistoryProvider(Context context) {
        this.context = context;
        apiHelper = new ApiHelper(context);
    }

    public void create(
            final History history,
            final OnProviderCallback callback
    ) {
        try {
            apiHelper.historyService()
                    .create(history).enqueue(new Callback<History>() {
                @Override
                public void onResponse(@NonNull Call<History> call, @NonNull Response<History> response) {
                    if (response.isSuccessful()) {
                        // Reports the content of the History that was passed in, not anything
                        // taken from the response body.
                        callback.onProviderSuccess(history.getContent());
                    } else {
                        // Error statuses are reduced to the generic message, and the status code
                        // is dropped.
                        callback.onProviderFailure(new Exception(context.getString(R.string.conect_server_failure)));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<History> call, @NonNull Throwable t) {
                    callback.onProviderFailure(new Exception(context.getString(R.string.conect_server_failure)));
                }
            });
        } catch (Exception error) {
            callback.onProviderFailure(new Exception(context.getString(R.string.conect_server_failure)));
        }
    }

    /**
     * The histories the server keeps for the user with this id.
     */
    public void getByUser(String id, final OnHistoryProviderCallback callback) {
        // Passes null as the media argument. This method has no try block, so an exception thrown
        // while building the request reaches the caller instead of the callback.
        apiHelper.historyService().getByUserAndMedia(id, null)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onProviderSuccess,
                        error -> callback.onProviderFailure(new Exception(context.getString(R.string.conect_server_failure))));
    }

    /**
     * Marks the stored user's history of the content with this id as not viewed on the server.
     * Success reports the content id.
     */
    public void disableStatus(String id, final OnProviderCallback callback) {
        // The user id is read from the stored preferences on each call. Without a try block, any
        // exception thrown while reading it propagates to the caller.
        String userId = new UserPrefs(context).getUser().getId();
        apiHelper.historyService().desableStatus(userId, id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The stream emits the HTTP response itself, so a non-2xx status arrives here
                    // as a normal emission and must be checked by hand.
                    if (response.isSuccessful())
                        callback.onProviderSuccess(id);
                    else
                        callback.onProviderFailure(new Exception(context.getString(R.string.conect_server_failure)));
                }, error -> callback.onProviderFailure(new Exception(context.getString(R.string.conect_server_failure))));
    }

    /**
     * Clears the viewed mark of one item (an episode) of a content on the server; success reports
     * the item id.
     */
    public void disableStatus(String id, String itemId, final OnProviderCallback callback) {
        try {
            // Inside the try, so a failure while reading the stored user reaches the failure
            // callback, unlike in the two-argument overload.
            String userId = new UserPrefs(context).getUser().getId();
            apiHelper.historyService().desableStatus(userId, id, itemId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.isSuccessful()) {
                            // Reports the item id rather than the content id.
                            callback.onProviderSuccess(itemId);
                        } else {
                            callback.onProviderFailure(new Exception(context.getString(R.string.conect_server_failure)));
                        }
                    }, error -> callback.onProviderFailure(new Exception(context.getString(R.string.conect_server_failure))));
        } catch (Exception error) {
            callback.onProviderFailure(new Exception(context.getString(R.string.conect_server_failure)));
        }
    }
}
