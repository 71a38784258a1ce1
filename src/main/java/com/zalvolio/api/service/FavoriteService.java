/*
 * RxJava endpoints for favorites: create posts one Favorite, remove deletes by content id and user
 * id in the path, and both list methods read api/favorites, with getByMedia adding userId and
 * mediaType filters.
 */
package com.zalvolio.api.service;

import com.zalvolio.entity.Favorite;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface FavoriteService {

    @POST("api/favorites")
    Observable<Favorite> create(@Body Favorite favorite);

    /**
     * Response<Void> exposes the status code with no body to parse.
     */
    @DELETE("api/favorites/byContent/{id}/{userId}")
    Observable<Response<Void>> remove(@Path("id") String contentId, @Path("userId") String userId);

    @GET("api/favorites")
    Observable<List<Favorite>> get();

    @GET("api/favorites")
    Observable<List<Favorite>> getByMedia(@Query("userId") String userId, @Query("mediaType") String mediaType);
}
