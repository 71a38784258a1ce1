/*
 * Shows one season of a series as a card with a season label. On TV-mode devices the root view is
 * made clickable and focusable. Clicks go to the card view, and setSelection swaps the card
 * background between the selected and unselected ripple drawables.
 */
package com.zalvolio.tv.ui.adapter.viewholder;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.zalvolio.tv.R;
import com.zalvolio.tv.ui.CardView.BaseViewHolder;

public class ShowSeasonViewHolder extends BaseViewHolder {

	public final CardView cardView;
	public final TextView seasonView;


	public ShowSeasonViewHolder(View view) {
		super(view);
		cardView = view.findViewById(R.id.cv_show_season);
		seasonView = view.findViewById(R.id.season);
		setupFocus(view);
	}

	// Makes the item focusable for D-pad navigation on TV devices
	public final void setupFocus(View view) {
		UiModeManager uiModeManager = (UiModeManager) getContext().getSystemService(Context.UI_MODE_SERVICE);
		// Outside TV mode the method returns, and focus stays as the layout defines it.
		if (uiModeManager.getCurrentModeType() != Configuration.UI_MODE_TYPE_TELEVISION)
			return;
		view.setClickable(true);
		view.setFocusable(true);
	}

	public void setNumber(String number) {
		this.seasonView.setText(number);
	}

	public void setOnClickListener(View.OnClickListener listener) {
		cardView.setOnClickListener(listener);
	}

	public void setSelection(boolean selection) {
		// The unselected ripple is the default and true switches to the season ripple; the label
		// color stays primary in both cases.
		int background = R.drawable.ripple_effect_button_negative;
		if (selection)
			background = R.drawable.ripple_effect_button_primary_season;
		cardView.setBackground(ContextCompat.getDrawable(getContext(), background));
		seasonView.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
	}

}
