package com.zalvolio.api.Passport;

/**
 * Body of the login request; provider is the app's package name.
 */
public class OAuthRequest {
    public String name;
    public String password;
    public String provider = "";

    public OAuthRequest(String name, String password) {
        this.name = name;
        this.password = password;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }
}
