/*
 * Fetches the channel set for given adult and children flags from the channel API and reports a
 * ChannelResponse or a failure message through OnChannelProviderCallback. Each get call builds a
 * new API helper and enqueues one asynchronous request. The other listener interface carries
 * channel results grouped by key, guide results, plain channel lists and a failure message.
 */
package com.zalvolio.api.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zalvolio.api.ApiHelper;
import com.zalvolio.api.core.ErrorParse;
import com.zalvolio.api.model.ChannelResponse;
import com.zalvolio.entity.Channel;
import com.zalvolio.entity.ChannelGuide;
import com.zalvolio.tv.R;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChannelProvider {

    public interface OnChannelProviderListener {
        void onChannelProviderSuccess(HashMap<String, List<Channel>> results);

        void onChannelGuidesProviderSuccess(List<ChannelGuide> results);

        void onChannelProviderSuccess(List<Channel> channels);

        void onChannelProviderFailure(String message);
    }

    /**
     * Receives either the parsed response or a text message; no throwable is passed on.
     */
    public interface OnChannelProviderCallback {
        void onChannelProviderSuccess(ChannelResponse result);

        void onChannelProviderFailure(String s);
    }

    /**
     * Used to build the API helper and the error parser and to load the localized failure string.
     */
    public final Context context;

    public ChannelProvider(Context context) {
        this.context = context;
    }

    /**
     * There are three failure paths, and all of them reach onChannelProviderFailure: a non-2xx
     * status, a transport failure, and an exception thrown while the call is set up.
     */
    public void get(boolean isAdult, boolean isChildren, final OnChannelProviderCallback callback) {
        try {
            new ApiHelper(context).channelInterface()
                    .getChannels(isAdult, isChildren)
                    .enqueue(new Callback<ChannelResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<ChannelResponse> call, @NonNull Response<ChannelResponse> response) {
                            if (response.isSuccessful()) {
                                ChannelResponse channelResponse = response.body();
                                if (channelResponse == null) {
                                    // Stands in for a successful response with no body, so success
                                    // never carries null.
                                    channelResponse = new ChannelResponse();
                                }
                                callback.onChannelProviderSuccess(channelResponse);
                            } else {
                                // ErrorParse turns the error response into the user-facing
                                // message.
                                callback.onChannelProviderFailure(new ErrorParse(context).getErrorMessage(response));
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<ChannelResponse> call, @NonNull Throwable t) {
                            // The throwable is discarded in favour of the generic localized
                            // connection-failure text.
                            callback.onChannelProviderFailure(context.getString(R.string.conect_server_failure));
                        }
                    });
        } catch (Exception e) {
            // Catches exceptions raised while the API helper or the call is being built, before
            // anything is enqueued.
            callback.onChannelProviderFailure(context.getString(R.string.conect_server_failure));
        }
    }
}
