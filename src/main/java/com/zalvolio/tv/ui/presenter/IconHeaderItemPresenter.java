package com.zalvolio.tv.ui.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowHeaderPresenter;

import com.zalvolio.tv.R;

/**
 * Row header that inflates icon_header_item and fades headers by their select level.
 */
public class IconHeaderItemPresenter extends RowHeaderPresenter {
    public float mUnselectedAlpha;



    @Override
    public void onBindViewHolder(final Presenter.ViewHolder viewHolder, Object item) {
        // Assumes every row is a ListRow. Other Row types throw ClassCastException.
        HeaderItem headerItem = ((ListRow) item).getHeaderItem();
        View rootView = viewHolder.view;

        TextView mLabel = rootView.findViewById(R.id.header_label);
        mLabel.setText(headerItem.getName());
    }

    @Override
    public void onSelectLevelChanged(ViewHolder holder) {
        // Linear blend from mUnselectedAlpha at level 0 to fully opaque at level 1. For example,
        // with 0.5 at level 0.5: 0.5 + 0.5 * 0.5 = 0.75.
        float alpha = mUnselectedAlpha + holder.getSelectLevel() * (1f - mUnselectedAlpha);
        holder.view.setAlpha(alpha);
    }

    /**
     * Creates a new ViewHolder and View for this Presenter.
     *
     * @param parent The ViewGroup from which the View should be created,
     *               for use as the parent of the View.
     * @return A new ViewHolder.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // This is refreshed on every holder creation and shared by all holders. With base and
        // pbase of 1, getFraction returns the raw fraction.
        mUnselectedAlpha = parent.getResources()
                .getFraction(R.fraction.lb_browse_header_unselect_alpha, 1, 1);
        int contentLayoutId = R.layout.icon_header_item;
        LayoutInflater inflater = (LayoutInflater) parent.getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so layout params on the XML root are not applied.
        View v = inflater.inflate(contentLayoutId, null);

        return new ViewHolder(v);
    }

    /**
     * Unbinds the item from the ViewHolder.  Any references to data
     * should be removed at this time.  <code>viewHolder</code> may be
     * newly reassigned to a new data item if re-bound to a View
     * that was previously unbound.
     *
     * @param viewHolder The ViewHolder containing the View that should
     *                   be unbound from its data.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // no op
    }

}
