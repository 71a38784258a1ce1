/*
 * Binds DetailCardView items to Leanback ImageCardViews: the title is set at once and the cover is
 * fetched asynchronously through GlideManager. The card's tag records which item it currently
 * shows, and each callback compares that tag with its own item before touching the image. A
 * recycled card that has since been rebound to another item therefore ignores the stale result. A
 * missing URL or a failed load both fall back to the bundled movie icon.
 */
package com.zalvolio.tv.ui.presenter.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.ImageCardView;

import com.zalvolio.domain.intercept.GlideManager;
import com.zalvolio.entity.DetailCardView;
import com.zalvolio.tv.R;
import com.zalvolio.tv.ui.presenter.card.base.AbstractCardPresenter;

public class ImageCardViewPresenter extends AbstractCardPresenter<ImageCardView> {
    
    public ImageCardViewPresenter(final Context context, final int theme) {
        // Wrapping the context in the theme makes every card built from getContext() pick up that
        // theme's card styling.
        super(new ContextThemeWrapper(context, theme));
    }
    
    @Override
    public void onBindViewHolder(final DetailCardView item, final ImageCardView cardView) {
        // Set the view's tag to this item - this is a simple way to 'remember' which item a view is
        // associated with
        cardView.setTag(item);
        // Apply the title
        cardView.setTitleText(item.getCvTitle());
        // Without a cover URL no load starts and the bundled movie icon is shown instead.
        if (item.getCvCovertUrl() == null) {
            cardView.getMainImageView().setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_movie_white));
            return;
        }
        // The load completes later through the callback, so the card may be recycled and rebound
        // before either method runs.
        GlideManager.getDrawable(getContext(), item.getCvCovertUrl(), new GlideManager.OnDrawable() {
            @Override
            public void onException(final int errorCode) {
                // Identity check against the tag set above: if the card now shows another item,
                // this error belongs to an old bind and must not overwrite its image.
                if (cardView.getTag() != item) {
                    return;
                }
                cardView.getMainImageView().setImageDrawable(ContextCompat.getDrawable(ImageCardViewPresenter.this.getContext(), R.mipmap.ic_movie_white));
            }
            
            @Override
            public void onReady(final Drawable drawable) {
                // Same stale-result guard as onException, so a slow image for an earlier item
                // cannot replace the current one.
                if (cardView.getTag() != item) {
                    return;
                }
                cardView.getMainImageView().setImageDrawable(drawable);
            }
        });
        
    }
    
    @Override
    public ImageCardView onCreateView() {
        // Built from the theme-wrapped context, so the card style comes from the theme given to
        // the constructor.
        final ImageCardView imageCardView = new ImageCardView(getContext());
        return imageCardView;
    }
}
