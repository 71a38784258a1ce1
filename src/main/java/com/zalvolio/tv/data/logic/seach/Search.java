/*
 * Maps a search string and a content category to a search query object. Each category pairs its
 * query builder with the content list that its provider returns. The caller gets back a plain
 * Object and must cast it to the query class that matches the option it passed.
 */
package com.zalvolio.tv.data.logic.seach;

import com.zalvolio.tv.data.model.enumeration.OptionId;
import com.zalvolio.tv.data.provider.DiscoverAdapterProvider;
import com.zalvolio.tv.data.provider.DocumentaryAdpaterProvider;
import com.zalvolio.tv.data.provider.MovieAdapterProvider;
import com.zalvolio.tv.data.provider.MusicAdapterProvider;
import com.zalvolio.tv.data.provider.SerieAdapterProvider;

import unnamed.DiscoverSearchQuery;
import unnamed.DocumentarySearchQuery;
import unnamed.MovieSearchQuery;
import unnamed.MusicSearchQuery;
import unnamed.SerieSearchQuery;

public class Search {

    public static Object getQuery(String value, OptionId option) {
        switch (option) {
            case MOVIE:
                return MovieSearchQuery.create(MovieAdapterProvider.GET_CONTENTS(), value);
            case SHOW:
                return SerieSearchQuery.create(SerieAdapterProvider.GET_CONTENTS(), value);
            case DOCUMENT:
                return DocumentarySearchQuery.create(DocumentaryAdpaterProvider.GET_CONTENTS(), value);
            case DISCOVER:
                return DiscoverSearchQuery.create(DiscoverAdapterProvider.GET_CONTENTS(), value);
            case MUSIC:
                return MusicSearchQuery.create(MusicAdapterProvider.GET_CONTENTS(), value);

        }
        // Reached for any OptionId constant that has no case above, so callers must handle a null
        // result.
        return null;
    }
}
