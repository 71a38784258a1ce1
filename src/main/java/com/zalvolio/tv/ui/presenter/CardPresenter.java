/*
 * Leanback presenter that builds ImageCardView cards and binds media items to them.
 * onCreateViewHolder loads the colors and placeholder into static fields shared by every instance,
 * then creates a card that swaps its border on focus and recolors on selection. onBindViewHolder
 * lets the entity fill its DetailCardView data, writes text and icons, starts cover and provider
 * image loads through GlideManager and installs long-click and Menu handlers that report to the
 * listener. Each card is tagged with the item it shows; async results compare against that tag,
 * and onUnbindViewHolder clears it so late images are dropped.
 */
package com.zalvolio.tv.ui.presenter;

import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.ShadowOverlayContainer;

import com.zalvolio.domain.intercept.GlideManager;
import com.zalvolio.entity.DetailCardView;
import com.zalvolio.entity.Documentary;
import com.zalvolio.entity.Favorite;
import com.zalvolio.entity.Movie;
import com.zalvolio.entity.Music;
import com.zalvolio.entity.Serie;
import com.zalvolio.tv.R;
import com.zalvolio.tv.ui.CardView.ImageCardView;
import com.zalvolio.tv.ui.presenter.card.base.CardSize;

public class CardPresenter extends Presenter {
    /**
     * Static, so all presenters share them; each onCreateViewHolder reloads them, and before the
     * first call they hold 0 (transparent) and a null placeholder.
     */
    public static int unfocusedBackgroundColor;
    public static int focusedBackgroundColor;
    public static int unfocusedTextColor;
    public static int focusedTextColor;
    public static Drawable placeholderDrawable;

    /**
     * Set by the size constructor; they stay 0 for a size type the switch does not handle.
     */
    public int cardWidth = 0;
    public int cardHeight = 0;

    /**
     * Overwritten by each onCreateViewHolder, so it refers to the most recently created card, not
     * to a particular bound item.
     */
    public ViewHolder viewHolder;
    /**
     * May be null when a constructor without a listener is used; the bound handlers check it
     * before calling.
     */
    public OnCardViewPresenterListener listener;

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public interface OnCardViewPresenterListener {
        void onCardviewMenuClick(ViewHolder cardViewHolder, DetailCardView item);

        /**
         * Receives the original bound item, its favorite flag and a key that, for a Favorite, is
         * the content id rather than the card id.
         */
        void onCardviewLongClick(ViewHolder cardViewHolder, Object item, boolean isFavorite, String key);
    }

    @SuppressWarnings("unused")
    public CardPresenter() {
        this(CardSize.type.CARD_DEFAULT);
    }

    @SuppressWarnings("unused")
    public CardPresenter(OnCardViewPresenterListener listener) {
        this(CardSize.type.CARD_DEFAULT);
        this.listener = listener;
    }

    @SuppressWarnings("unused")
    public CardPresenter(CardSize.type cardSize) {
        // CARD_INFO falls through to CARD_DEFAULT, so both get the default dimensions.
        switch (cardSize) {
            case CARD_BIG:
                cardWidth = CardSize.big.WIDTH;
                cardHeight = CardSize.big.HEIGHT;
                break;
            case CARD_INFO:
            case CARD_DEFAULT:
                cardWidth = CardSize.defualt.WIDTH;
                cardHeight = CardSize.defualt.HEIGHT;
                break;
        }
    }

    @SuppressWarnings({"unused"})
    public CardPresenter(CardSize.type cardSize, OnCardViewPresenterListener listener) {
        this(cardSize);
        this.listener = listener;
    }

