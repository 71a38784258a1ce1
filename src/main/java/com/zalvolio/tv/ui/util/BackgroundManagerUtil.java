/*
 * Drives the window background of one Activity through Leanback's BackgroundManager, starting from
 * a dark solid colour. A URL request is debounced: setPendingUri stores the URI and restarts a 700
 * ms Timer, and the timer task hops to the main thread and loads only the latest stored URI
 * through GlideManager. A loaded drawable replaces the background, while a load failure falls back
 * to the solid colour. The Timer and imageUri fields are state shared between callers and the
 * timer task.
 */
package com.zalvolio.tv.ui.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.leanback.app.BackgroundManager;

import com.zalvolio.domain.intercept.GlideManager;
import com.zalvolio.tv.R;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Timer;
import java.util.TimerTask;

public class BackgroundManagerUtil {
    
    public static final String TAG = "BackgroundManagerUtil";
    
    /**
     * Timer tasks run on the Timer's own thread, so this main-looper handler moves the background
     * change back onto the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    public BackgroundManager backgroundManager = null;
    
    public URI imageUri;
    
    public Activity activity;
    
    public Timer timer;
    
    public BackgroundManagerUtil(final Activity activity) {
        this.activity = activity;
        backgroundManager = BackgroundManager.getInstance(activity);
        // Attaching binds the background to this Activity's window; setColor and setDrawable act
        // on that window.
        backgroundManager.attach(activity.getWindow());
        backgroundManager.setColor(ContextCompat.getColor(activity, R.color.dark_primary));
        
        final DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }
    
    public void releaseImage() {
        backgroundManager.setDrawable(null);
    }
    
    public void updateBackground(final Drawable drawable) {
        // A null drawable is ignored here and the current background stays; releaseImage is the
        // call that clears it.
        if (drawable != null) {
            backgroundManager.setDrawable(drawable);
        }
    }
    
    /**
     * Despite the name, the delay comes from setPendingUri; a malformed URL is only logged and
     * leaves any earlier pending URI in place.
     */
    public void updateBackgroundWithDelay(final String imageUrl) {
        try {
            setPendingUri(new URI(imageUrl));
        } catch (final URISyntaxException e) {
            Log.e(TAG, e.toString());
        }
    }
    
    public final void scheduleBackgroundUpdate() {
        // Cancelling the previous timer makes this a debounce: with calls at 0 ms and 300 ms, the
        // first task never runs and one load starts at about 1000 ms.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // A new Timer is created each time because a cancelled Timer cannot schedule again.
        timer.schedule(new BackgroundUpdateTask(), 700);
    }
    
    public final void loadImage(final URI uri) {
        try {
            // Failures reported by the callback reset the background, while exceptions thrown
            // while starting the load are only logged.
            GlideManager.getDrawable(activity, uri.toString(), new GlideManager.OnDrawable() {
                @Override
                public void onException(final int errorCode) {
                    resetBackground();
                }
                
                @Override
                public void onReady(final Drawable drawable) {
                    backgroundManager.setDrawable(drawable);
                }
            });
        } catch (final Exception err) {
            Log.e(TAG, err.toString());
        }
    }
    
    public final void setPendingUri(final URI uri) {
        imageUri = uri;
        scheduleBackgroundUpdate();
    }
    
    public final void resetBackground() {
        backgroundManager.setDrawable(null);
        // Clearing the drawable alone would leave whatever colour was set last, so the dark
        // primary colour is applied again.
        backgroundManager.setColor(ContextCompat.getColor(activity, R.color.dark_primary));
    }
    
    public class BackgroundUpdateTask extends TimerTask {
        @Override
        public void run() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // imageUri is read when the task runs rather than when it was scheduled, so it
                    // uses the most recent URI set.
                    if (imageUri != null) {
                        loadImage(imageUri);
                    }
                }
            });
        }
    }
}
