/*
 * Logs the channel-list cache write's outcome and does nothing else. A success writes the save
 * result as a debug line, and a failure writes the exception as an error line, both under the
 * ChannelListProvider tag.
 */
package unnamed;

import android.util.Log;

import com.zalvolio.domain.data.provider.CacheProviderListener;
import com.zalvolio.api.provider.ChannelListProvider;

/**
 * Logs the outcome of ChannelListProvider's cache write.
 */
public class ChannelListSaveCallback implements CacheProviderListener {
    public ChannelListSaveCallback(ChannelListProvider provider) {
    }

    @Override
    public void onSaveSuccess(boolean result) {
        Log.d("ChannelListProvider", "cache saved: " + result);
    }

    @Override
    public void onError(Exception exception) {
        Log.e("ChannelListProvider", "cache not saved", exception);
    }
}
