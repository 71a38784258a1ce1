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
import com.zalvolio.tv.ui.presenter.CardPresenter;

import java.util.List;

/**
 * Row of the titles that share the shown title's category (the catalog row it was opened from).
 */
public class MovieRelation {

    public static void setupMovieListRow(Context context, String title, DetailCardView cardView, ArrayObjectAdapter adapter) {
        new MovieProvider(context).getMore(request(context, cardView), new MovieProvider.OnMovieProviderCallback() {
            @Override
            public void onProviderSuccess(MovieCatalogResponse response) {
                if (response.getRecords().size() > 0)
                    addRow(title, cardView, response.getRecords().get(0).getData(), adapter);
            }

            @Override
            public void onProviderFailure(String message) {
            }
        });
    }

    /**
     * First page of the card's category, with the user's parental control choice.
     */
    static CatalogRequest request(Context context, DetailCardView cardView) {
        ParentalControlPrefs pref = new ParentalControlPrefs(context);
        CatalogRequest request = new CatalogRequest(
                pref.getModeSelect() == ParentalControlPrefs.Mode.CHILDREN.ordinal(),
                pref.getModeSelect() == ParentalControlPrefs.Mode.ADULT.ordinal(),
                pref.isSpecialContent(), null, null, null);
        request.setTag(cardView.cvCategory);
        return request;
    }

    /**
     * Adds the items other than the shown one; no row when none is left.
     */
    static void addRow(String title, DetailCardView cardView, List<? extends DetailCardView> items, ArrayObjectAdapter adapter) {
        ArrayObjectAdapter related = new ArrayObjectAdapter(new CardPresenter());
        for (DetailCardView item : items) {
            if (!item.getCvId().equals(cardView.getCvId()))
                related.add(item);
        }
        if (related.size() > 0)
            adapter.add(new ListRow(new HeaderItem(adapter.size(), title), related));
    }
}
