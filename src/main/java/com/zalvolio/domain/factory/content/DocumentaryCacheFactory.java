/*
 * Binds the generic cache reader to the documentary content type and the Documentary class, so
 * fetch yields Documentary objects.
 */
package com.zalvolio.domain.factory.content;

import android.content.Context;

import com.zalvolio.domain.factory.ContentType;
import com.zalvolio.entity.Documentary;

/**
 * The cached documentary catalog.
 */
public class DocumentaryCacheFactory extends ContentCacheFactory<Documentary> {

    /**
     * Lets callers name the listener without the type argument.
     */
    public interface Listener extends ContentCacheFactory.Listener<Documentary> {
    }

    public DocumentaryCacheFactory(Context context) {
        super(context, ContentType.DOCUMENTARY, Documentary.class);
    }
}
