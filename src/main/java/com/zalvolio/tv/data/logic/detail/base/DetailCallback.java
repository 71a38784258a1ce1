package com.zalvolio.tv.data.logic.detail.base;

/**
 * Result of resolving the entity whose detail screen is opened.
 */
public interface DetailCallback {
    void onSuccess(Object object);

    void onFailure(String message);
}
