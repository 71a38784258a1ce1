/*
 * Gson target for the login reply, mapping the JSON keys token and expire. The initial values ""
 * and 0 stay when a key is absent.
 */
package com.zalvolio.api.Passport;

import com.google.gson.annotations.SerializedName;

public class OAuthResponse {
    @SerializedName("token")
    public String accessToken = "";

    @SerializedName("expire")
    public int expireToken = 0;

    public String getAccessToken() {
        return accessToken;
    }

    public int getExpireToken() {
        return expireToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpireToken(int expireToken) {
        this.expireToken = expireToken;
    }
}
