/*
 * Binds the generic cache reader to ContentType.SHOW and the Serie class, so each cached row
 * decodes into a Serie.
 */
package com.zalvolio.domain.factory.content;

import android.content.Context;

import com.zalvolio.domain.factory.ContentType;
import com.zalvolio.entity.Serie;

/**
 * The cached show catalog.
 */
public class ShowCacheFactory extends ContentCacheFactory<Serie> {

    /**
     * Shorthand name for the generic listener over Serie.
     */
    public interface Listener extends ContentCacheFactory.Listener<Serie> {
    }

    public ShowCacheFactory(Context context) {
        super(context, ContentType.SHOW, Serie.class);
    }
}
