/*
 * Holds one text line of the TV guide list; setData sets the text and colors it by whether it
 * belongs to today.
 */
package com.zalvolio.tv.ui.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvolio.tv.R;
import com.zalvolio.tv.ui.CardView.BaseViewHolder;

public class GuidetvListViewholder extends BaseViewHolder {

    public TextView textView;


    public GuidetvListViewholder(View view) {
        super(view);
        textView = view.findViewById(R.id.tv_guidetv_text);
    }

    /**
     * The color is set on every bind, so a recycled holder cannot keep the previous item's accent.
     */
    public void setData(String text, boolean isToday) {
        textView.setText(text);
        textView.setTextColor(ContextCompat.getColor(getContext(), isToday ? R.color.accent : R.color.white));
    }

}
