package com.zalvolio.tv.data.provider.base;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.zalvolio.domain.factory.CatalogCallback;
import com.zalvolio.domain.factory.HistoryFactory;
import com.zalvolio.domain.preference.LanguagePrefs;
import com.zalvolio.domain.preference.OrderPrefs;
import com.zalvolio.domain.preference.UserPrefs;
import com.zalvolio.entity.DetailCardView;
import com.zalvolio.entity.Documentary;
import com.zalvolio.entity.Movie;
import com.zalvolio.entity.Music;
import com.zalvolio.entity.Serie;
import com.zalvolio.tv.MainApplication;
import com.zalvolio.tv.data.model.compare.Compare;
import com.zalvolio.tv.data.provider.DocumentaryAdpaterProvider;
import com.zalvolio.tv.data.provider.MovieAdapterProvider;
import com.zalvolio.tv.data.provider.MusicAdapterProvider;
import com.zalvolio.tv.data.provider.SerieAdapterProvider;
import com.zalvolio.tv.data.util.TimeCompare;
import com.zalvolio.tv.ui.presenter.CardPresenter;
import com.zalvolio.tv.util.update.UpdateCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * What the catalog builders share: where the rows go, who hears of the result, the sort
 * preference and the language, and the local history.
 */
public abstract class AdapterProvider {
    public final Context context;
    public final CatalogCallback catalogCallback;
    public final CardPresenter.OnCardViewPresenterListener cardViewCallback;
    public final ArrayObjectAdapter arrayObjectAdapter;
    public final UpdateCallback updateCallback;
    public final UserPrefs userPrefs;
    public final boolean isSpanish;
    public Compare compare = Compare.YEAR;
    public boolean isSortAsc;
    /**
     * Extra section rows shown after the fixed ones.
     */
    public List<String> categoriesAdded = new ArrayList<>();

    /**
     * Identity of the browse screen whose cards the catalogs' loaded lists hold.
     */
    public static int loadedBy;

    public AdapterProvider(Context context, CatalogCallback catalogCallback, CardPresenter.OnCardViewPresenterListener cardViewCallback, ArrayObjectAdapter arrayObjectAdapter, UpdateCallback updateCallback) {
        this.context = context;
        this.catalogCallback = catalogCallback;
        this.cardViewCallback = cardViewCallback;
        this.arrayObjectAdapter = arrayObjectAdapter;
        this.updateCallback = updateCallback;
        this.userPrefs = new UserPrefs(context);
        this.isSpanish = new LanguagePrefs(context).getLanguageSelect().equals("spa");
    }

    /**
     * Loads the catalog; each catalog overrides it (movies load through loadMovies).
     */
    public void loadData() {
    }

    /**
     * True when the last sync is older than the content sync time: the catalog comes from the
     * server, otherwise from the cache.
     */
    public boolean isRemote(long lastSync) {
        return TimeCompare.isBefore(lastSync, MainApplication.getSyncTimeToContent());
    }

    public void setComparePref() {
        OrderPrefs orderPrefs = new OrderPrefs(context);
        compare = Compare.GetValue(orderPrefs.getOrderPosition());
        isSortAsc = orderPrefs.isSortAsc();
    }

    /**
     * Removes the catalog rows built before; the options row stays first.
     */
    public void formatAdapter() {
        if (arrayObjectAdapter.size() > 1)
            arrayObjectAdapter.removeItems(1, arrayObjectAdapter.size() - 1);
    }

    public List<DetailCardView> getHistoriesCardView(String mediaType) {
        return new HistoryFactory(context).getByType(mediaType);
    }

    /**
     * Cards loaded into a browse screen's rows join the loaded catalogs (GET_CONTENTS) that the
     * search key's search looks through; the first cards of another browse screen start them
     * afresh.
     */
    public static void addLoaded(Context screen, List<?> posts) {
        if (System.identityHashCode(screen) != loadedBy) {
            loadedBy = System.identityHashCode(screen);
            MovieAdapterProvider.DUMP_CONTENTS();
            SerieAdapterProvider.DUMP_CONTENTS();
            DocumentaryAdpaterProvider.DUMP_CONTENTS();
            MusicAdapterProvider.DUMP_CONTENTS();
        }
        for (Object post : posts) {
            if (post instanceof Movie)
                MovieAdapterProvider.contents = with(MovieAdapterProvider.contents, (Movie) post, Movie::getId);
            else if (post instanceof Serie)
                SerieAdapterProvider.serieList = with(SerieAdapterProvider.serieList, (Serie) post, Serie::getId);
            else if (post instanceof Documentary)
                DocumentaryAdpaterProvider.contents = with(DocumentaryAdpaterProvider.contents, (Documentary) post, Documentary::getId);
            else if (post instanceof Music)
                MusicAdapterProvider.musicList = with(MusicAdapterProvider.musicList, (Music) post, Music::getId);
        }
    }

    private static <T> List<T> with(List<T> list, T item, Function<T, String> id) {
        if (list == null)
            list = new ArrayList<>();
        for (T loaded : list) {
            if (id.apply(loaded).equals(id.apply(item)))
                return list;
        }
        list.add(item);
        return list;
    }
}
