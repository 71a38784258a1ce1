/*
 * Wraps SessionPrefs for the auth flow: it reads and persists the Bearer token and builds the
 * login request from the session credentials.
 */
package com.zalvolio.api.Passport;

import android.content.Context;

import com.zalvolio.domain.preference.SessionPrefs;
import com.zalvolio.domain.preference.UserPrefs;
import com.zalvolio.entity.User;

public class Preference {
    public SessionPrefs sessionPrefs;
    public Context context;

    public Preference(Context context) {
        this.context = context;
        this.sessionPrefs = new SessionPrefs(context);
    }

    public OAuthRequest getAuthRequest() {
        // When the session has no name yet, the name and password are copied from the saved User
        // into the session prefs before the request is built.
        if (this.sessionPrefs.getName().isEmpty()) {
            User user = new UserPrefs(context).getUser();
            this.sessionPrefs.setName(user.getName());
            this.sessionPrefs.setPassword(user.getPassword());
        }

        OAuthRequest authRequest = new OAuthRequest(
                this.sessionPrefs.getName(),
                this.sessionPrefs.getPassword()
        );
        authRequest.setProvider(com.zalvolio.tv.util.Package.getPackageAbsolute(context));
        return authRequest;
    }

    public String getAccessToken() {
        return this.sessionPrefs.getAccessToken();
    }

    public void saveAccessToken(String token) {
        this.sessionPrefs.setAccessToken(token);
        // Saving persists the token, so the next Passport that is constructed reads it back.
        this.sessionPrefs.save();
    }
}
