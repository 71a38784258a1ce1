/*
 * Holds one channel-list row shown as a single Button. In television mode it makes the root view
 * and the button focusable, as the other holders do. Clicks go to the button. Selection swaps the
 * button background between a primary and a transparent ripple drawable.
 */
package com.zalvolio.tv.v2.channels.presentation;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.zalvolio.tv.R;
import com.zalvolio.tv.ui.CardView.BaseViewHolder;

public class ChannelListViewHolder extends BaseViewHolder {

    public final Button button;

    public ChannelListViewHolder(View view) {
        super(view);

        button = view.findViewById(R.id.tv_channel_list);

        // Runs after button is assigned, because configureFocus modifies it.
        configureFocus(view);
    }

    public final void configureFocus(View view) {
        UiModeManager uiModeManager = (UiModeManager) getContext().getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager.getCurrentModeType() != Configuration.UI_MODE_TYPE_TELEVISION) {
            return;
        }

        view.setClickable(true);
        view.setFocusable(true);
        button.setClickable(true);
        button.setFocusable(true);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    public void setSelection(boolean selection) {
        // Both states set a background explicitly, so a recycled holder never keeps the previous
        // row's highlight.
        int drawable = selection ? R.drawable.ripple_effect_button_primary : R.drawable.ripple_effect_button_transparent;
        button.setBackground(ContextCompat.getDrawable(getContext(), drawable));
    }

    public void setTitle(String title) {
        button.setText(title);
    }
}
