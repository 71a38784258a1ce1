/*
 * Holds and binds one episode row: a title, language flags, a viewed icon, a resume progress bar
 * and a cover image loaded through GlideManager. Cover loading has two stages: setImageCovert
 * tries the main URL and falls back to the thumbnail through loadCovertImage, which clears the
 * cover if that also fails. The bindToken counter is advanced only by setImageCovert, so async
 * callbacks from an earlier bind can see that the holder was rebound and drop their result. Each
 * focus change on the card starts a new thread running EpisodeFocusRunnable.
 */
package com.zalvolio.tv.ui.CardView;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.zalvolio.domain.intercept.GlideManager;
import com.zalvolio.tv.R;
import com.zalvolio.tv.util.FlagManager;

import java.util.List;

import unnamed.EpisodeFocusRunnable;

public class EpisodeListViewHolder extends BaseViewHolder {

    public final View episodeCard;
    public final TextView titleText;

    public final ImageView viewIcon;
    public final ImageView flagSpa;
    public final ImageView flagUk;
    public final ImageView covertImage;
    public final DefaultTimeBar historyProgress;
    /**
     * Bind generation for cover loads. Callbacks capture it when the request is made and do
     * nothing once it has moved on. For example, if a recycled holder is bound at token 3 and then
     * at 4, a late token-3 drawable is discarded.
     */
    private int bindToken;

    public EpisodeListViewHolder(View view) {
        super(view);

        episodeCard =  view.findViewById(R.id.cv_episode_list);
        titleText = view.findViewById(R.id.tv_title);
        viewIcon = view.findViewById(R.id.iv_view);

        flagSpa = view.findViewById(R.id.iv_flag_spa);
        flagUk = view.findViewById(R.id.iv_flag_uk);
        covertImage = view.findViewById(R.id.iv_covert);

        historyProgress = view.findViewById(R.id.history_progress);

        // hide the icons by default
        flagSpa.setVisibility(View.GONE);
        flagUk.setVisibility(View.GONE);
        viewIcon.setVisibility(View.GONE);

        // The bar stays hidden until setHistoryProgress receives a positive duration and position.
        historyProgress.setVisibility(View.GONE);

        // Focus handling only runs when the view's context is an Activity. Every focus gain or
        // loss spawns its own thread.
        episodeCard.setOnFocusChangeListener((v, isFocused) -> {
            if (getContext() instanceof Activity)
                new Thread(new EpisodeFocusRunnable(this, isFocused)).start();
        });
    }

    /**
     * Static helpers that delegate to the instance members, for callers that hold only a holder
     * reference.
     */
    public static ImageView covertImageOf(EpisodeListViewHolder holder) {
        return holder.covertImage;
    }

    public static void clearCovertImageOf(EpisodeListViewHolder holder) {
        holder.clearCovertImage();
    }

    public static TextView titleTextOf(EpisodeListViewHolder holder) {
        return holder.titleText;
    }

    public static void loadCovertImageOf(EpisodeListViewHolder holder, String url) {
        holder.loadCovertImage(url);
    }

    /**
     * The bar is shown only when both values are positive. For example, duration 1200000 and
     * position 300000 draws it a quarter filled. Zero or negative input, or any exception thrown
     * by DefaultTimeBar, leaves it GONE.
     */
    public void setHistoryProgress(long duration, long position) {
        historyProgress.setVisibility(View.VISIBLE);
        if (duration > 0 && position > 0) {
            try {
                historyProgress.setDuration(duration);
                historyProgress.setPosition(position);
                historyProgress.hideScrubber(false);
            } catch (Exception e) {
                historyProgress.setVisibility(View.GONE);
            }
        } else {
            historyProgress.setVisibility(View.GONE);
        }
    }

    public void setImageCovert(String url, String thumb) {
        // A new generation is started before any load, so pending callbacks from older binds
        // become stale even when this call goes straight to the thumbnail.
        final int token = ++bindToken;
        if (url != null && !url.isEmpty()) {
            try {
                GlideManager.getDrawable(getContext(), url, new GlideManager.OnDrawable() {
                    @Override
                    public void onReady(Drawable drawable) {
                        if (token != bindToken)
                            return;
                        covertImage.setImageDrawable(drawable);
                        covertImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onException(int code) {
                        if (token != bindToken)
                            return;
                        // The main URL failed, so the thumbnail is tried under the same token,
                        // because loadCovertImage reads bindToken without advancing it.
                        loadCovertImage(thumb);
                    }
                });
            } catch (Exception e) {
                // A synchronous throw from the loader takes the same thumbnail fallback.
                loadCovertImage(thumb);
            }
        } else {
            loadCovertImage(thumb);
        }
    }

    /**
     * Clears both the drawable and the visibility, so a reused row does not keep showing the
     * previous episode's cover.
     */
    public final void clearCovertImage() {
        covertImage.setImageDrawable(null);
        covertImage.setVisibility(View.GONE);
    }

    public final void loadCovertImage(String url) {
        // Reads the token but does not advance it. A thumbnail fallback therefore stays valid for
        // the bind that triggered it, while a newer setImageCovert still makes it stale.
        final int token = bindToken;
        if (url != null && !url.isEmpty()) {
            try {
                GlideManager.getDrawable(getContext(), url, new GlideManager.OnDrawable() {
                    @Override
                    public void onReady(Drawable drawable) {
                        if (token != bindToken)
                            return;
                        covertImage.setImageDrawable(drawable);
                        covertImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onException(int code) {
                        if (token != bindToken)
                            return;
                        // Last fallback: with no image available, the cover is cleared and hidden.
                        clearCovertImage();
                    }
                });
            } catch (Exception e) {
                clearCovertImage();
            }
        } else {
            clearCovertImage();
        }
    }

    /**
     * All listeners attach to the card view rather than the whole item view, so the card is the
     * click, key and long-click target.
     */
    public void setOnClick(View.OnClickListener click) {
        episodeCard.setOnClickListener(click);
    }

    public void setOnKeyPlayEpisode(View.OnKeyListener onKeyListener) {
        episodeCard.setOnKeyListener(onKeyListener);
    }

    public void setOnLongClick(View.OnLongClickListener onLongClickListener) {
        episodeCard.setOnLongClickListener(onLongClickListener);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Passes the language list and both flag views to FlagManager, which sets them up.
     */
    public void showFlag(List<String> list) {
        FlagManager.setImageview(getContext(), list, flagSpa, flagUk);
    }

    /**
     * Hiding uses INVISIBLE, unlike the GONE set in the constructor, so after the first call the
     * icon keeps its layout space.
     */
    public void viewVisible(boolean show) {
        viewIcon.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
