/*
 * Loads a URL into an ImageView through GlideManager so that only the newest request for each view
 * is shown. Every call clears the view and stores a fresh token for it in a shared weak map, and
 * the callback checks that token before drawing.
 */
package com.zalvolio.tv.v2.core.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

import com.zalvolio.domain.intercept.GlideManager;

public class ImageDrawable {
    public final Context context;
    private static final Map<ImageView, Object> PENDING = new WeakHashMap<>();

    public ImageDrawable(Context context) {
        this.context = context;
    }
    public void fromUrl(ImageView imageView, String url){
        imageView.setImageDrawable(null);
        final Object token = new Object();
        synchronized (PENDING) {
            PENDING.put(imageView, token);
        }
        GlideManager.getDrawable(context, url, new GlideManager.OnDrawable() {
            @Override
            public void onReady(Drawable drawable) {
                synchronized (PENDING) {
                    // A later call for the same view replaces the token, so this older result is
                    // dropped; a matching token is removed so the map stops holding it.
                    if (PENDING.get(imageView) != token) {
                        return;
                    }
                    PENDING.remove(imageView);
                }
                imageView.setImageDrawable(drawable);
            }

            @Override
            public void onException(int error) {

            }
        });
    }
}
