/*
 * Retrofit calls for channels and channel lists, each filtered by adult and children flags sent as
 * query values. For example, getChannels(false, true) requests
 * api/channels?adult=false&children=true relative to the base URL.
 */
package com.zalvolio.api.service;

import com.zalvolio.api.model.ChannelListResponse;
import com.zalvolio.api.model.ChannelResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ChannelService {

    @GET("api/channels")
    Call<ChannelResponse> getChannels(@Query("adult") boolean adult,
                                      @Query("children") boolean children);

    @GET("api/channel_lists")
    Call<ChannelListResponse> getChannelList(@Query("adult") boolean adult,
                                             @Query("children") boolean children);

}
