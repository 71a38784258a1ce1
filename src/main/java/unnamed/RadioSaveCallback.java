/*
 * Listener for RadioFactory's cache write that only logs. It writes the save result at debug level
 * when the write works and the exception at error level when it fails.
 */
package unnamed;

import android.util.Log;

import com.zalvolio.domain.data.provider.CacheProviderListener;
import com.zalvolio.tv.data.factory.RadioFactory;

/**
 * Logs the outcome of RadioFactory's cache write.
 */
public class RadioSaveCallback implements CacheProviderListener {
    public RadioSaveCallback(RadioFactory factory) {
    }

    @Override
    public void onSaveSuccess(boolean result) {
        Log.d("RadioFactory", "cache saved: " + result);
    }

    @Override
    public void onError(Exception exception) {
        Log.e("RadioFactory", "cache not saved", exception);
    }
}
