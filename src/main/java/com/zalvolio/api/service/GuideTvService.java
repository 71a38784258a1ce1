/*
 * Downloads an XML programme guide from a full URL supplied per call through @Url and parses it
 * into Guide.
 */
package com.zalvolio.api.service;

import com.zalvolio.entity.Guide;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

public interface GuideTvService {
    @GET
    @Headers({
            "Content-Type: application/xml;charset=utf-8",
            "Accept: application/xml"
    })
    Call<Guide> get(@Url String s);
}
