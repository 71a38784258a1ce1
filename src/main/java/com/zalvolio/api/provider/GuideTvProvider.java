/*
 * Downloads the TV guide found at a channel guide's URL and returns the parsed Guide, or a
 * throwable, to a listener. The channel guide's gzip flag chooses which guide interface the API
 * helper supplies. The helper is built once in the constructor and reused by each get.
 */
package com.zalvolio.api.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zalvolio.api.ApiHelper;
import com.zalvolio.entity.ChannelGuide;
import com.zalvolio.entity.Guide;
import com.zalvolio.tv.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GuideTvProvider {

    public interface OnGuideTvProviderListener {
        void onGuideTvProviderSuccess(Guide guide);

        void onGuideTvProviderFailure(Throwable throwable);
    }

    /**
     * Created in the constructor and shared by every get call on this instance.
     */
    public ApiHelper apiHelper;
    public Context context;

    public GuideTvProvider(Context context) {
        this.context = context;
        apiHelper = new ApiHelper(context);
    }

    public void get(final ChannelGuide channelGuide, final OnGuideTvProviderListener listener) {
        try {
            // A null channel guide is reported as a failure at once, before anything touches the
            // network.
            if (channelGuide == null) {
                listener.onGuideTvProviderFailure(new Exception("ChannelGuide don't should null"));
                return;
            }
            // An empty URL returns without calling the listener. A null URL throws here instead,
            // and the catch below turns that into the generic failure.
            if (channelGuide.getUrl().isEmpty()) {
                return;
            }
            // The gzip flag picks the interface variant used for this URL, and the full URL is
            // passed as the request target.
            apiHelper.guideTvInterface(channelGuide.isGzip())
                    .get(channelGuide.getUrl()).enqueue(new Callback<Guide>() {
                @Override
                public void onResponse(@NonNull Call<Guide> call, @NonNull Response<Guide> response) {
                    if (response.isSuccessful()) {
                        // The body is passed through as received and may be null on a successful
                        // response.
                        listener.onGuideTvProviderSuccess(response.body());
                    } else {
                        // For non-2xx statuses only the HTTP status message is kept, wrapped in a
                        // Throwable.
                        listener.onGuideTvProviderFailure(new Throwable(response.message()));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Guide> call, @NonNull Throwable t) {
                    // Passes transport failures on unchanged, whereas setup exceptions become the
                    // localized message.
                    listener.onGuideTvProviderFailure(t);
                }
            });
        } catch (Exception error) {
            listener.onGuideTvProviderFailure(new Exception(context.getString(R.string.conect_server_failure)));
        }
    }

}
