/*
 * User account endpoints: get and post return RxJava Observables, while validate, changePassword
 * and detachAccount return Call objects the caller must execute or enqueue.
 */
package com.zalvolio.api.service;

import com.zalvolio.api.model.PasswordChangeRequest;
import com.zalvolio.entity.ResponseBody;
import com.zalvolio.entity.User;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * ResponseBody here is com.zalvolio.entity.ResponseBody, not the okhttp3 type used by HistoryService.
 */
public interface UserService {
    @GET("api/users/{id}")
    Observable<User> get(@Path("id") String id
    );

    @Headers("Content-Type:application/json")
    @POST("api/users")
    Observable<User> post(@Body User user
    );

    /**
     * Sends the whole User to api/users/valide and yields the User the server returns.
     */
    @POST("api/users/valide")
    Call<User> validate(@Body User user
    );

    @PUT("api/users/password")
    Call<ResponseBody> changePassword(@Body PasswordChangeRequest request
    );

    /**
     * The id fills the path segment after detachDevice.
     */
    @PUT("api/users/detachDevice/{id}")
    Call<ResponseBody> detachAccount(@Path("id") String id
    );
}
