/*
 * Binds the generic cache reader to ContentType.MOVIES and the Movie class, so each cached row
 * decodes into a Movie.
 */
package com.zalvolio.domain.factory.content;

import android.content.Context;

import com.zalvolio.domain.factory.ContentType;
import com.zalvolio.entity.Movie;

/**
 * The cached movie catalog.
 */
public class MovieCacheFactory extends ContentCacheFactory<Movie> {

    /**
     * Shorthand name for the generic listener over Movie.
     */
    public interface Listener extends ContentCacheFactory.Listener<Movie> {
    }

    public MovieCacheFactory(Context context) {
        super(context, ContentType.MOVIES, Movie.class);
    }
}
