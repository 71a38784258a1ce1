/*
 * Retrofit endpoints for viewing history: listing entries for a user or media type, creating and
 * updating a History record, and a status change on api/histories/status. Listings and the status
 * change return RxJava Observables, while create and update return Call objects the caller must
 * execute or enqueue.
 */
package com.zalvolio.api.service;

import com.zalvolio.api.model.HistoryResponse;
import com.zalvolio.entity.History;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface HistoryService {

    /**
     * Returns the raw okhttp ResponseBody wrapped in Response, so the caller reads the status and
     * body itself.
     */
    @PUT("api/histories/status")
    @Headers("Content-Type:application/json")
    Observable<Response<ResponseBody>> desableStatus(@Query("userId") String userId, @Query("contentId") String contentId);

    /**
     * Adds an episode query value to the same PUT; the two-argument form sends only userId and
     * contentId.
     */
    @PUT("api/histories/status")
    @Headers("Content-Type:application/json")
    Observable<Response<ResponseBody>> desableStatus(@Query("userId") String userId, @Query("contentId") String contentId,@Query("episode") String episode);

    @GET("api/histories")
    @Headers("Content-Type:application/json")
    Observable<List<HistoryResponse>> getByUser();

    @GET("api/histories")
    @Headers("Content-Type:application/json")
    Observable<List<HistoryResponse>> getByUserAndMedia(
            @Query("userId") String userId,
            @Query("mediaType") String mediaType
    );

    @PUT("api/histories")
    @Headers("Content-Type:application/json")
    Call<History> update(@Body History history
    );

    @POST("api/histories")
    @Headers("Content-Type:application/json")
    Call<History> create(@Body History history
    );

}
