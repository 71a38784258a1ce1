/*
 * Requests the discover feed and hands its list of discoveries and the accompanying user to a
 * callback. The service is created once in the constructor and reused by every get. The callback
 * has separate paths for failure messages and for exceptions thrown locally.
 */
package com.zalvolio.api.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zalvolio.api.ApiHelper;
import com.zalvolio.api.core.ErrorParse;
import com.zalvolio.api.model.DiscoverResponse;
import com.zalvolio.api.service.DiscoverService;
import com.zalvolio.entity.Discover;
import com.zalvolio.entity.User;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiscoverProvider {
    /**
     * Created from the API helper in the constructor, so all calls on this instance share one
     * service.
     */
    public DiscoverService service;

    public Context context;

    public interface OnDiscoverProviderCallback {
        void onProviderSuccess(List<Discover> results, User user);

        void onProviderFailure(String s);

        void onProviderException(Throwable throwable);
    }

    public DiscoverProvider(Context context) {
        this.context = context;
        ApiHelper apiHelper = new ApiHelper(this.context);
        service = apiHelper.getService(DiscoverService.class);
    }

    /**
     * The disk flag is passed unchanged as the request's only argument.
     */
    public void get(boolean disk, final OnDiscoverProviderCallback callback) {
        try {
            service.get(disk).enqueue(new Callback<DiscoverResponse>() {
                @Override
                public void onResponse(@NonNull Call<DiscoverResponse> call, @NonNull Response<DiscoverResponse> response) {
                    if (response.isSuccessful()) {
                        DiscoverResponse result = response.body();
                        if (result == null) {
                            // A successful response with no body is replaced by an empty one
                            // before its fields are read.
                            result = new DiscoverResponse();
                        }
                        callback.onProviderSuccess(result.getDiscoveries(), result.getUser());
                    } else {
                        callback.onProviderFailure(new ErrorParse(context).getErrorMessage(response));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<DiscoverResponse> call, @NonNull Throwable t) {
                    // Reports the throwable's raw message, which Throwable.getMessage may return
                    // as null, rather than a localized string.
                    callback.onProviderFailure(t.getMessage());
                }
            });
        } catch (Exception error) {
            // An exception thrown while setting up the call goes to onProviderException, not
            // onProviderFailure.
            callback.onProviderException(error);
        }
    }
}
