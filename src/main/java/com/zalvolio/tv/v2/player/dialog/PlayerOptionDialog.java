/*
 * Shows a small options panel over the player, anchored at the bottom end, offering screen mode,
 * repeat, closed captions and audio. Callers pick a factory, set the audio and caption flags and
 * the listener, then show it; onCreateDialog reads those flags once to decide which options are
 * visible, so they must be set before the dialog is created. A tapped option dismisses the panel
 * and forwards the choice to the PlayerOptionListener. onResume sizes and places the window each
 * time the dialog resumes.
 */
package com.zalvolio.tv.v2.player.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvolio.tv.R;

@SuppressLint("NonConstantResourceId")
public class PlayerOptionDialog extends DialogFragment {


    /**
     * Both default to false, hiding the audio and caption options unless a setter turns them on.
     */
    public boolean audioEnabled = false;
    public boolean closedCaptionEnabled = false;
    /**
     * Only newInstanceForTV sets this true, and only then are the screen-mode and repeat options
     * shown.
     */
    public boolean isTv;
    public PlayerOptionListener listener;

    @BindView(R.id.channel_option_screen_mode)
    public View screenMode;
    @BindView(R.id.channel_option_repeat)
    public View repeat;
    @BindView(R.id.player_cc_option)
    public View closedCaption;
    @BindView(R.id.player_audio_option)
    public View audio;

    public static PlayerOptionDialog newInstance() {
        PlayerOptionDialog f = new PlayerOptionDialog();
        f.isTv = false;
        return f;
    }


    public static PlayerOptionDialog newInstanceForTV() {
        PlayerOptionDialog f = new PlayerOptionDialog();
        f.isTv = true;
        return f;
    }


    public PlayerOptionDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.content_player_options, null);
        // Fills the four @BindView fields from the inflated layout; they are null until this runs,
        // so the listener setup below depends on it.
        ButterKnife.bind(this, view);

        // Each option dismisses, then notifies the listener set by setCallBack. A recreated dialog
        // has none and only dismisses.
        screenMode.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onScreenMode();
        });
        repeat.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onRepeat();
        });
        closedCaption.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onClosedCaption();
        });
        audio.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onAudio();
        });

        screenMode.setVisibility(isTv ? View.VISIBLE : View.GONE);
        repeat.setVisibility(isTv ? View.VISIBLE : View.GONE);
        audio.setVisibility(audioEnabled ? View.VISIBLE : View.GONE);
        closedCaption.setVisibility(closedCaptionEnabled ? View.VISIBLE : View.GONE);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle);
        // Not cancelable, so back does not close the dialog by itself; the key listener below
        // dismisses it explicitly.
        builder.setCancelable(false);
        builder.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialogInterface.dismiss();
            }
            // Returns false so the key event is not marked consumed, whether it was back or any
            // other key.
            return false;
        });
        builder.setView(view)
                .setTitle(R.string.channel_options);
        return builder.create();
    }

    @Override
    public void onResume() {
        final Window window = getDialog().getWindow();
        if (window != null) {
            final Point size = new Point();
            final Display display = window.getWindowManager().getDefaultDisplay();
            display.getSize(size);
            // Width is 30% of the display width: on a display 1920 pixels wide that is (int) 576.0
            // = 576 pixels, while height wraps the content.
            window.setLayout((int) (size.x * 0.3), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.END | Gravity.BOTTOM);
            final WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (size.x * 0.3);
            // Zero dim leaves the content behind the panel undimmed.
            params.dimAmount = 0.f;
            // With END | BOTTOM gravity, these offsets move the panel 20 pixels in from the end
            // and bottom edges.
            params.x = 20;
            params.y = 20;
            window.setAttributes(params);
        }
        super.onResume();
    }

    /**
     * Returns this so calls can chain, e.g.
     * newInstanceForTV().setAudioEnable(true).setClosedCaptionEnable(true).
     */
    public PlayerOptionDialog setAudioEnable(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
        return this;
    }

    public PlayerOptionDialog setClosedCaptionEnable(boolean closedCaptionEnabled) {
        this.closedCaptionEnabled = closedCaptionEnabled;
        return this;
    }

    public void setCallBack(PlayerOptionListener listener) {
        this.listener = listener;
    }

}
