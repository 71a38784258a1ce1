/*
 * Retrofit calls for shows: a first listing, further category pages, one show by id and its
 * episodes, the last two both returned as Serie.
 */
package com.zalvolio.api.service;

import com.zalvolio.api.model.ShowCatalogResponse;
import com.zalvolio.entity.Serie;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SerieService {

    @GET("api/shows")
    Call<ShowCatalogResponse> get(
            @Query("parentalControl") boolean parentalControl,
            @Query("porn") boolean adult,
            @Query("specialContent") boolean children,
            @Query("language") String language,
            @Query("sort") String sort,
            @Query("order") String order);

    /**
     * Positional mapping: the third argument is parentalControl, the sixth is page, and the last
     * three are sort, order and query; adult and children go out as porn and specialContent.
     */
    @GET("api/shows/categories")
    Call<ShowCatalogResponse> getMore(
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

    @GET("api/shows/{id}")
    Call<Serie> getById(@Path("id") String id
    );

    /**
     * Episodes come back in the same Serie shape as getById.
     */
    @GET("api/shows/episodes/{id}")
    Call<Serie> getEpisodes(@Path("id") String id
    );
}
