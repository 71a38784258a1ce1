/*
 * Wraps EpisodeProvider.get with the stored context. show turns the loaded show into one card row,
 * headed by the show's title, appended to the given adapter.
 */
package com.zalvolio.tv.data.logic.relation;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;

import com.zalvolio.entity.Episode;
import com.zalvolio.entity.Serie;
import com.zalvolio.tv.data.provider.EpisodeProvider;
import com.zalvolio.tv.data.provider.base.Interface.EpisodeProviderCallback;
import com.zalvolio.tv.ui.presenter.CardPresenter;

/**
 * Episodes of a show: loads them (cache or server) and, for the older detail screen, adds them
 * as a row.
 */
public class SerieEpisode {
    public final Context context;

    public SerieEpisode(Context context) {
        this.context = context;
    }

    /**
     * The provider decides between cache and server; this method only forwards the id and
     * callback.
     */
    public void getEpisode(String serieId, EpisodeProviderCallback callback) {
        EpisodeProvider.get(context, serieId, callback);
    }

    public void show(String serieId, final ArrayObjectAdapter adapter) {
        getEpisode(serieId, new EpisodeProviderCallback() {
            @Override
            public void onEpisodeSuccess(Serie serie) {
                // Each episode becomes a card in episode-list order, drawn by a default
                // CardPresenter.
                ArrayObjectAdapter episodes = new ArrayObjectAdapter(new CardPresenter());
                for (Episode episode : serie.getEpisodes())
                    episodes.add(episode);
                // The header id is always 1, whatever position the row takes in the adapter.
                adapter.add(new ListRow(new HeaderItem(1, serie.getTitle()), episodes));
            }

            @Override
            public void onEpisodeFailure(Exception e) {
                // A failure is only printed; no row is added and the caller is not told.
                e.printStackTrace();
            }
        });
    }
}
