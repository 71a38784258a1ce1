/*
 * Logs in with the stored credentials and turns the reply into the Authorization header value. The
 * value is saved to preferences before it is returned. Failures come out as IOException, so a
 * caller such as the Passport interceptor fails its request.
 */
package com.zalvolio.api.Passport;

import android.content.Context;

import com.zalvolio.api.ApiHelper;
import com.zalvolio.api.core.ErrorParse;

import java.io.IOException;

import retrofit2.Response;

public class AccessToken {
    public static String RefreshToken(Context context, OAuthRequest oAuthRequest) throws IOException {
        return getToken(
                context,
                new ApiHelper(context).retrofitService().create(AuthService.class).authenticate(oAuthRequest).execute()
        );
    }

    public static String getToken(Context context, Response<OAuthResponse> response) throws IOException {
        if (!response.isSuccessful()) {
            throw new IOException(new ErrorParse(context).getErrorMessage(response));
        }

        if (response.body() == null) {
            throw new IOException("error");
        }

        if (response.body().getAccessToken() == null) {
            throw new IOException("error");
        }
        // For a token "abc" this gives "Bearer abc". Passport sends this exact string in the
        // header and compares against it when it refreshes.
        String accessToken = String.format("%s %s", "Bearer", response.body().getAccessToken());
        savePrefs(context, accessToken);
        return accessToken;
    }

    public static void savePrefs(Context context, String accessToken) {
        new Preference(context).saveAccessToken(accessToken);
    }
}
