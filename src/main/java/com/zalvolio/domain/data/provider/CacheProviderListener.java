/*
 * Callback that reports a successful cache save, alongside the inherited error callback.
 */
package com.zalvolio.domain.data.provider;

public interface CacheProviderListener extends ErrorCacheProviderListener {
    void onSaveSuccess(boolean result);
}
