/*
 * Supplies leanback "more" cards. onCreateViewHolder reads the primary and white colors into
 * static fields, then builds a focusable, clickable MoreCardView and paints it through
 * applyColors. onBindViewHolder then sizes its image as big or default. The static colors are
 * shared by every instance, so each new view holder overwrites them for all later applyColors
 * calls.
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
import com.zalvolio.tv.v2.catalog.widget.MoreCardView;

public class MorePresenter extends Presenter {

    /**
     * Written on each onCreateViewHolder and read by applyColors. Both are 0 until the first
     * creation.
     */
    public static int primaryColor;
    public static int whiteColor;
    public final boolean bigCard;

    public MorePresenter(boolean bigCard) {
        super();
        this.bigCard = bigCard;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final Object item) {
        // The card is sized only when the bound item is itself a MoreCardView. Any other item
        // keeps the view's current size.
        if(item instanceof MoreCardView) {
            final MoreCardView view = (MoreCardView) viewHolder.view;
            view.setDimensions(bigCard ? CardSize.type.CARD_BIG : CardSize.type.CARD_DEFAULT);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {

        // This must run before applyColors below, which reads these static fields.
        primaryColor = ContextCompat.getColor(parent.getContext(), R.color.primary);
        whiteColor = ContextCompat.getColor(parent.getContext(), R.color.white);

        MoreCardView cardView = new MoreCardView(parent.getContext()) {
            @Override
            public void setSelected(boolean selected) {
                super.setSelected(selected);
            }
        };

        cardView.setOnFocusChangeListener((v, hasFocus) -> {
            // This acts only when the focused view is a ShadowOverlayContainer. It switches that
            // container's first child between the dark-bordered shape on focus and the primary
            // rounded shape otherwise. An empty container is ignored.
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
        if (v instanceof MoreCardView) {
            MoreCardView cardView = (MoreCardView) v;
        }
    }

    public static void applyColors(MoreCardView v) {
        // Each lookup is null-checked, so a view missing from the layout is skipped while the
        // others are still colored. The catch only covers other failures.
        try {
            int color = primaryColor;
            v.setBackgroundColor(color);
            View view = v.findViewById(R.id.info_field);
            if (view != null) {
                view.setBackgroundColor(color);
            }
            TextView title = v.findViewById(R.id.title_text);
            if (title != null) {
                title.setTextColor(whiteColor);
            }
            TextView content = v.findViewById(R.id.content_text);
            if (content != null) {
                content.setTextColor(whiteColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
