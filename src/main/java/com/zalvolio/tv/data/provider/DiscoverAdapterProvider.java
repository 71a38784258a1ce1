/*
 * Loads the discover catalog, honouring the children mode, and turns it into browse rows. The
 * first row holds every item; after it comes one row per genre, sorted by the user's order
 * preference. The loaded list is kept in the static contents field. Row building reuses
 * AdapterProvider: formatAdapter clears old rows, and setComparePref reads the order that the
 * genre rows use. The row count goes back through catalogCallback.
 */
package com.zalvolio.tv.data.provider;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;

import com.zalvolio.api.provider.DiscoverProvider;
import com.zalvolio.domain.factory.CatalogCallback;
import com.zalvolio.domain.preference.ParentalControlPrefs;
import com.zalvolio.entity.Discover;
import com.zalvolio.entity.User;
import com.zalvolio.tv.R;
import com.zalvolio.tv.data.comparator.DiscoverComparator;
import com.zalvolio.tv.data.model.compare.Compare;
import com.zalvolio.tv.data.provider.base.AdapterProvider;
import com.zalvolio.tv.ui.presenter.CardPresenter;
import com.zalvolio.tv.ui.presenter.card.base.CardSize;
import com.zalvolio.tv.util.update.UpdateCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the discover rows: the newest items first, then one row per genre. The loaded list is
 * static and shared, as in the other catalogs.
 */
public class DiscoverAdapterProvider extends AdapterProvider {
    /**
     * Shared by all instances; DUMP_CONTENTS empties it and each successful load replaces it.
     */
    public static List<Discover> contents;

    public DiscoverAdapterProvider(Context context, CatalogCallback catalogCallback, CardPresenter.OnCardViewPresenterListener cardViewCallback, ArrayObjectAdapter arrayObjectAdapter, UpdateCallback updateCallback) {
        super(context, catalogCallback, cardViewCallback, arrayObjectAdapter, updateCallback);
    }

    public static void DUMP_CONTENTS() {
        contents = null;
    }

    public static List<Discover> GET_CONTENTS() {
        return contents;
    }

    @Override
    public void loadData() {
        // Only the children mode changes the request; the adult and special-content choices are
        // not passed here.
        boolean isKids = new ParentalControlPrefs(context).getModeSelect() == ParentalControlPrefs.Mode.CHILDREN.ordinal();
        new DiscoverProvider(context).get(isKids, new DiscoverProvider.OnDiscoverProviderCallback() {
            @Override
            public void onProviderSuccess(List<Discover> results, User user) {
                // The list is stored before the rows are built, so it is set even while building
                // is under way.
                contents = results;
                buildRows(results);
            }

            @Override
            public void onProviderFailure(String message) {
                // Both failure paths end in the same catalog callback, the exception passing only
                // its message, which may be null.
                catalogCallback.onFailureCatalogLoad(message);
            }

            @Override
            public void onProviderException(Throwable throwable) {
                catalogCallback.onFailureCatalogLoad(throwable.getMessage());
            }
        });
    }

    /**
     * formatAdapter runs first so a reload does not stack rows on the old ones. setComparePref
     * must run before the genre sort reads compare and isSortAsc.
     */
    public final void buildRows(List<Discover> discoveries) {
        formatAdapter();
        setComparePref();
        int i = 0;
        // A copy is sorted, so the genre grouping below still walks the list in its loaded order.
        List<Discover> newest = new ArrayList<>(discoveries);
        Collections.sort(newest, new DiscoverComparator(Compare.LAST_ADDED, false));
        i = addRow(context.getString(R.string.last_added), new CardPresenter(CardSize.type.CARD_BIG, cardViewCallback), i, newest);
        // A TreeMap keeps the genre rows in natural String order, e.g. "Action" before "Comedy".
        Map<String, List<Discover>> byGenre = new TreeMap<>();
        for (Discover discover : discoveries) {
            // Each item's card view is prepared once here. The newest row holds the same objects,
            // so it sees this too.
            discover.setDetailCardView();
            // An item with several genres is added to each of those genre rows.
            for (String genre : discover.getGenres()) {
                if (!byGenre.containsKey(genre))
                    byGenre.put(genre, new ArrayList<>());
                byGenre.get(genre).add(discover);
            }
        }
        CardPresenter presenter = new CardPresenter(CardSize.type.CARD_DEFAULT, cardViewCallback);
        for (Map.Entry<String, List<Discover>> genre : byGenre.entrySet()) {
            // Only the genre rows follow the user's order preference; the newest row always uses
            // last-added order.
            Collections.sort(genre.getValue(), new DiscoverComparator(compare, isSortAsc));
            i = addRow(genre.getKey(), presenter, i, genre.getValue());
        }
        // i equals the number of rows added: one newest row plus one per genre.
        catalogCallback.onSuccessCatalogLoad(arrayObjectAdapter, i);
    }

    /**
     * Returns the next header id. Called with i = 0 it adds header 0 and returns 1.
     */
    public final int addRow(String title, CardPresenter presenter, int i, List<Discover> items) {
        ArrayObjectAdapter adapter = new ArrayObjectAdapter(presenter);
        adapter.addAll(0, items);
        arrayObjectAdapter.add(new ListRow(new HeaderItem(i, title), adapter));
        return i + 1;
    }
}
