/*
 * Binds the generic cache reader to ContentType.CONCERT, decoding each cached row into a Music
 * object.
 */
package com.zalvolio.domain.factory.content;

import android.content.Context;

import com.zalvolio.domain.factory.ContentType;
import com.zalvolio.entity.Music;

/**
 * The cached music catalog.
 */
public class MusicCacheFactory extends ContentCacheFactory<Music> {

    /**
     * Shorthand name for the generic listener over Music.
     */
    public interface Listener extends ContentCacheFactory.Listener<Music> {
    }

    public MusicCacheFactory(Context context) {
        super(context, ContentType.CONCERT, Music.class);
    }
}
