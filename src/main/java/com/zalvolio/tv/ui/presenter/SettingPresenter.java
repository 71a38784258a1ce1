/*
 * Renders settings entries as plain square TextViews in a Leanback row. onCreateViewHolder builds
 * one focusable, centred white-on-dark tile, and onBindViewHolder fills it from a
 * SettingItemPresent with its label and top icon. The fragment passed in is held only to reach
 * resources for the tile colour, so it must be non-null and able to return resources when views
 * are created.
 */
package com.zalvolio.tv.ui.presenter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.zalvolio.tv.R;
import com.zalvolio.tv.ui.fragment.GuidedStepFragment.setting.SettingMainFragment;

public class SettingPresenter extends Presenter {
    
    /**
     * Static, so the size is shared by every instance and a change affects only tiles created
     * afterwards.
     */
    public static int itemWidth = 200;
    
    public static int itemHeight = 200;
    
    public SettingMainFragment settingFragment;
    
    public SettingPresenter(final SettingMainFragment f) {
        settingFragment = f;
    }
    
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final Object item) {
        final TextView textView = (TextView) viewHolder.view;
        // The adapter must supply SettingItemPresent items; any other type fails this cast with
        // ClassCastException.
        final SettingItemPresent present = (SettingItemPresent) item;
        textView.setText(present.getText());
        // Arguments are left, top, right, bottom; only the top slot gets the icon, and the zeros
        // clear the other three.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, present.getDrawable(), 0, 0);
    }
    
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent) {
        final TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemHeight));
        // Both focus flags are set so the tile can take D-pad and touch-mode focus and show
        // selection.
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);
        textView.setBackgroundColor(settingFragment.getResources().getColor(R.color.dark_primary));
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        return new ViewHolder(textView);
    }
    
    @Override
    public void onUnbindViewHolder(final ViewHolder viewHolder) {
    }
}
