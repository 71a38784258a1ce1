/*
 * Holds an Android Context and forwards errors to an ErrorCallback, which must be set through
 * setErrorCallback before any setError call, or that call throws NullPointerException.
 */
package com.zalvolio.api.provider.base;

import android.content.Context;

public class Base {

    public Context context;


    public Base(Context context) {
        this.context = context;
    }

    public ErrorCallback errorCallback;

    /**
     * Wraps the text in a new Exception and always returns false, so a boolean method can report
     * and fail in one return.
     */
    public boolean setError(String message) {
        errorCallback.onFailure(new Exception(message));
        return false;
    }

    public boolean setError(Throwable throwable) {
        errorCallback.onFailure(throwable);
        return false;
    }

    public void setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }
}
