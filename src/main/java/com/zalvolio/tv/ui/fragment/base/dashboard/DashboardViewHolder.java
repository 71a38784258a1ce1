/*
 * Shows one dashboard menu button with a title and icon. While focused, it swaps to the active
 * parallelogram background and scales to 112% over 130 ms. Focus gain is reported through
 * OnViewHolderFocusListener, while focus loss only resets the look. Clicks attach to the same
 * inner view that takes focus.
 */
package com.zalvolio.tv.ui.fragment.base.dashboard;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.zalvolio.tv.R;
import com.zalvolio.tv.ui.CardView.BaseViewHolder;

public class DashboardViewHolder extends BaseViewHolder {

    public final ImageView iconView;
    public final TextView titleView;
    public final View menuItemView;

    public DashboardViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.title);
        iconView = itemView.findViewById(R.id.icon);
        menuItemView = itemView.findViewById(R.id.dashboard_menu_item);
    }

    public void setInfo(String title, Drawable icon, OnViewHolderFocusListener listener) {
        titleView.setText(title);
        iconView.setImageDrawable(icon);

        // Each bind replaces the previous focus listener, so a recycled holder reports to the
        // callback of the item it now shows.
        menuItemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                menuItemView.setBackgroundResource(R.drawable.ic_parallelogram_active);
                ViewCompat.animate(v).scaleX(1.12f).scaleY(1.12f).setDuration(130).translationZ(1F)
                        .start();
                listener.onFocusChange();
            } else {
                menuItemView.setBackgroundResource(R.drawable.ic_parallelogram);
                ViewCompat.animate(v).scaleX(1.0f).scaleY(1.0f).setDuration(130).translationZ(0F)
                        .start();
            }
        });
    }

    public void setOnClickListener(View.OnClickListener listener) {
        menuItemView.setOnClickListener(listener);
    }

    public interface OnViewHolderFocusListener {
        void onFocusChange();
    }
}
