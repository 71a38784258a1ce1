/*
 * Shows an episode's title and rating with play, audio and subtitle entries, each reported through
 * OnEpisodeOptionsListener. newInstance stores the episode in the arguments. onCreateDialog reads
 * it back, binds the views, wires the entries and fills the rating views. onResume moves focus to
 * the play entry after a short delay. The only dialog button is a back button that closes it.
 */
package com.zalvolio.tv.ui.fragment.Dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvolio.entity.Episode;
import com.zalvolio.tv.R;

@SuppressLint("NonConstantResourceId")
public class EpisodeOptionDialog extends DialogFragment {

    public interface OnEpisodeOptionsListener {
        void    OnPlayEpisode           (Episode episode);
        void    OnAudioOptionEpisode    (Episode episode);
        void    OnSubtitleOptionEpisode (Episode episode);
    }

    @BindView(R.id.tv_rating_title) public TextView    tvRatingTitle;
    @BindView(R.id.tv_rating)       public TextView    tvRating;
    @BindView(R.id.tv_title)        public TextView    tvTitle;
    @BindView(R.id.ratingBar)       public RatingBar   ratingBar;
    @BindView(R.id.watch_now)       public TextView    watch;
    @BindView(R.id.audio)           public TextView    audio;
    @BindView(R.id.subtitle)        public TextView    subtitle;

    public OnEpisodeOptionsListener listener;

    public Episode episode;

    /**
     * The episode goes into the arguments, which the system keeps when it recreates the dialog;
     * onCreateDialog reads it into the field. The listener lives only in its field, so a recreated
     * dialog notifies no one.
     */
    public static EpisodeOptionDialog newInstance(OnEpisodeOptionsListener l, Episode e) {

        EpisodeOptionDialog f = new EpisodeOptionDialog();

        f.listener = l;

        Bundle args = new Bundle();
        args.putParcelable("episode", e);
        f.setArguments(args);

        return f;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View rootView = View.inflate(getActivity(), R.layout.fragment_dialog_episode_option, null);

        ButterKnife.bind(this, rootView);
        // Every instance made by newInstance, and every recreation of one, has these arguments.
        episode = getArguments().getParcelable("episode");

        // Play notifies and closes the dialog. Audio and subtitle only notify and leave it open.
        // A recreated dialog has no listener: Play only closes it.
        watch.setOnClickListener(view -> {
            if (listener != null) listener.OnPlayEpisode(episode);
            dismiss();
        });

        audio.setOnClickListener(view ->       { if (listener != null) listener.OnAudioOptionEpisode(episode); });
        subtitle.setOnClickListener(view ->    { if (listener != null) listener.OnSubtitleOptionEpisode(episode); });

        float rating = 0;

        try {
            // Any parse failure, including a null rating string, leaves the rating at 0, which
            // hides all three rating views.
            rating = Float.parseFloat(episode.getRating());
        } catch (Exception ignored) {}

        tvTitle.setText(episode.getTitle());

        // The text shows the parsed float, so a rating of "8" is displayed as "8.0".
        tvRating.setVisibility(rating > 0 ? View.VISIBLE : View.GONE);
        tvRating.setText(String.valueOf(rating));

        ratingBar.setVisibility(rating > 0 ? View.VISIBLE : View.GONE);
        // The bar shows half the parsed value, so a rating of 8.4 draws 4.2 on the bar.
        ratingBar.setRating(rating > 0 ? rating / 2 : 0);

        tvRatingTitle.setVisibility(rating > 0 ? View.VISIBLE : View.GONE);

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle);
        // The dialog is not cancelable and its key listener consumes no key. Keys get default
        // handling, but Back does not close the dialog; the positive button does.
        builder.setView(rootView)
                .setCancelable(false)
                .setOnKeyListener((dialogInterface, i, keyEvent) -> false)
                .setPositiveButton(R.string.guidedstep_back, (dialog, id) -> dialog.dismiss());

        final android.app.AlertDialog alertDialog = builder.create();

        // Buttons are styled on show, because getButton returns them only after the dialog is
        // shown.
        alertDialog.setOnShowListener(dialog1 -> {

            final android.app.AlertDialog dialog = (android.app.AlertDialog) dialog1;

            final Button positive = dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE);

            positive.setBackgroundResource(R.drawable.selector_primary_opaque_round);
            positive.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

            final Button negative = dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE);

            negative.setBackgroundResource(R.drawable.selector_primary_opaque_round);
            negative.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        });

        return alertDialog;
    }

    @Override
    public void onResume() {

        // The Handler is bound to the main thread's looper, since onResume runs there. Focus moves
        // 200 ms after resume instead of at once.
        new Handler().postDelayed(() -> watch.requestFocus(), 200);

        super.onResume();
    }
}
