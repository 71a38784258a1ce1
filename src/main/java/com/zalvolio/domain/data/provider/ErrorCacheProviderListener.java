/*
 * Shared error callback that both cache listener types extend.
 */
package com.zalvolio.domain.data.provider;

public interface ErrorCacheProviderListener {
    void onError(Exception exception);
}
