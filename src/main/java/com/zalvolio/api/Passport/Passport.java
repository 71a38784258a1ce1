/*
 * Supplies an OkHttp client whose interceptor adds the saved token and a device User-Agent to each
 * request. The token lives in one static volatile field shared by all instances. Construction
 * reloads it from preferences, and refreshes replace it under a lock on Passport.class. A missing
 * token is fetched before the request is sent.
 */
package com.zalvolio.api.Passport;

import android.content.Context;

import com.zalvolio.api.core.UserAgent;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Passport {
    public final Preference preference;
    public final Context context;
    public static volatile String accessToken;

    public Passport(Context context) {
        this.context = context;
        this.preference = new Preference(context);
        synchronized (Passport.class) {
            accessToken = this.preference.getAccessToken();
        }
    }

    private Interceptor createInterceptor() {
        return chain -> {
            // Passing "" means the login runs only if no other thread has filled the token in the
            // meantime.
            if (accessToken.isEmpty()) {
                refreshTokenIfUnchanged("");
            }

            Request original = chain.request();
            Request request = createBuilderRequest(original).build();
            Response response = chain.proceed(request);

            // Token rejected: refresh it and retry the request once
            if (response.code() == 401 || response.code() == 403) {
                try {
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Passing the header that was actually sent lets this thread skip the login when
                // another thread has already replaced the token. The retry then simply uses the
                // newer token.
                refreshTokenIfUnchanged(request.header("Authorization"));
                response = chain.proceed(createBuilderRequest(original).build());
            }
            return response;
        };
    }

    private void getNewToken() throws IOException {
        // An IOException from the login propagates out of the interceptor and fails the call,
        // leaving the old token in place.
        accessToken = AccessToken.RefreshToken(context, preference.getAuthRequest());
    }

    private void refreshTokenIfUnchanged(String used) throws IOException {
        synchronized (Passport.class) {
            if (used == null || used.equals(accessToken)) {
                getNewToken();
            }
        }
    }

    private Request.Builder createBuilderRequest(Request original) {
        Request.Builder builder = original.newBuilder()
                .addHeader("Authorization", accessToken)
                .method(original.method(), original.body());

        String userAgent = new UserAgent().bySystem(context);
        if (userAgent != null) {
            builder.addHeader("User-Agent", userAgent);
        }
        return builder;
    }

    public OkHttpClient Auth() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.connectTimeout(1, TimeUnit.MINUTES);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.interceptors().add(createInterceptor());
        return builder.build();
    }
}
