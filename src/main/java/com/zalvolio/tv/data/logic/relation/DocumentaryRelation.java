/*
 * Asks the documentary provider for the first catalog page of the shown card's category. The
 * request comes from MovieRelation.request, built with the documentary genre table and the
 * parental control preferences. The returned documentaries, minus the shown one, go to
 * MovieRelation.addRow, which adds the row only when something is left. A failed request adds
 * nothing.
 */
package com.zalvolio.tv.data.logic.relation;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.zalvolio.api.model.DocumentaryCatalogResponse;
import com.zalvolio.api.provider.DocumentaryProvider;
import com.zalvolio.entity.DetailCardView;
import com.zalvolio.entity.Documentary;
import com.zalvolio.tv.data.util.GenresTranslater;
import com.zalvolio.tv.ui.presenter.CardPresenter;

/**
 * Row of the documentaries that share the shown one's category.
 */
public class DocumentaryRelation {

    public static void setupListRow(Context context, String title, DetailCardView cardView, ArrayObjectAdapter adapter) {
        new DocumentaryProvider(context).getMore(MovieRelation.request(context, cardView, GenresTranslater.getDocumentaryGenres()), new DocumentaryProvider.OnDocumentaryProviderCallback() {
            @Override
            public void onProviderSuccess(DocumentaryCatalogResponse response) {
                // With no records there is no category page, and get(0) below would fail, so no
                // row is built.
                if (response.getRecords().size() == 0)
                    return;
                ArrayObjectAdapter related = new ArrayObjectAdapter(new CardPresenter());
                // Only the first record's data is read. The shown documentary is matched by id
                // against the card's id and skipped, so it never lists itself.
                for (Documentary documentary : response.getRecords().get(0).getData())
                    if (!documentary.getId().equals(cardView.getCvId()))
                        related.add(documentary);
                MovieRelation.addRow(title, related, adapter);
            }

            // Failure is swallowed: the adapter keeps the rows it already had.
            @Override
            public void onProviderFailure(String message) {
            }
        });
    }
}
