/*
 * Variant of ImageCardViewPresenter fixed to the single-line card theme. After the normal bind it
 * reads one integer attribute from that theme only to log it, then paints the card's info area
 * with the accent colour on every bind.
 */
package com.zalvolio.tv.ui.presenter.card;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.ImageCardView;

import com.zalvolio.entity.DetailCardView;
import com.zalvolio.tv.R;

public class SingleLineCardPresenter extends ImageCardViewPresenter {
    
    public SingleLineCardPresenter(final Context context) {
        super(context, R.style.BlueTheme_SingleLineCardTheme);
    }
    
    @Override
    public void onBindViewHolder(final DetailCardView item, final ImageCardView cardView) {
        super.onBindViewHolder(item, cardView);
        // Reads the lbImageCardView styleable from the themed context; index 1 falls back to -1
        // when the theme leaves it unset.
        final TypedArray attrs = getContext().getTheme().obtainStyledAttributes(R.styleable.lbImageCardView);
        final int lbImageCardViewType = attrs.getInt(1, -1);
        // A TypedArray must be recycled once read; the value is copied into a local first.
        attrs.recycle();
        final int bgColor1 = ContextCompat.getColor(getContext(), R.color.accent);
        Log.d("SHAAN", "lbImageCardViewType =" + lbImageCardViewType);
        // Overrides whatever info-area colour the theme set, on every bind, so a recycled card
        // always ends up with the accent colour.
        cardView.setInfoAreaBackgroundColor(bgColor1);
    }
}
