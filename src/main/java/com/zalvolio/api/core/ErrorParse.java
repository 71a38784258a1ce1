/*
 * Turns failed Retrofit responses and thrown exceptions into messages for the user. It uses
 * localized strings for known cases and the server's message otherwise. Error bodies are decoded
 * into ApiError with the converter of an unauthenticated Retrofit instance from ApiHelper.
 */
package com.zalvolio.api.core;

import android.content.Context;

import com.zalvolio.api.ApiHelper;
import com.zalvolio.tv.R;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;

public class ErrorParse {
    public final Context context;

    public ErrorParse(Context context) {
        this.context = context;
    }

    /**
     * With no error body the result is an empty ApiError (message "", code 0). If decoding throws
     * an IOException, buildError uses the HTTP code and the exception text instead.
     */
    public final ApiError parseResponse(Response<?> response) {
        try {
            ApiError error = new ApiError();
            Converter<ResponseBody, ApiError> errorConverter = new ApiHelper(context).retrofitService()
                    .responseBodyConverter(ApiError.class, new Annotation[0]);

            if (response.errorBody() != null) {
                error = errorConverter.convert(response.errorBody());
            }
            return error;
        } catch (IOException e) {
            return buildError(response.code(), e.getMessage());
        }
    }

    public String fromException(Throwable e) {
        String message;
        try {
            message = e.getMessage();

            // The checks run in order, so a message holding both phrases maps to error_chain. Any
            // other message is returned unchanged, and a null message throws and falls through to
            // error_api_connect.
            if (message.contains("Chain validation failed")) {
                message = context.getString(R.string.error_chain);
            } else if (message.contains("timeout") || message.contains("stream")) {
                message = context.getString(R.string.conect_server_failure);
            }
        } catch (Exception e2) {
            message = context.getString(R.string.error_api_connect);
        }
        return message;
    }

    public String getErrorMessage(Response<?> response) {
        try {
            return parseResponse(response).getMessage();
        } catch (Exception e2) {
            return context.getString(R.string.error_api_connect);
        }
    }

    /**
     * For 404 or 429 the localized text replaces the message. Any other code keeps it: for
     * example, code 500 with message "boom" gives code 500 and "boom".
     */
    public final ApiError buildError(int code, String message) {
        ApiError apiError = new ApiError();
        switch (code) {
            case 404: {
                apiError.setMessage(context.getString(R.string.http_error_404));
                apiError.setStatusCode(code);
                break;
            }
            case 429: {
                apiError.setMessage(context.getString(R.string.http_error_429));
                apiError.setStatusCode(code);
                break;
            }
            default: {
                apiError.setStatusCode(code);
                apiError.setMessage(message);
            }
        }
        return apiError;
    }
}
