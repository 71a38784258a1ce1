/*
 * Posts an Issue as JSON to api/issues and returns the Issue the server answers with.
 */
package com.zalvolio.api.service;

import com.zalvolio.entity.Issue;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface IssueService {

    @POST("api/issues")
    @Headers("Content-Type:application/json")
    Call<Issue> post(@Body Issue issue
    );
}
