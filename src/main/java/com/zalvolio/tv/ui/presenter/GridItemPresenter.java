package com.zalvolio.tv.ui.presenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.leanback.app.BrowseFragment;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.ShadowOverlayContainer;

import com.zalvolio.tv.R;
import com.zalvolio.tv.data.model.HolderObj;

/**
 * Presents HolderObj items as square, focusable cards that are built in code rather than inflated
 * from a layout.
 */
public class GridItemPresenter extends Presenter {
    public BrowseFragment browseFragment;

    public GridItemPresenter(BrowseFragment browseFragment) {
        this.browseFragment = browseFragment;
    }

    /**
     * This method will be called just before an object is set as data for
     * the View.
     *
     * @param viewHolder ViewHolder containing the View to which the
     *                   item will be bound.
     * @param o          The item that will be bound to the ViewHolder.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object o) {
        // The casts assume the view was created by onCreateViewHolder and the item is a HolderObj.
        // Any other type throws ClassCastException.
        LinearLayout mView = (LinearLayout) viewHolder.view;
        final HolderObj item = (HolderObj) o;

        // When color or image is null, the background is cleared so a recycled view does not keep
        // the one set by an earlier bind.
        if (item.getColor() != null) {
            mView.setBackground(item.getColor());
        } else {
            mView.setBackground(null);
        }

        // Children are matched by the ids assigned in onCreateViewHolder. If an id changes there
        // but not here, that child is silently skipped.
        for (int i = 0, l = mView.getChildCount(); i < l; i++) {
            if(mView.getChildAt(i).getId() == R.color.abc_background_cache_hint_selector_material_light) {
                ((TextView) mView.getChildAt(i)).setText(item.getText());
            }
            if(mView.getChildAt(i).getId() == R.color.abc_btn_colored_borderless_text_material) {
                if(item.getImage() != null) {
                    mView.getChildAt(i).setBackground(item.getImage());
                } else {
                    mView.getChildAt(i).setBackground(null);
                }
            }
        }

    }

    /**
     * Creates a new ViewHolder and View for this Presenter.
     *
     * @param viewGroup The ViewGroup from which the View should be created,
     *                  for use as the parent of the View.
     * @return A new ViewHolder.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // Requires browseFragment to be attached, because getActivity() returns null otherwise.
        Context context = browseFragment.getActivity();

        LinearLayout mLayout = new LinearLayout(viewGroup.getContext());
        mLayout.setOrientation(LinearLayout.VERTICAL);
        // Width and height use the same dimension, so every card is square.
        mLayout.setLayoutParams(
                new ViewGroup.LayoutParams(
                        (int) context.getResources().getDimension(R.dimen.cardview_preference_width),
                        (int) context.getResources().getDimension(R.dimen.cardview_preference_width)
                )
        );
        // The card is focusable in both modes so D-pad navigation can select it.
        mLayout.setFocusable(true);
        mLayout.setFocusableInTouchMode(true);

        // One LayoutParams instance is shared by the image and the title. Weight 1 splits the
        // vertical space equally among the children that are added.
        final LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);

        ImageView ivPic = new ImageView(viewGroup.getContext());
        ivPic.setId(R.color.abc_btn_colored_borderless_text_material);
        ivPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivPic.setLayoutParams(mParams);

        // The title view is configured but not added to the layout
        TextView titleText = new TextView(viewGroup.getContext());
        titleText.setId(R.color.abc_background_cache_hint_selector_material_light);
        titleText.setTextColor(Color.WHITE);
        titleText.setGravity(Gravity.CENTER);
        titleText.setLayoutParams(mParams);
        titleText.setTypeface(titleText.getTypeface(), Typeface.BOLD);

        mLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(view instanceof ShadowOverlayContainer) {
                    View aux = ((ShadowOverlayContainer) view).getChildAt(0);
                    if(aux == null) {
                        return;
                    }
                    if(b) {
                        aux.setBackground(ContextCompat.getDrawable(viewGroup.getContext(), R.drawable.shape_with_border_dark));
                    } else {
                        aux.setBackground(ContextCompat.getDrawable(viewGroup.getContext(), R.drawable.shape_corner_primary));
                    }
                }
            }
        });

        mLayout.addView(ivPic);

        return new ViewHolder(mLayout);

    }

    /**
     * Unbinds the item from the ViewHolder.  Any references to data
     * should be removed at this time.  <code>viewHolder</code> may be
     * newly reassigned to a new data item if re-bound to a View
     * that was previously unbound.
     *
     * @param viewHolder The ViewHolder containing the View that should
     *                   be unbound from its data.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }


}
