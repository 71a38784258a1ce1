/*
 * Card view that shows a name in upper case and a circular actor photo. updateUi sets the text and
 * a placeholder, makes a fresh request token and asks ActorProvider for that name. A success that
 * still matches the token reads the actor's medium image URL and loads it as a bitmap through
 * GlideManager; the bitmap is rounded only if no newer updateUi has replaced the token meanwhile.
 * The focus listener swaps container and image backgrounds.
 */
package com.zalvolio.tv.ui.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.leanback.widget.BaseCardView;

import com.zalvolio.api.provider.ActorProvider;
import com.zalvolio.domain.intercept.GlideManager;
import com.zalvolio.entity.Actor;
import com.zalvolio.tv.R;

public class CharacterCardView extends BaseCardView implements
        ActorProvider.OnActorProviderListener {

    /**
     * Both are null until the first updateUi, which the static accessors below rely on.
     */
    public Drawable placeholderDrawable;
    public ImageView mainImageView;
    /**
     * Compared by identity; each updateUi replaces it, so results from earlier lookups or
     * downloads no longer match and are dropped.
     */
    private Object requestToken;

    public CharacterCardView(Context context) {
        super(context, null, R.style.BlueTheme_CharacterCardStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_character_card, this);
        // Views are looked up on each focus change; the focused state uses one drawable for both,
        // the unfocused state a padded variant for the container.
        setOnFocusChangeListener((v, hasFocus) -> {
            ImageView mainImage = findViewById(R.id.main_image);
            View container = findViewById(R.id.container);
            if (hasFocus) {
                container.setBackgroundResource(R.drawable.character_focused);
                mainImage.setBackgroundResource(R.drawable.character_focused);
            } else {
                container.setBackgroundResource(R.drawable.character_not_focused_padding);
                mainImage.setBackgroundResource(R.drawable.character_not_focused);
            }
        });
        setFocusable(true);
    }

    @Override
    public void onActorProviderSuccess(Actor actor) {
        // A null actor, image object or medium URL returns early, leaving the placeholder in
        // place.
        if (actor == null) {
            return;
        }
        try {
            if (actor.getImage() == null) {
                return;
            }
            String imageUrl = actor.getImage().getMedium();
            if (imageUrl == null) {
                return;
            }

            // Captured at success time, so a download is discarded if the card is rebound while it
            // runs: bound to A, download starts, rebound to B, A's bitmap sees B's token and
            // returns.
            final Object token = requestToken;
            GlideManager.getBitmap(getContext(), imageUrl, new GlideManager.OnBitmap() {
                @Override
                public void onException(int error) {
                    if (token != requestToken) {
                        return;
                    }
                    // A failed download shows the placeholder from the last updateUi.
                    getMainImageView(CharacterCardView.this)
                            .setImageDrawable(getPlaceholderDrawable(CharacterCardView.this));
                }

                @Override
                public void onReady(Bitmap bitmap) {
                    if (token != requestToken) {
                        return;
                    }
                    applyCircleImage(CharacterCardView.this, bitmap);
                }
            });
        } catch (Exception e) {
            // An exception while reading the actor or starting the load is printed and the
            // placeholder stays.
            e.printStackTrace();
        }
    }

    @Override
    public void onActorProviderFailure(Throwable throwable) {
        // Failures are only printed and are not token-filtered, so failures from older lookups
        // print too.
        throwable.printStackTrace();
    }

    private void setImageCicle(Bitmap bitmap) {
        // Circular drawable built from the given bitmap, replacing the placeholder.
        RoundedBitmapDrawable roundBitmap = RoundedBitmapDrawableFactory.create(getContext().getResources(), bitmap);
        roundBitmap.setCircular(true);//Make drawable circular
        mainImageView.setImageDrawable(roundBitmap);
    }

    public void updateUi(String contentText) {
        TextView titleView = findViewById(R.id.primary_text);
        mainImageView = findViewById(R.id.main_image);
        // contentText must be non-null because it is trimmed here, before the try block.
        titleView.setText(contentText.trim().toUpperCase());
        placeholderDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_account_circle_white);
        // Placeholder is set first so the previous actor's photo disappears at once.
        mainImageView.setImageDrawable(placeholderDrawable);
        try {
            final Object token = new Object();
            requestToken = token;
            // The lookup uses the text as passed, untrimmed and in its original case, while the
            // title shows the trimmed upper-case form.
            ActorProvider.get(contentText, getContext(), new ActorProvider.OnActorProviderListener() {
                @Override
                public void onActorProviderSuccess(Actor actor) {
                    if (token == requestToken) {
                        CharacterCardView.this.onActorProviderSuccess(actor);
                    }
                }

                @Override
                public void onActorProviderFailure(Throwable throwable) {
                    CharacterCardView.this.onActorProviderFailure(throwable);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static accessors let the anonymous Glide callback reach this card's fields.
     */
    public static ImageView getMainImageView(CharacterCardView characterCardView) {
        return characterCardView.mainImageView;
    }

    public static Drawable getPlaceholderDrawable(CharacterCardView characterCardView) {
        return characterCardView.placeholderDrawable;
    }

    public static void applyCircleImage(CharacterCardView characterCardView, Bitmap bitmap) {
        characterCardView.setImageCicle(bitmap);
    }
}
