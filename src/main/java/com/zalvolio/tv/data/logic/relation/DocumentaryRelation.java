package com.zalvolio.tv.data.logic.relation;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.zalvolio.api.model.DocumentaryCatalogResponse;
import com.zalvolio.api.provider.DocumentaryProvider;
import com.zalvolio.entity.DetailCardView;

/**
 * Row of the documentaries that share the shown one's category.
 */
public class DocumentaryRelation {

    public static void setupListRow(Context context, String title, DetailCardView cardView, ArrayObjectAdapter adapter) {
        new DocumentaryProvider(context).getMore(MovieRelation.request(context, cardView), new DocumentaryProvider.OnDocumentaryProviderCallback() {
            @Override
            public void onProviderSuccess(DocumentaryCatalogResponse response) {
                if (response.getRecords().size() > 0)
                    MovieRelation.addRow(title, cardView, response.getRecords().get(0).getData(), adapter);
            }

            @Override
            public void onProviderFailure(String message) {
            }
        });
    }
}
