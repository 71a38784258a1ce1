package com.zalvolio.tv.data.logic.relation;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.zalvolio.api.model.ConcertCatalogResponse;
import com.zalvolio.api.provider.MusicProvider;
import com.zalvolio.entity.DetailCardView;

/**
 * Row of the concerts that share the shown one's category.
 */
public class MusicRelation {

    public static void setupListRow(Context context, String title, DetailCardView cardView, ArrayObjectAdapter adapter) {
        new MusicProvider(context).getMore(MovieRelation.request(context, cardView), new MusicProvider.OnMusicProviderCallback() {
            @Override
            public void onProviderSuccess(ConcertCatalogResponse response) {
                if (response.getRecords().size() > 0)
                    MovieRelation.addRow(title, cardView, response.getRecords().get(0).getData(), adapter);
            }

            @Override
            public void onProviderFailure(String message) {
            }
        });
    }
}
