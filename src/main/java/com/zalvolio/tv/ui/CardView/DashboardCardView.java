/*
 * Leanback card that reuses the character card layout as an image tile with its caption removed
 * and the image forced to a fixed square size. Callers change its look only through the two
 * setters, which swap the background drawable of the image or of its surrounding container.
 */
package com.zalvolio.tv.ui.CardView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.leanback.widget.BaseCardView;

import com.zalvolio.tv.R;

public class DashboardCardView extends BaseCardView {

    public View container;
    public ImageView mainImage;

    public DashboardCardView(Context context) {
        super(context, null, R.style.BlueTheme_CharacterCardStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_character_card, this);
        mainImage = findViewById(R.id.main_image);
        container = findViewById(R.id.container);
        // The caption from the shared layout is not used here, so it is set to GONE and takes no
        // space.
        findViewById(R.id.primary_text).setVisibility(View.GONE);

        // Width and height both read the same dimension, so the image is square whatever the
        // layout declares; getDimension gives pixels as a float, truncated by the cast.
        ViewGroup.LayoutParams layoutParams = mainImage.getLayoutParams();
        layoutParams.width = (int) getResources().getDimension(R.dimen.dashboar_info_button);
        layoutParams.height = (int) getResources().getDimension(R.dimen.dashboar_info_button);
        mainImage.setLayoutParams(layoutParams);

        // The card takes focus and clicks itself, both in key navigation and in touch mode.
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
    }

    public void setContainerBackground(@DrawableRes int drawable) {
        container.setBackgroundResource(drawable);
    }

    public void setMainImageBackground(@DrawableRes int drawable) {
        mainImage.setBackgroundResource(drawable);
    }
}
