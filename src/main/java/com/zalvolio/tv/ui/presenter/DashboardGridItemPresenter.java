/*
 * Presenter that renders dashboard grid entries as bold, centered, single-line TextViews sized
 * from dimension resources. Binding writes the HolderObj's text and places its image above the
 * text. The fragment supplies the activity used for the background color.
 */
package com.zalvolio.tv.ui.presenter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.Presenter;

import com.zalvolio.tv.R;
import com.zalvolio.tv.data.model.HolderObj;
import com.zalvolio.tv.ui.fragment.DashboardFragment;

public class DashboardGridItemPresenter extends Presenter {
    /**
     * Used only for its activity when holders are created, so the fragment must be attached by
     * then.
     */
    public DashboardFragment dashboardFragment;

    public DashboardGridItemPresenter(DashboardFragment dashboardFragment) {
        this.dashboardFragment = dashboardFragment;
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // getDimensionPixelOffset converts the dimension to whole pixels.
        int cardWidth = parent.getResources().getDimensionPixelOffset(R.dimen.dashboard_cardview_width);
        int cardHeight = parent.getResources().getDimensionPixelOffset(R.dimen.dashboard_cardview_height);
        TextView view = new TextView(parent.getContext());
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(cardWidth, cardHeight);
        view.setLayoutParams(layoutParams);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setBackgroundColor(
                ContextCompat.getColor(dashboardFragment.getActivity(), R.color.button_black_opaque));
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // Single line with marquee and limit -1 makes long titles scroll without end instead of
        // wrapping.
        view.setMarqueeRepeatLimit(-1);
        view.setTypeface(view.getTypeface(), Typeface.BOLD);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // The item must be a HolderObj; any other type fails the cast.
        final HolderObj holderObj = (HolderObj) item;
        final TextView view = (TextView) viewHolder.view;
        view.setText(holderObj.getText());
        // setCompoundDrawables draws the image at the bounds already set on it, so the HolderObj
        // drawable needs bounds for it to show.
        view.setCompoundDrawables(null, holderObj.getImage(), null, null);
    }

    /**
     * Nothing is released here; the next bind overwrites text and drawable.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        // no op
    }
}
