/*
 * Fetches the radio list from api/radios; the call takes no parameters.
 */
package com.zalvolio.api.service;

import com.zalvolio.api.model.RadioResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RadioService {
    @GET("api/radios")
    Call<RadioResponse> getRadios();
}
