/*
 * A leanback card that shows a progress bar inflated from view_loading_card. setDimensions resizes
 * that bar to one of two fixed sizes.
 */
package com.zalvolio.tv.v2.catalog.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.leanback.widget.BaseCardView;

import com.zalvolio.tv.R;
import com.zalvolio.tv.ui.presenter.card.base.CardSize;

public class LoadingCardView extends BaseCardView {
    
    public final ProgressBar progressBar;
    
    /**
     * CARD_BIG gives 340 by 456 and CARD_DEFAULT or CARD_INFO give 265 by 360, in pixels. Any
     * other value leaves both at 0. Setting the layout params again applies the new size.
     */
    public void setDimensions(CardSize.type type) {
        int width = 0;
        int height = 0;

        switch (type) {
            case CARD_BIG:
                width = 340;
                height = 456;
                break;
            case CARD_DEFAULT:
            case CARD_INFO:
                width = 265;
                height = 360;
                break;
        }

        ViewGroup.LayoutParams lp = progressBar.getLayoutParams();
        lp.width  = width;
        lp.height = height;

        progressBar.setLayoutParams(lp);
    }

    public LoadingCardView(Context context) {
        this(context, null);
    }
    
    public LoadingCardView(Context context, AttributeSet attrs) {
        // Without explicit attributes the card uses imageCardViewStyle as its default style
        // attribute.
        this(context, attrs, R.attr.imageCardViewStyle);
    }
    
    public LoadingCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this card as root attaches the layout as its children and returns the
        // card itself, so the progress bar is found among them.
        View rootView = inflater.inflate(R.layout.view_loading_card, this);

        progressBar = rootView.findViewById(R.id.progress);

    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }
}
