/*
 * Reads the name, password and access token from the SessionPrefs file at construction and serves
 * them from memory. Setters change only this copy until save writes all three values in one edit.
 * reset empties both the fields and the file.
 */
package com.zalvolio.domain.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Login session: the credentials used for the token request and the bearer token.
 */
public class SessionPrefs {
    private final SharedPreferences prefs;
    private String name;
    private String password;
    private String accessToken;

    public SessionPrefs(Context context) {
        prefs = context.getSharedPreferences("SessionPrefs", Context.MODE_PRIVATE);
        name = prefs.getString("name", "");
        password = prefs.getString("password", "");
        // With nothing stored, each value is the empty string.
        accessToken = prefs.getString("accessToken", "");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void save() {
        prefs.edit()
                .putString("name", name)
                .putString("password", password)
                .putString("accessToken", accessToken)
                .apply();
    }

    /**
     * Forgets the credentials and the token.
     */
    public void reset() {
        // The fields are cleared as well as the file, so this instance stops returning the old
        // token at once.
        name = "";
        password = "";
        accessToken = "";
        // clear() removes every key in the SessionPrefs file, not only these three.
        prefs.edit().clear().apply();
    }
}
