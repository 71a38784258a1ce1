/*
 * Requests the radio station list from the remote API and delivers it to an
 * OnRadioProviderCallback. Unlike the other providers, it keeps only the context and builds the
 * ApiHelper radio service anew on each get call. HTTP errors are formatted by ErrorParse, while
 * transport failures and exceptions during call construction are both reduced to one localized
 * server-failure string.
 */
package com.zalvolio.api.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zalvolio.api.ApiHelper;
import com.zalvolio.api.core.ErrorParse;
import com.zalvolio.api.model.RadioResponse;
import com.zalvolio.entity.Radio;
import com.zalvolio.tv.R;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RadioProvider {
    public final Context context;

    public RadioProvider(Context context) {
        this.context = context;
    }

    public void get(OnRadioProviderCallback callback) {
        try {
            // A new ApiHelper and service are built on every call, so no service state is held
            // between calls.
            new ApiHelper(context).radioInterface().getRadios()
                    .enqueue(new Callback<RadioResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<RadioResponse> call, @NonNull Response<RadioResponse> response) {
                            if (!response.isSuccessful()) {
                                callback.onRadioProviderFailure(new ErrorParse(context).getErrorMessage(response));
                                return;
                            }

                            RadioResponse body = response.body();
                            // A success with no body becomes an empty RadioResponse, so the
                            // callback never receives null.
                            if (body == null) {
                                body = new RadioResponse();
                            }

                            callback.onRadioProviderSuccess(body);
                        }

                        @Override
                        public void onFailure(@NonNull Call<RadioResponse> call, @NonNull Throwable t) {
                            // The throwable's detail is dropped, and the caller sees the same
                            // resource string as in the catch block below.
                            callback.onRadioProviderFailure(context.getString(R.string.conect_server_failure));
                        }
                    });
        } catch (Exception e) {
            callback.onRadioProviderFailure(context.getString(R.string.conect_server_failure));
        }
    }

    public interface OnRadioProviderCallback {
        void onRadioProviderSuccess(RadioResponse radioResponse);

        void onRadioProviderFailure(String message);
    }

    /**
     * A listener with two success overloads, one taking stations grouped under string keys and one
     * taking a flat list.
     */
    public interface
    OnRadioProviderListener {
        void onRadioProviderSuccess(HashMap<String, List<Radio>> radios);

        void onRadioProviderSuccess(List<Radio> radios);

        void onRadioProviderFailure(String message);
    }

}
