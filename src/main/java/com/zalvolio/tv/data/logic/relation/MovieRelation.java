package com.zalvolio.tv.data.logic.relation;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;

import com.zalvolio.api.model.CatalogRequest;
import com.zalvolio.api.model.MovieCatalogResponse;
import com.zalvolio.api.provider.MovieProvider;
import com.zalvolio.domain.preference.ParentalControlPrefs;
import com.zalvolio.entity.DetailCardView;
import com.zalvolio.entity.Movie;
import com.zalvolio.tv.data.util.GenresTranslater;
import com.zalvolio.tv.ui.presenter.CardPresenter;

import org.json.JSONArray;

/**
 * Row of the titles that share the shown title's category (the catalog row it was opened from).
 */
public class MovieRelation {

    public static void setupMovieListRow(Context context, String title, DetailCardView cardView, ArrayObjectAdapter adapter) {
        new MovieProvider(context).getMore(request(context, cardView, GenresTranslater.getMoviesAndSeriesGenres()), new MovieProvider.OnMovieProviderCallback() {
            @Override
            public void onProviderSuccess(MovieCatalogResponse response) {
                if (response.getRecords().size() == 0)
                    return;
                ArrayObjectAdapter related = new ArrayObjectAdapter(new CardPresenter());
                for (Movie movie : response.getRecords().get(0).getData())
                    if (!movie.getId().equals(cardView.getCvId()))
                        related.add(movie);
                addRow(title, related, adapter);
            }

            @Override
            public void onProviderFailure(String message) {
            }
        });
    }

    /**
     * First page of the card's category (the row it was opened from, a genre named in the user's
     * language; the server's tag is its English name), with the user's parental control choice.
     */
    static CatalogRequest request(Context context, DetailCardView cardView, JSONArray genres) {
        ParentalControlPrefs pref = new ParentalControlPrefs(context);
        CatalogRequest request = new CatalogRequest(
                pref.getModeSelect() == ParentalControlPrefs.Mode.CHILDREN.ordinal(),
                pref.getModeSelect() == ParentalControlPrefs.Mode.ADULT.ordinal(),
                pref.isSpecialContent(), null, null, null);
        request.setTag(GenresTranslater.get(cardView.cvCategory, true, genres));
        return request;
    }

    /**
     * Adds the row of the related items (the shown one left out); no row when none is left.
     */
    static void addRow(String title, ArrayObjectAdapter related, ArrayObjectAdapter adapter) {
        if (related.size() > 0)
            adapter.add(new ListRow(new HeaderItem(adapter.size(), title), related));
    }
}
