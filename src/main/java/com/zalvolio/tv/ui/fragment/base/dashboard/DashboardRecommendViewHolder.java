/*
 * Shows one recommended cover image and handles its focus and remote-key behaviour. setInfo loads
 * the cover bitmap asynchronously and highlights and scales the card on focus. It also intercepts
 * keys: down or an unknown key reports focus lost, and back reports a back press. Left and right
 * are consumed at the ends of the row. itemsCount must be set before key events arrive, because
 * the right-edge check reads it.
 */
package com.zalvolio.tv.ui.fragment.base.dashboard;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.zalvolio.domain.intercept.GlideManager;
import com.zalvolio.tv.R;
import com.zalvolio.tv.ui.CardView.BaseViewHolder;

public class DashboardRecommendViewHolder extends BaseViewHolder {

    public final ImageView coverImage;
    public final View contentView;
    public int itemsCount;
    private int bindGeneration;

    public DashboardRecommendViewHolder(View itemView) {
        super(itemView);
        coverImage = itemView.findViewById(R.id.iv_cover);
        contentView = itemView.findViewById(R.id.recommended_view_content);
    }

    public void setInfo(int position, String coverUrl, OnViewHolderFocusListener listener) {

        // Each bind gets a new generation number. A bitmap from an earlier bind carries an older
        // number and is dropped, so it cannot overwrite the current item's cover.
        final int bindId = ++bindGeneration;
        GlideManager.getBitmap(getContext(), coverUrl, new GlideManager.OnBitmap() {
            @Override
            public void onReady(Bitmap bitmap) {
                if (bindId != bindGeneration) {
                    return;
                }
                coverImage.setImageBitmap(bitmap);
            }

            @Override
            public void onException(int messageId) {

            }
        });

        contentView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                contentView.setBackgroundResource(R.drawable.shape_border_blue);
                // On focus, the card scales to 112% over 100 ms and is raised. Losing focus
                // returns it to 100% and flat.
                ViewCompat.animate(v).scaleX(1.12f).scaleY(1.12f).setDuration(100).translationZ(1F)
                        .start();
                listener.onFocusChange(true);
            } else {
                contentView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                ViewCompat.animate(v).scaleX(1.0f).scaleY(1.0f).setDuration(100).translationZ(0F)
                        .start();
            }
        });

        contentView.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_UNKNOWN:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        listener.onFocusLost();
                        return true;
                    case KeyEvent.KEYCODE_BACK:
                        listener.onBackPress();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // Returning true consumes the key. Left is consumed at position 0, and
                        // with 5 items right is consumed at position 4 (4 >= 5 - 1). Elsewhere the
                        // key falls through to normal focus search.
                        return position <= 0;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        return position >= itemsCount - 1;
                    default:
                        return false;
                }
            }
            return false;
        });
    }

    public void setOnClickListener(View.OnClickListener listener) {
        contentView.setOnClickListener(listener);
    }

    public void setItemsCount(int itemsCount) {
        this.itemsCount = itemsCount;
    }

    public interface OnViewHolderFocusListener {
        void onFocusChange(boolean isFocus);
        void onBackPress();
        void onFocusLost();
    }
}
