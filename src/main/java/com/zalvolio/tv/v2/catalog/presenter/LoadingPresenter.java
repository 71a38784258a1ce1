/*
 * Supplies leanback loading-placeholder cards. onCreateViewHolder reads the primary and white
 * colors into static fields, then builds a focusable, clickable LoadingCardView and paints it
 * through applyColors. onBindViewHolder then sizes the card as big or default. The static colors
 * are shared by every instance and hold whatever the latest view-holder creation read.
 */
package com.zalvolio.tv.v2.catalog.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.ShadowOverlayContainer;

import com.zalvolio.tv.R;
import com.zalvolio.tv.ui.presenter.card.base.CardSize;
import com.zalvolio.tv.v2.catalog.widget.LoadingCardView;

public class LoadingPresenter extends Presenter {

    /**
     * Written on each onCreateViewHolder and read by applyColors. Both are 0 until the first
     * creation.
     */
    public static int primaryColor;
    public static int whiteColor;
    public final boolean bigCard;

    public LoadingPresenter(boolean bigCard) {
        super();
        this.bigCard = bigCard;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final Object item) {
        // The card is sized only when the bound item is itself a LoadingCardView. Any other item
        // leaves the view's current dimensions.
        if(item instanceof LoadingCardView) {
            final LoadingCardView view = (LoadingCardView) viewHolder.view;
            view.setDimensions(bigCard ? CardSize.type.CARD_BIG : CardSize.type.CARD_DEFAULT);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {

        // This must run before applyColors below, which reads these static fields.
        primaryColor = ContextCompat.getColor(parent.getContext(), R.color.primary);
        whiteColor = ContextCompat.getColor(parent.getContext(), R.color.white);

        LoadingCardView cardView = new LoadingCardView(parent.getContext()) {
            @Override
            public void setSelected(boolean selected) {
                super.setSelected(selected);
            }
        };

        cardView.setOnFocusChangeListener((v, hasFocus) -> {
            // This acts only when the focused view is a ShadowOverlayContainer. It swaps that
            // container's first child between the dark-bordered shape (focused) and the primary
            // rounded shape (unfocused). A container with no children is ignored.
            if (v instanceof ShadowOverlayContainer) {
                View view = ((ShadowOverlayContainer) v).getChildAt(0);
                if (view == null) {
                    return;
                }

                if (hasFocus) {
                    view.setBackground(ContextCompat.getDrawable(parent.getContext(), R.drawable.shape_with_border_dark));
                } else {
                    view.setBackground(ContextCompat.getDrawable(parent.getContext(), R.drawable.shape_corner_primary));
                }
            }
        });
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        cardView.setClickable(true);

        applyColors(cardView);
        return new ViewHolder(cardView);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        final View v = viewHolder.view;
        if (v instanceof LoadingCardView) {
            LoadingCardView cardView = (LoadingCardView) v;
        }
    }

    public static void applyColors(LoadingCardView v) {
        // A failure, such as findViewById returning null for a missing view, is caught and
        // printed. The color steps after it are then skipped.
        try {
            int color = primaryColor;
            v.setBackgroundColor(color);
            v.findViewById(R.id.info_field).setBackgroundColor(color);
            ((TextView) v.findViewById(R.id.title_text)).setTextColor(whiteColor);
            ((TextView) v.findViewById(R.id.content_text)).setTextColor(whiteColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
