/*
 * Reports ChannelFactory's cache write only through the log. The boolean result is written at
 * debug level on success, and the exception at error level on failure, both tagged ChannelFactory.
 */
package unnamed;

import android.util.Log;

import com.zalvolio.domain.data.provider.CacheProviderListener;
import com.zalvolio.tv.data.factory.ChannelFactory;

/**
 * Logs the outcome of ChannelFactory's cache write.
 */
public class ChannelSaveCallback implements CacheProviderListener {
    public ChannelSaveCallback(ChannelFactory factory) {
    }

    @Override
    public void onSaveSuccess(boolean result) {
        Log.d("ChannelFactory", "cache saved: " + result);
    }

    @Override
    public void onError(Exception exception) {
        Log.e("ChannelFactory", "cache not saved", exception);
    }
}
