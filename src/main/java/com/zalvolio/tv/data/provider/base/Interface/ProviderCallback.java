package com.zalvolio.tv.data.provider.base.Interface;

/**
 * End or failure of a screen's content request.
 */
public interface ProviderCallback {
    void onEndTransation();

    void onFailure(String message);
}
