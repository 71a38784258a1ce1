/*
 * Retrofit calls for the movie catalogue: a sorted first listing filtered by language and content
 * flags, extra pages per category tag, and a single movie by id.
 */
package com.zalvolio.api.service;

import com.zalvolio.api.model.MovieCatalogResponse;
import com.zalvolio.entity.Movie;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MovieService {

    @GET("api/movies")
    Call<MovieCatalogResponse> get(
            @Query("parentalControl") boolean parentalControl,
            @Query("porn") boolean adult,
            @Query("specialContent") boolean children,
            @Query("language") String language,
            @Query("sort") String sort,
            @Query("order") String order);

    /**
     * Query keys follow argument order: the third sets parentalControl, the sixth sets page, and
     * the last three set sort, order and query; adult and children go out as porn and
     * specialContent.
     */
    @GET("api/movies/categories")
    Call<MovieCatalogResponse> getMore(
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

    @GET("api/movies/{id}")
    Call<Movie> getById(@Path("id") String id
    );
}
