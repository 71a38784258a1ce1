/*
 * Retrofit calls for documentaries: a sorted first listing, further pages by category tag, and one
 * item by id. In get and getMore, the adult and children arguments travel under the porn and
 * specialContent query keys.
 */
package com.zalvolio.api.service;

import com.zalvolio.api.model.DocumentaryCatalogResponse;
import com.zalvolio.entity.Documentary;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DocumentaryService {

    @GET("api/documentaries")
    Call<DocumentaryCatalogResponse> get(
            @Query("parentalControl") boolean parentalControl,
            @Query("porn") boolean adult,
            @Query("specialContent") boolean children,
            @Query("language") String language,
            @Query("sort") String sort,
            @Query("order") String order);

    /**
     * Arguments fill query keys by position: the third sets parentalControl, the sixth sets page,
     * and the last three set sort, order and query.
     */
    @GET("api/documentaries/categories")
    Call<DocumentaryCatalogResponse> getMore(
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

    @GET("api/documentaries/{id}")
    Call<Documentary> getById(@Path("id") String id
    );
}
