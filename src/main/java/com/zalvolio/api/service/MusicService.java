/*
 * Retrofit calls for concerts, returned as ConcertCatalogResponse listings or a single Music item;
 * the adult and children flags travel as porn and specialContent.
 */
package com.zalvolio.api.service;

import com.zalvolio.api.model.ConcertCatalogResponse;
import com.zalvolio.entity.Music;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MusicService {

    @GET("api/concerts")
    Call<ConcertCatalogResponse> get(
            @Query("parentalControl") boolean parentalControl,
            @Query("porn") boolean adult,
            @Query("specialContent") boolean children,
            @Query("language") String language,
            @Query("sort") String sort,
            @Query("order") String order);

    /**
     * Arguments fill query keys in order: the third sets parentalControl, the sixth page, and the
     * last three sort, order and query.
     */
    @GET("api/concerts/categories")
    Call<ConcertCatalogResponse> getMore(
            @Query("tag") String genre,
            @Query("tag_type") String type,
            @Query("parentalControl") boolean page,
            @Query("porn") boolean adult,
            @Query("specialContent") boolean children,
            @Query("page") int pageNum,
            @Query("sort") String query,
            @Query("order") String pagination,
            @Query("query") String language
    );

    /**
     * Looks up one concert by its id in the path.
     */
    @GET("api/concerts/{id}")
    Call<Music> getById(@Path("id") String id
    );
}
