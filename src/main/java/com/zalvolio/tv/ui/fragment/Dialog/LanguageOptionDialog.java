/*
 * Offers play, audio and closed-caption entries for one Content item and reports each through
 * OnLanguageOptionsListener; only play also closes the dialog. newInstance keeps the listener and
 * content in plain fields, not in the arguments. An instance the system recreates therefore has
 * both null: play only dismisses it and the other entries do nothing. onResume moves focus to the
 * play entry 200 ms later.
 */
package com.zalvolio.tv.ui.fragment.Dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvolio.entity.Content;
import com.zalvolio.tv.R;

@SuppressLint("NonConstantResourceId")
public class LanguageOptionDialog extends DialogFragment {

    public interface OnLanguageOptionsListener {
        void    OnPlay            (Content content);
        void    OnAudio           (Content content);
        void    OnClosedCaption   (Content content);
    }

    @BindView(R.id.watch_now)   public TextView   watch;
    @BindView(R.id.audio)       public TextView   audio;
    @BindView(R.id.subtitle)    public TextView   subtitle;

    public OnLanguageOptionsListener listener;
    public Content content;

    public static LanguageOptionDialog newInstance(OnLanguageOptionsListener l, Content c) {

        LanguageOptionDialog f = new LanguageOptionDialog();

        f.listener  = l;
        f.content = c;

        return f;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View rootView = View.inflate(getActivity(), R.layout.fragment_dialog_language_option, null);

        ButterKnife.bind(this, rootView);

        // Play notifies the listener before dismissing; audio and subtitle notify it and leave the
        // dialog open.
        watch.setOnClickListener(view -> {
            if (listener != null) listener.OnPlay(content);
            dismiss();
        });

        audio.setOnClickListener(view          -> { if (listener != null) listener.OnAudio(content); });
        subtitle.setOnClickListener(view       -> { if (listener != null) listener.OnClosedCaption(content); });

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle);
        // The dialog is not cancelable and its key listener consumes no key, so Back leaves it
        // open and only the positive button closes it.
        builder.setView(rootView)
               .setCancelable(false)
               .setOnKeyListener((dialogInterface, i, keyEvent) -> false)
               .setPositiveButton(R.string.guidedstep_back, (dialog, id) -> dialog.dismiss());

        final android.app.AlertDialog alertDialog = builder.create();

        // Styling waits for show, because getButton has no buttons to return before then.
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

        // The focus request is posted on the main thread's looper and lands 200 ms after resume.
        new Handler().postDelayed(() -> watch.requestFocus(), 200);

        super.onResume();
    }
}
