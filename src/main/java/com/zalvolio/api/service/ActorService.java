/*
 * Searches TVmaze people by name; the absolute URL ignores the Retrofit base URL, and results
 * arrive as raw JSON.
 */
package com.zalvolio.api.service;

import com.google.gson.JsonArray;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface ActorService {

    @Headers("Content-Type:application/json")
    @GET("http://api.tvmaze.com/search/people")
    Observable<JsonArray> get(@Query("q") String query);
}
