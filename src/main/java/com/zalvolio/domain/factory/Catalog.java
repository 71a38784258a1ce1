/*
 * Builds one leanback catalog row set for a menu option. The constructor stores the adapter,
 * callbacks and context, then starts exactly one provider chosen by OptionId. Each loader creates
 * a fresh provider with the same five arguments and starts its load. The provider fills the shared
 * ArrayObjectAdapter and reports through CatalogCallback. dumpDataAdapter clears the static
 * content of all five provider classes at once.
 */
package com.zalvolio.domain.factory;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.leanback.widget.ArrayObjectAdapter;

import com.zalvolio.tv.data.model.enumeration.OptionId;
import com.zalvolio.tv.data.provider.DiscoverAdapterProvider;
import com.zalvolio.tv.data.provider.DocumentaryAdpaterProvider;
import com.zalvolio.tv.data.provider.MovieAdapterProvider;
import com.zalvolio.tv.data.provider.MusicAdapterProvider;
import com.zalvolio.tv.data.provider.SerieAdapterProvider;
import com.zalvolio.tv.ui.presenter.CardPresenter;
import com.zalvolio.tv.util.update.UpdateCallback;

public class Catalog {

    public Context context;
    public ArrayObjectAdapter adapter;
    public CatalogCallback callback;
    public CardPresenter.OnCardViewPresenterListener cardListener;
    public UpdateCallback updateCallback;

    public final void loadDiscover() {
        new DiscoverAdapterProvider(context, callback, cardListener, adapter, updateCallback).loadData();
    }

    public final void loadDocumentary() {
        new DocumentaryAdpaterProvider(context, callback, cardListener, adapter, updateCallback).loadData();
    }

    public final void loadMovies() {
        // The movie provider is started through loadMovies rather than loadData like the other
        // providers.
        new MovieAdapterProvider(context, callback, cardListener, adapter, updateCallback).loadMovies();
    }

    public final void loadMusic() {
        new MusicAdapterProvider(context, callback, cardListener, adapter, updateCallback).loadData();
    }

    public final void loadSeries() {
        new SerieAdapterProvider(context, callback, cardListener, adapter, updateCallback).loadData();
    }

    public Catalog(Context context,
                   OptionId optionId,
                   @NonNull ArrayObjectAdapter adapter,
                   @NonNull CatalogCallback callback,
                   @NonNull CardPresenter.OnCardViewPresenterListener cardListener,
                   UpdateCallback updateCallback
    ) {

        // Fields must be assigned before the switch, because each loader reads them when it
        // creates its provider.
        this.context = context;
        this.adapter = adapter;
        this.callback = callback;
        this.cardListener = cardListener;
        this.updateCallback = updateCallback;

        // An OptionId with no case here leaves the adapter untouched and starts no load.
        switch (optionId) {
            case MOVIE:
                loadMovies();
                break;

            case SHOW:
                loadSeries();
                break;

            case MUSIC:
                loadMusic();
                break;

            case DISCOVER:
                loadDiscover();
                break;

            case DOCUMENT:
                loadDocumentary();
                break;
        }
    }

    /**
     * Static DUMP_CONTENTS is called on every provider class, whichever option this instance
     * loaded.
     */
    public void dumpDataAdapter() {
        MovieAdapterProvider.DUMP_CONTENTS();
        SerieAdapterProvider.DUMP_CONTENTS();
        DocumentaryAdpaterProvider.DUMP_CONTENTS();
        MusicAdapterProvider.DUMP_CONTENTS();
        DiscoverAdapterProvider.DUMP_CONTENTS();
    }
}
