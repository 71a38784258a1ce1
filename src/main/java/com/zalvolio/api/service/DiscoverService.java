/*
 * Fetches the discover feed from api/discoveries, sending parentalControl as a true or false query
 * value.
 */
package com.zalvolio.api.service;

import com.zalvolio.api.model.DiscoverResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DiscoverService {

    @GET("api/discoveries")
    Call<DiscoverResponse> get(@Query("parentalControl") boolean parentalControl);
}
