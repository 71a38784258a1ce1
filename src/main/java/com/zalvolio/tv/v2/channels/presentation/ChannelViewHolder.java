/*
 * Holds one channel row: number, title, an icon loaded from a URL, a favorite marker and the card
 * view. In television mode the root view and the title become focusable. The adapter routes click,
 * long click and focus through the card. Selection restyles only the number view's background, and
 * the number text colour stays primary either way.
 */
package com.zalvolio.tv.v2.channels.presentation;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvolio.tv.R;
import com.zalvolio.tv.ui.CardView.BaseViewHolder;
import com.zalvolio.tv.v2.core.image.ImageDrawable;

public class ChannelViewHolder extends BaseViewHolder {

    public final TextView numberView;
    public final TextView titleView;
    public final View cardView;
    public final ImageView iconView;
    public final View favoriteView;

    public ChannelViewHolder(View itemView) {
        super(itemView);
        cardView = itemView.findViewById(R.id.cv_channel_list);
        iconView = itemView.findViewById(R.id.iv_icon);
        favoriteView = itemView.findViewById(R.id.iv_favorite);
        titleView = itemView.findViewById(R.id.tv_title);
        numberView = itemView.findViewById(R.id.tv_number);

        // Called last, because configureFocus uses titleView.
        configureFocus(itemView);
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

    /**
     * Resizes the number view to the channel icon dimensions. Passing false returns early and
     * leaves any earlier size in place, so it does not shrink a recycled holder.
     */
    public void setBigImage(boolean isSelected) {
        if (!isSelected) {
            return;
        }
        // getDimension returns pixels as a float, and the cast truncates. Example: 120.7 becomes
        // 120.
        numberView.setWidth((int) getContext().getResources().getDimension(R.dimen.tv_channel_icon_width));
        numberView.setHeight((int) getContext().getResources().getDimension(R.dimen.tv_channel_icon_height));
    }

    public void setFavoriteVisible(boolean isVisible) {
        // GONE also frees the marker's layout space, unlike INVISIBLE.
        int visibility = isVisible ? View.VISIBLE : View.GONE;
        favoriteView.setVisibility(visibility);
    }

    public void setIcon(String url) {
        // Creates a new ImageDrawable with the holder's context on each call, and it loads the URL
        // into iconView.
        new ImageDrawable(getContext()).fromUrl(iconView, url);
    }

    public void setNumber(String number) {
        numberView.setText(number);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        cardView.setOnClickListener(listener);
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        cardView.setOnLongClickListener(listener);
    }

    public void setSelection(boolean selection) {
        // A selected row gets the accent shape and an unselected row gets the light shape. Both
        // set the same primary text colour.
        int drawable = selection ? R.drawable.shape_rectangle_accent_tv : R.drawable.shape_rectangle_light;
        numberView.setBackground(ContextCompat.getDrawable(getContext(), drawable));
        numberView.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