    /**
     * Prepara il tipocontenuto che si deve andare a rappresentare eseguendo il
     * primo setup della grafica del cardView
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {

        // Other colors
        unfocusedBackgroundColor = ContextCompat.getColor(parent.getContext(), R.color.primary);
        // Colors come from the parent's context on each card creation; applyColors reads whatever
        // the latest call loaded.
        focusedBackgroundColor = ContextCompat.getColor(parent.getContext(), R.color.accent);
        unfocusedTextColor = ContextCompat.getColor(parent.getContext(), R.color.white);
        focusedTextColor = ContextCompat.getColor(parent.getContext(), R.color.textDark);
        placeholderDrawable = ContextCompat.getDrawable(parent.getContext(), R.mipmap.ic_movie_white);

        // Border drawable shown while the card's container is focused, primary background
        // otherwise; both are fetched once per card and captured by the focus listener.
        final Drawable boder = ContextCompat.getDrawable(parent.getContext(), R.drawable.shape_with_boder_transparent);
        final Drawable background = ContextCompat.getDrawable(parent.getContext(), R.drawable.shape_background_primary);
        // The override recolors the card on every selection change before the base class handles
        // the selection.
        ImageCardView imageCardView = new ImageCardView(parent.getContext()) {
            @Override
            public void setSelected(boolean selected) {
                applySelectionColors(this, selected);

                // Very Important!:Preserve the behavior of the superclass
                super.setSelected(selected);
            }
        };

        // Acts only when the view passed in is a ShadowOverlayContainer, then swaps the background
        // of its first child; any other view is left untouched.
        imageCardView.setOnFocusChangeListener((v, hasFocus) -> {
            if (v instanceof ShadowOverlayContainer) {
                View root = ((ShadowOverlayContainer) v).getChildAt(0);
                if (root != null) {
                    if (!hasFocus) {
                        root.setBackground(background);
                    } else {
                        root.setBackground(boder);
                    }
                }

            }
        });
        // Focusable in both modes and clickable, so the card can take focus from the D-pad or
        // touch.
        imageCardView.setFocusable(true);
        imageCardView.setFocusableInTouchMode(true);
        imageCardView.setClickable(true);

        // A new card starts in the unselected colors, before any setSelected call.
        applyColors(imageCardView, false);
        this.viewHolder = new ViewHolder(imageCardView);
        return viewHolder;
    }

    /**
     * Carica i dati necessari al contenuto che si deve rappresentare
     *
     * @param viewHolder {@link androidx.leanback.widget.Presenter.ViewHolder}
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {

        // Each known entity type runs its setDetailCardView step before the item is read as a
        // DetailCardView; other types skip it.
        if (item instanceof Movie) {
            ((Movie) item).setDetailCardView();
        } else if (item instanceof Documentary) {
            ((Documentary) item).setDetailCardView();
        } else if (item instanceof Music) {
            ((Music) item).setDetailCardView();
        } else if (item instanceof Serie) {
            ((Serie) item).setDetailCardView();
        }
        // An item that is not a DetailCardView leaves dcv null, and the method binds nothing.
        DetailCardView dcv = null;
        if (item instanceof DetailCardView)
            dcv = ((DetailCardView) item);

        if (dcv != null) {

            ImageCardView cardView = (ImageCardView) viewHolder.view;
            // Width and image size come from the size picked in the constructor.
            cardView.setWidthSize(cardWidth);
            cardView.setTitleText(dcv.getCvTitle());
            cardView.setContentText(dcv.getCvSubTitle());
            cardView.setMainImageDimensions(cardWidth, cardHeight);
            cardView.setMainImageScaleType(ImageView.ScaleType.FIT_XY);
            cardView.setRating(dcv.getCvRating());
            cardView.setYoutubeIco(dcv.isCvYoutube());

            // Hidden first and shown only when a provider image loads, so a recycled card never
            // keeps the last item's provider icon.
            cardView.getProviderImageView().setVisibility(View.GONE);

            // Marks which item the card shows, so images that arrive after a rebind are ignored.
            final DetailCardView boundDcv = dcv;
            // onUnbindViewHolder sets this tag back to null, so callbacks for an unbound card are
            // dropped too.
            cardView.setTag(R.id.info_field, boundDcv);

            // With a null cover URL no request starts and the main image stays as unbinding or
            // creation left it.
            if (dcv.getCvCovertUrl() != null) {
                GlideManager.getDrawable(viewHolder.view.getContext(), dcv.getCvCovertUrl(), new GlideManager.OnDrawable() {
                    @Override
                    public void onException(int error) {
                        // Identity check: if the card was bound to A and rebound to B before A's
                        // cover arrived, the tag is B, so A's result is ignored.
                        if (cardView.getTag(R.id.info_field) != boundDcv) return;
                        cardView.getMainImageView().setImageDrawable(getPlaceholderDrawable());
                    }

                    @Override
                    public void onReady(Drawable drawable) {
                        if (cardView.getTag(R.id.info_field) != boundDcv) return;
                        try {
                            cardView.getMainImageView().setImageDrawable(drawable);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            // Both null and empty provider strings skip the request, keeping the icon hidden.
            if (dcv.getCvProvider() != null && !dcv.getCvProvider().isEmpty()) {
                GlideManager.getDrawable(viewHolder.view.getContext(), dcv.getCvProvider(), new GlideManager.OnDrawable() {
                    @Override
                    public void onException(int error) {
                        if (cardView.getTag(R.id.info_field) != boundDcv) return;
                        cardView.getProviderImageView().setVisibility(View.GONE);
                    }

                    @Override
                    public void onReady(Drawable drawable) {
                        if (cardView.getTag(R.id.info_field) != boundDcv) return;
                        try {
                            cardView.getProviderImageView().setImageDrawable(drawable);
                            // Made visible only after its image is set, so an empty icon is never
                            // shown.
                            cardView.getProviderImageView().setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            cardView.showFlag(dcv.getCvAudio());
            cardView.showViewIcon(dcv.isCvView());
            cardView.showFavoriteIcon(dcv.isCvFavorite());
            // Replaced on every bind, so it reports the item of the latest bind; it returns true
            // and consumes the long press even without a listener.
            cardView.setOnLongClickListener(v -> {

                if (listener != null) {
                    String objectKey = boundDcv.getCvId();
                    // For a Favorite the key is the wrapped content's id instead of the card id.
                    if (boundDcv instanceof Favorite) {
                        objectKey = ((Favorite) boundDcv).getContent().getContentId();
                    }
                    listener.onCardviewLongClick(viewHolder, item, boundDcv.isCvFavorite(), objectKey);
                }
                return true;
            });

            cardView.setOnKeyListener((v, keyCode, event) -> {
                // True only for the first down event, so holding Menu fires the action once.
                boolean isActionDown = event.getRepeatCount() == 0 &&
                        event.getAction() == KeyEvent.ACTION_DOWN;
                // Menu is consumed for every action, with or without a listener, so it reaches no
                // other handler.
                if (keyCode == KeyEvent.KEYCODE_MENU) {
                    if (listener != null && isActionDown) {
                        // The menu callback runs only while the view icon is shown, but cvView is
                        // cleared on every first Menu press; the drawn icon follows that flag on a
                        // later bind.
                        if (((ImageCardView) viewHolder.view).isShowViewIcon()) {
                            listener.onCardviewMenuClick(viewHolder, boundDcv);
                        }
                        boundDcv.setCvView(false);
                    }
                    return true;
                }
                // Held left or right keys are consumed once past 15 repeats: repeat 16 is
                // swallowed, repeat 15 still moves focus.
                return (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
                        && event.getRepeatCount() > 15;
            });
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        // Clears the image and the tag so pending image callbacks for the old item see a null tag
        // and return; other fields are overwritten on the next bind.
        View view = viewHolder.view;
        if (view instanceof ImageCardView) {
            ((ImageCardView) view).setMainImage(null);
            view.setTag(R.id.info_field, null);
        }
    }

    /**
     * Uses the static colors, so before any onCreateViewHolder they are 0 and transparent. Missing
     * child views are skipped; an exception, such as a cast failure, is printed and stops the
     * remaining steps.
     */
    public static void applyColors(ImageCardView imageCardView, boolean selected) {
        // Background color for focus/unfocus
        imageCardView.setBackgroundColor(selected ? focusedBackgroundColor : unfocusedBackgroundColor);

        // Info field
        try {
            View infoField = imageCardView.findViewById(R.id.info_field);
            if (null != infoField) {
                infoField.setBackgroundColor(selected ? focusedBackgroundColor : unfocusedBackgroundColor);
            }
            TextView title = (TextView) imageCardView.findViewById(R.id.title_text);
            if (null != title) {
                title.setTextColor(selected ? focusedTextColor : unfocusedTextColor);
            }
            TextView content = (TextView) imageCardView.findViewById(R.id.content_text);
            if (null != content) {
                content.setTextColor(selected ? focusedTextColor : unfocusedTextColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hook called from the card's setSelected override; it applies the same colors as applyColors.
     */
    public static void applySelectionColors(ImageCardView imageCardView, boolean selected) {
        applyColors(imageCardView, selected);
    }

    /**
     * Null until the first onCreateViewHolder loads it.
     */
    public static Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }
}
