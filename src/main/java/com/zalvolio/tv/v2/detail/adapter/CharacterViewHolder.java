/*
 * Binds one character card: it shows the name in upper case, looks up the actor by that name, and
 * swaps the default account icon for a circular photo once the image arrives. bindToken ties async
 * results to the bind that started them: setInfo increments it, loadImage captures it, and each
 * callback returns early if the holder has been rebound since. Focus changes swap the container
 * and image backgrounds between focused and unfocused drawables. The static helpers only forward
 * to instance members for use inside the anonymous callbacks.
 */
package com.zalvolio.tv.v2.detail.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.zalvolio.api.provider.ActorProvider;
import com.zalvolio.domain.intercept.GlideManager;
import com.zalvolio.entity.Actor;
import com.zalvolio.tv.R;
import com.zalvolio.tv.ui.CardView.BaseViewHolder;

public class CharacterViewHolder extends BaseViewHolder {

    public final TextView primaryText;
    public final View characterView;
    public final ImageView imageView;
    public final Drawable defaultDrawable;
    /**
     * Counts binds; a callback whose captured value no longer matches belongs to an earlier name
     * and is ignored.
     */
    private int bindToken;

    public CharacterViewHolder(View itemView) {
        super(itemView);

        primaryText = itemView.findViewById(R.id.primary_text);
        imageView = itemView.findViewById(R.id.main_image);
        characterView = itemView.findViewById(R.id.character_fragment);
        // Used only by the focus listener below, which changes its background along with the
        // image's.
        View container = itemView.findViewById(R.id.container);
        defaultDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_account_circle_white);
        imageView.setImageDrawable(defaultDrawable);

        characterView.setOnFocusChangeListener((view, isFocus) -> {
            if (isFocus) {
                container.setBackgroundResource(R.drawable.character_focused);
                imageView.setBackgroundResource(R.drawable.character_focused);
            } else {
                container.setBackgroundResource(R.drawable.character_not_focused_padding);
                imageView.setBackgroundResource(R.drawable.character_not_focused);
            }
        });
    }

    public void setInfo(String text) {
        // Example: the holder shows A (token 1) and is rebound to B (token 2) before A's lookup
        // returns; A's callback sees 1 != 2 and does nothing.
        final int token = ++bindToken;
        // Reset first so a recycled holder does not show the previous character's photo while the
        // new lookup runs.
        imageView.setImageDrawable(defaultDrawable);
        try {
            // A null name throws here and is caught by the outer handler, leaving the previous
            // text and the default icon.
            primaryText.setText(text.trim().toUpperCase());
            try {
                ActorProvider.get(text, getContext(), new ActorProvider.OnActorProviderListener() {
                    @Override
                    public void onActorProviderSuccess(Actor actor) {
                        // If the actor has no image or no medium URL, the default icon
                        // stays.
                        if (token != bindToken)
                            return;
                        if (actor.getImage() == null)
                            return;
                        String url = actor.getImage().getMedium();

                        if (url == null)
                            return;

                        loadImageUrl(CharacterViewHolder.this, url);
                    }

                    // A failed lookup also leaves the default icon in place.
                    @Override
                    public void onActorProviderFailure(Throwable throwable) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        characterView.setOnClickListener(onClickListener);
    }

    public final void loadImage(String url) {
        try {
            if (url == null || url.isEmpty())
                return;

            // Reads without incrementing, so the image load stays tied to the same bind as the
            // actor lookup that led here.
            final int token = bindToken;
            GlideManager.getBitmap(getContext(), url, new GlideManager.OnBitmap() {
                @Override
                public void onException(int Code) {
                    if (token != bindToken)
                        return;
                    // A failed download restores the default icon, but only for the bind that
                    // asked for it.
                    getImageView(CharacterViewHolder.this).setImageDrawable(getDefaultDrawable(CharacterViewHolder.this));
                }

                @Override
                public void onReady(Bitmap bitmap) {
                    if (token != bindToken)
                        return;
                    CharacterViewHolder.setPhoto(CharacterViewHolder.this, bitmap);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Wraps the bitmap in a rounded drawable set to circular, so the photo is clipped to a circle.
     */
    public final void showBitmap(Bitmap bitmap) {
        RoundedBitmapDrawable mCircularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(getContext().getResources(), bitmap);
        mCircularBitmapDrawable.setCircular(true);
        imageView.setImageDrawable(mCircularBitmapDrawable);
    }


    public static void setPhoto(CharacterViewHolder holder, Bitmap bitmap) {
        holder.showBitmap(bitmap);
    }

    public static ImageView getImageView(CharacterViewHolder holder) {
        return holder.imageView;
    }

    public static Drawable getDefaultDrawable(CharacterViewHolder holder) {
        return holder.defaultDrawable;
    }


    public static void loadImageUrl(CharacterViewHolder holder, String url) {
        holder.loadImage(url);
    }

}
