/*
 * A leanback card with an image and an info area, inflated from view_more_card_view. setDimensions
 * sizes and fits the image. The constructor gives the info area a background taken from the
 * lbImageCardView style attributes.
 */
package com.zalvolio.tv.v2.catalog.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.BaseCardView;

import com.zalvolio.tv.R;
import com.zalvolio.tv.ui.presenter.card.base.CardSize;

public class MoreCardView extends BaseCardView {
    
    public final View infoArea;
    public final ImageView imageView;

    @Override
    public void onDetachedFromWindow() {
        imageView.animate().cancel();
        imageView.setAlpha(1f);

        super.onDetachedFromWindow();
    }

    /**
     * CARD_BIG is 340 by 456 and CARD_DEFAULT or CARD_INFO are 265 by 360, with other values
     * giving 0 by 0. FIT_CENTER keeps the whole image inside that box.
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

        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width  = width;
        lp.height = height;

        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public void setInfoAreaBackground(Drawable drawable) {
        // If the layout has no over_relative view, this does nothing.
        if (infoArea != null) {
            infoArea.setBackground(drawable);
        }
    }
    

    public MoreCardView(Context context) {
        this(context, null);
    }

    public MoreCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.imageCardViewStyle);
    }
    
    public MoreCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.view_more_card_view, this);

        infoArea = rootView.findViewById(R.id.over_relative);
        imageView = rootView.findViewById(R.id.imageView);

        if (infoArea != null) {
            // Reads index 0 of lbImageCardView from attrs or the default style. An unset attribute
            // gives a null drawable, which clears the background. recycle in finally releases the
            // TypedArray even if reading throws.
            TypedArray cardAttrs = context.obtainStyledAttributes(attrs, androidx.leanback.R.styleable.lbImageCardView, defStyleAttr, 0);
            try {
                Drawable d = cardAttrs.getDrawable(0);
                setInfoAreaBackground(d);
            } finally {
                cardAttrs.recycle();
            }
        }
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }
}
