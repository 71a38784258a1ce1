/*
 * Row presenter that, after normal binding, marks every item of the row's ListRow adapter as
 * changed, so each child card is rebound whenever the row is bound.
 */
package com.zalvolio.tv.ui.presenter;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.RowPresenter;

/**
 * Force refresh child contents on bind
 */
public class CustomListRowPresenter extends ListRowPresenter {
    @Override
    public void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        super.onBindRowViewHolder(holder, item);
        ObjectAdapter adapter = ((ListRow) item).getAdapter();
        adapter.notifyItemRangeChanged(0, adapter.size());
    }
}
