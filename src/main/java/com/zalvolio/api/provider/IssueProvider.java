/*
 * Posts one issue report to the issue service and tells the callback only whether it succeeded or
 * failed. Non-2xx statuses, transport errors and setup exceptions all reach the failure callback
 * as throwables.
 */
package com.zalvolio.api.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zalvolio.api.ApiHelper;
import com.zalvolio.api.service.IssueService;
import com.zalvolio.entity.Issue;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IssueProvider {

    public interface ProviderCallBack {
        void onIssueProviderSuccess();

        void onIssueProviderFailure(Throwable throwable);
    }

    /**
     * Kept so that each SendIssue call can build a fresh API helper.
     */
    public Context context;

    public IssueProvider(Context context) {
        this.context = context;
    }

    /**
     * Builds a new API helper and service on every call. The issue is sent as the request body.
     */
    public void SendIssue(@NonNull Issue issue, final ProviderCallBack callback){
        try {

            new ApiHelper(context).getService(IssueService.class).post(issue)
                    .enqueue(new Callback<Issue>() {
                        @Override
                        public void onResponse(@NonNull Call<Issue> call, @NonNull Response<Issue> response) {
                            // Only successful HTTP responses count as success. Error statuses,
                            // transport failures and thrown exceptions reach the failure callback.
                            if (response.isSuccessful()) {
                                callback.onIssueProviderSuccess();
                            } else {
                                // The throwable carries only the status code; for example, a 404
                                // response gives the message "HTTP 404" and the error body is not
                                // read.
                                callback.onIssueProviderFailure(new Exception("HTTP " + response.code()));
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<Issue> call, @NonNull Throwable t) {
                            // Passes transport failures on unchanged.
                            callback.onIssueProviderFailure(t);
                        }
                    });
        }catch (Exception e){
            // Catches exceptions thrown while the helper, service or call is being created.
            callback.onIssueProviderFailure(e);
        }
    }
}
