/*
 * Holds one category row: a card view and its title text. On a device in television mode the
 * constructor makes the root view and the title clickable and focusable so a D-pad can reach them.
 * Other devices keep the layout's settings. Clicks, selection and focus all go through the card
 * rather than the root view passed in. setTitle also picks the title colour.
 */
package com.zalvolio.tv.v2.channels.presentation;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvolio.tv.R;
import com.zalvolio.tv.ui.CardView.BaseViewHolder;

public class ChannelCategoryViewHolder extends BaseViewHolder {

    public final View cardView;
    public final TextView titleView;

    public ChannelCategoryViewHolder(View view) {
        super(view);

        cardView = view.findViewById(R.id.cv_channel_list);
        titleView = view.findViewById(R.id.tv_title);

        // Must run after titleView is assigned, since configureFocus changes it.
        configureFocus(view);
    }

    public final void configureFocus(View view) {
        UiModeManager uiModeManager = (UiModeManager) getContext().getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager.getCurrentModeType() != Configuration.UI_MODE_TYPE_TELEVISION) {
            return;
        }

        view.setClickable(true);
        view.setFocusable(true);
        titleView.setClickable(true);
        titleView.setFocusable(true);
    }

    public View getRootView() { return cardView; }

    public void setOnClickListener(View.OnClickListener listener) {
        cardView.setOnClickListener(listener);
    }

    public void setSelection(boolean selection) {
        cardView.setSelected(selection);
    }

    public void setTitle(String title) {
        titleView.setText(title);

        int colorId = R.color.white;
        // A title equal to the localized favorite string gets the accent colour, and any other
        // title gets white. Both cases set the colour, so a recycled holder loses the previous
        // row's colour.
        if (title.equals(getContext().getString(R.string.favorite))) {
            colorId = R.color.accent;
        }
        int color = ContextCompat.getColor(getContext(), colorId);
        titleView.setTextColor(color);
    }
}
