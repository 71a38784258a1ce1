/*
 * Holds the single text view of a genre row, looked up once on construction, and sets its text on
 * each bind.
 */
package com.zalvolio.tv.v2.detail.adapter;

import android.view.View;
import android.widget.TextView;

import com.zalvolio.tv.R;
import com.zalvolio.tv.ui.CardView.BaseViewHolder;

public class GenresViewHolder extends BaseViewHolder {

    public final TextView nameView;

    public GenresViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.genres_name);
    }

    public void setInfo(String text) {
        nameView.setText(text);
    }

}
