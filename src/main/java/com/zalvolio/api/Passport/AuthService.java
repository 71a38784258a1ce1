/*
 * Declares the login call: a JSON POST of the credentials to api/auths/local, answered with the
 * token.
 */
package com.zalvolio.api.Passport;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AuthService {
    @Headers(value = {"Content-Type:application/json"})
    @POST("api/auths/local")
    Call<OAuthResponse> authenticate(@Body OAuthRequest oAuthRequest);
}
