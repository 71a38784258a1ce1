/*
 * Leanback card showing a main image and an info area with title, content text, language badges,
 * viewed and favorite icons, a rating row, a YouTube marker and a provider logo. The favorite icon
 * margin and the rating row width come from widthSize, so setWidthSize must run before
 * showFavoriteIcon or setRating for them to use the card width. The main image fades in when set.
 * Window attachment decides whether the fade animates at once or waits until onAttachedToWindow,
 * and detaching cancels the fade and restores full opacity.
 */
package com.zalvolio.tv.ui.CardView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.BaseCardView;

import com.zalvolio.tv.R;
import com.zalvolio.tv.util.FlagManager;

import java.util.List;

public class ImageCardView extends BaseCardView {

    public final ImageView mainImage;
    public final View infoArea;
    public final TextView titleText;
    public final TextView contentText;
    public final ImageView spaBadge;
    public final ImageView engBadge;
    public final ImageView favoriteIcon;
    public final ImageView viewIcon;
    public final TextView ratingText;
    public final View ratingLayout;
    public final View youtubeIcon;
    public final View startIcon;
    public final ImageView providerImage;

    public final LinearLayout.LayoutParams favoriteLayoutParams;

    /**
     * True only between onAttachedToWindow and onDetachedFromWindow. fadeInMainImage animates only
     * while this is true.
     */
    public boolean attachedToWindow;
    /**
     * Card width in pixels as given by setWidthSize. It starts at 0, which would give the favorite
     * icon a left margin of -110.
     */
    public int widthSize;

    public ImageCardView(Context context) {
        this(context, null);
    }

    public ImageCardView(Context context, AttributeSet attrs) {
        // The style comes from the imageCardViewStyle theme attribute when no explicit style is
        // given.
        this(context, attrs, R.attr.imageCardViewStyle);
    }

    public ImageCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        View view = LayoutInflater.from(context).inflate(R.layout.image_card_view, this);
        mainImage =  view.findViewById(R.id.main_image);
        viewIcon = view.findViewById(R.id.iv_view);
        infoArea =  view.findViewById(R.id.info_field);
        titleText =  view.findViewById(R.id.title_text);
        contentText = view.findViewById(R.id.content_text);
        spaBadge = view.findViewById(R.id.spa_badge);
        // The badges and the provider logo start hidden; showFlag or the caller makes them
        // visible.
        spaBadge.setVisibility(View.GONE);
        engBadge = view.findViewById(R.id.eng_badge);
        engBadge.setVisibility(View.GONE);

