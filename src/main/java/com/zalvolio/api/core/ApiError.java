/*
 * Gson target for API error bodies, mapping message and code. The defaults "" and 0 are also what
 * ErrorParse returns when a response has no error body.
 */
package com.zalvolio.api.core;

import com.google.gson.annotations.SerializedName;

public class ApiError {

    @SerializedName("message")
    public String message = "";

    @SerializedName("code")
    public int statusCode = 0;

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
