/*
 * Builds the related-concerts row the same way as the other relation rows. MovieRelation.request
 * builds the request from the music genre table and the parental control choice, and MusicProvider
 * fetches the first page. The concerts other than the shown one go to MovieRelation.addRow, which
 * skips an empty row.
 */
package com.zalvolio.tv.data.logic.relation;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.zalvolio.api.model.ConcertCatalogResponse;
import com.zalvolio.api.provider.MusicProvider;
import com.zalvolio.entity.DetailCardView;
import com.zalvolio.entity.Music;
import com.zalvolio.tv.data.util.GenresTranslater;
import com.zalvolio.tv.ui.presenter.CardPresenter;

/**
 * Row of the concerts that share the shown one's category.
 */
public class MusicRelation {

    public static void setupListRow(Context context, String title, DetailCardView cardView, ArrayObjectAdapter adapter) {
        new MusicProvider(context).getMore(MovieRelation.request(context, cardView, GenresTranslater.getMusicsGenres()), new MusicProvider.OnMusicProviderCallback() {
            @Override
            public void onProviderSuccess(ConcertCatalogResponse response) {
                // An empty record list ends here, before get(0) could fail.
                if (response.getRecords().size() == 0)
                    return;
                ArrayObjectAdapter related = new ArrayObjectAdapter(new CardPresenter());
                // Only the first record's concerts are read; the one with the card's id is
                // skipped.
                for (Music music : response.getRecords().get(0).getData())
                    if (!music.getId().equals(cardView.getCvId()))
                        related.add(music);
                MovieRelation.addRow(title, related, adapter);
            }

            // A failure adds no row and reports nothing.
            @Override
            public void onProviderFailure(String message) {
            }
        });
    }
}
