/*
 * Binds one channel list row. The constructor looks up the card, icon, favorite marker, title and
 * number views from the item layout. On a TV-mode device it then makes the row and its title
 * focusable for D-pad use. Callers fill the row through the setters, and click and long-click
 * listeners attach to the card view rather than to the root view given to the constructor.
 */
package com.zalvolio.tv.ui.adapter.viewholder;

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

public class ChannelListViewholder extends BaseViewHolder {

	public View cardView;
	public ImageView iconView;
	public View favoriteView;
	public TextView titleView;
	public TextView numberView;


	public ChannelListViewholder(View view) {
		super(view);
		cardView = view.findViewById(R.id.cv_channel_list);
		iconView = view.findViewById(R.id.iv_icon);
		favoriteView = view.findViewById(R.id.iv_favorite);
		titleView = view.findViewById(R.id.tv_title);
		numberView = view.findViewById(R.id.tv_number);
		// Must run after the view lookups above, because in TV mode it calls setters on titleView.
		setupFocus(view);
	}

	// Makes the item focusable for D-pad navigation on TV devices
	public final void setupFocus(View view) {
		UiModeManager uiModeManager = (UiModeManager) getContext().getSystemService(Context.UI_MODE_SERVICE);
		// On phones and tablets nothing changes, and the row keeps the focus settings from its
		// layout.
		if (uiModeManager.getCurrentModeType() != Configuration.UI_MODE_TYPE_TELEVISION)
			return;
		view.setClickable(true);
		view.setFocusable(true);
		titleView.setClickable(true);
		titleView.setFocusable(true);
		// Lets the title take focus even while the device is in touch mode.
		titleView.setFocusableInTouchMode(true);
	}

	public View getRootView() {
		return cardView;
	}

	public static ImageView getIconView(ChannelListViewholder channelListViewholder) {
		return channelListViewholder.iconView;
	}

	/**
	 * Only enlarging is supported: true sizes the number view to the channel icon dimensions, and
	 * false leaves its current size as it is.
	 */
	public void setBigImage(boolean enable) {
		if (!enable)
			return;
		numberView.setWidth((int) getContext().getResources().getDimension(R.dimen.tv_channel_icon_width));
		numberView.setHeight((int) getContext().getResources().getDimension(R.dimen.tv_channel_icon_height));
	}

	public void setFavoriteVisible(boolean value) {
		favoriteView.setVisibility(value ? View.VISIBLE : View.GONE);
	}

	public void setIcon(String url) {
		// ImageDrawable clears the icon first, so a recycled holder does not show the previous
		// channel's icon while the new one loads, and drops a late answer for an earlier bind; on
		// failure it stays empty.
		new ImageDrawable(getContext()).fromUrl(iconView, url);
	}

	public void setNumber(String number) {
		this.numberView.setText(number);
	}

	public void setOnClickListener(View.OnClickListener listener) {
		cardView.setOnClickListener(listener);
	}

	public void setOnLongClickListener(View.OnLongClickListener listener) {
		cardView.setOnLongClickListener(listener);
	}

	public void setSelection(boolean selection) {
		// The accent shape marks the selected channel and the light shape marks all others; the
		// text color is primary either way.
		int resource = selection ? R.drawable.shape_rectangle_accent_radio : R.drawable.shape_rectangle_light;
		numberView.setBackground(ContextCompat.getDrawable(getContext(), resource));
		numberView.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

}