        favoriteIcon = view.findViewById(R.id.iv_favorite);
        viewIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check));
        favoriteIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_favorite));
        ratingText = view.findViewById(R.id.tv_rating);
        ratingLayout = view.findViewById(R.id.ll_rating);
        youtubeIcon = view.findViewById(R.id.iv_youtube);
        startIcon = view.findViewById(R.id.iv_start);
        providerImage = view.findViewById(R.id.iv_provider);
        providerImage.setVisibility(GONE);

        // The favorite icon's params are cast to LinearLayout.LayoutParams, so the cast throws
        // unless its parent in the layout is a LinearLayout.
        favoriteLayoutParams = (LinearLayout.LayoutParams) favoriteIcon.getLayoutParams();

        if (infoArea != null) {
            // Reads the leanback lbImageCardView styleable with defStyle and uses its first entry
            // as the info area background. recycle runs in finally even if applying it throws.
            TypedArray infoAreaArray = context.obtainStyledAttributes(attrs, androidx.leanback.R.styleable.lbImageCardView, defStyle, 0);
            try {
                setInfoAreaBackground(infoAreaArray.getDrawable(0));
            } finally {
                infoAreaArray.recycle();
            }
        }
    }

    public void setInfoAreaBackground(Drawable drawable) {
        if (infoArea != null) {
            infoArea.setBackground(drawable);
        }
    }

    /**
     * Writes straight into the image's existing layout params; the values are pixels or the
     * MATCH_PARENT/WRAP_CONTENT constants.
     */
    public void setMainImageDimensions(int width, int height) {
        ViewGroup.LayoutParams lp = mainImage.getLayoutParams();
        lp.width = width;
        lp.height = height;
        mainImage.setLayoutParams(lp);
    }

    public void setMainImageScaleType(ImageView.ScaleType scaleType) {
        if (mainImage != null) {
            mainImage.setScaleType(scaleType);
        }
    }

    public void showViewIcon(boolean show) {
        // INVISIBLE rather than GONE keeps the icon's slot, so toggling it does not shift its
        // neighbours.
        viewIcon.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public boolean isShowViewIcon() {
        return viewIcon.getVisibility() == VISIBLE;
    }

    public void showFavoriteIcon(boolean show) {
        favoriteIcon.setVisibility(show ? VISIBLE : INVISIBLE);
        updateFavoriteMargin();
    }

    public final void updateFavoriteMargin() {
        // The left margin is widthSize minus 110; for example, a width of 300 gives a margin of
        // 190. It is recalculated only when showFavoriteIcon runs, so a later setWidthSize takes
        // effect on the next call.
        favoriteLayoutParams.setMargins(widthSize - 110, 0, 0, 0);
        favoriteIcon.setLayoutParams(favoriteLayoutParams);
    }

    public void setWidthSize(int width) {
        widthSize = width;
    }

    public boolean isShowFavoriteIcon() {
        return favoriteIcon.getVisibility() == VISIBLE;
    }


    public void showFlag(List<String> list) {
        FlagManager.setImageview(getContext(), list, spaBadge, engBadge);
    }

    public void setContentText(CharSequence text) {
        if (contentText == null) {
            return;
        }
        contentText.setText(text);
    }

    public void setTitleText(CharSequence text) {
        if (titleText == null) {
            return;
        }
        titleText.setText(text);
    }

    public void setYoutubeIco(boolean visible) {
        youtubeIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRating(String rating) {
        // A null or empty rating hides both the rating row and startIcon.
        if (rating == null || rating.equals("")) {
            ratingLayout.setVisibility(GONE);
            startIcon.setVisibility(GONE);
        } else {
            ratingLayout.setVisibility(VISIBLE);
            startIcon.setVisibility(VISIBLE);
            ratingText.setText(rating);

            // The rating row is stretched to widthSize; this cast requires its parent to be a
            // RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ratingLayout.getLayoutParams();
            layoutParams.width = widthSize;
            ratingLayout.setLayoutParams(layoutParams);
        }
    }

    public void setMainImage(Drawable drawable) {
        setMainImage(drawable, true);
    }
    /**
     * A null drawable cancels any running fade and restores full alpha, so the next image starts
     * from a known state; visibility is left as it was.
     */
    public void setMainImage(Drawable drawable, boolean fade) {
        if (mainImage == null) {
            return;
        }
        mainImage.setImageDrawable(drawable);

        if (drawable == null) {
            mainImage.animate().cancel();
            mainImage.setAlpha(1f);
        } else {
            mainImage.setVisibility(View.VISIBLE);
            if (fade) {
                fadeInMainImage();
            } else {
                // Without a fade the image appears at once, and any fade left over from an earlier
                // bind is cancelled.
                mainImage.animate().cancel();
                mainImage.setAlpha(1f);
            }
        }
    }

    public final void fadeInMainImage() {
        // Alpha drops to 0 even when detached. onAttachedToWindow then sees the zero and restarts
        // the fade, so an image bound before attachment fades in once the card is attached.
        mainImage.setAlpha(0f);
        if (attachedToWindow) {
            mainImage.animate().alpha(1f).setDuration(
                    mainImage.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    public final ImageView getMainImageView() {
        return mainImage;
    }

    public ImageView getProviderImageView() {
        return providerImage;
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false tells the framework the card's content does not overlap, letting it skip
        // an offscreen layer when alpha changes.
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
        if (mainImage.getAlpha() == 0f) {
            fadeInMainImage();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling the fade and forcing alpha back to 1 keeps a detached card from staying
        // transparent. Because alpha is then no longer 0, reattaching does not replay the fade.
        attachedToWindow = false;
        mainImage.animate().cancel();
        mainImage.setAlpha(1f);
        super.onDetachedFromWindow();
    }
}
