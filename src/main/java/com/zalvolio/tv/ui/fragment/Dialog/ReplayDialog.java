/*
 * Asks whether playback should resume or restart and whether to stop asking, seeding both choices
 * from ReplayPrefs. Confirming stores the choice when the don't-ask box is checked or autoSave is
 * on, then reports it through ReplayDialogCallback. Cancelling by button or back key reports
 * onReplayCancel. autoSave is static, so setAutoSave on one instance affects every ReplayDialog
 * until it is changed; it also swaps the checkbox label.
 */
package com.zalvolio.tv.ui.fragment.Dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvolio.domain.preference.ReplayPrefs;
import com.zalvolio.tv.R;

@SuppressLint("NonConstantResourceId")
public class ReplayDialog extends DialogFragment {

    @BindView(R.id.rbResume)
    public RadioButton rbResume;
    @BindView(R.id.rbRestart)
    public RadioButton rbRestart;
    @BindView(R.id.cbNotAsk)
    public CheckBox cbNotAsk;

    /**
     * Static and shared by all instances; read in onCreateDialog and applyReplayChoice.
     */
    public static boolean autoSave = false;
    public Context context;

    public ReplayPrefs replayPrefs;
    public ReplayDialogCallback callback;

    public static ReplayDialog newInstance(Context mContext) {
        ReplayDialog replayDialog = new ReplayDialog();
        replayDialog.context = mContext;
        return replayDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @androidx.annotation.NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_dialog_replay, null);
        ButterKnife.bind(this, view);

        // After a recreation the context field is null, so the activity is used.
        if (context == null)
            context = getActivity();
        replayPrefs = new ReplayPrefs(context);
        cbNotAsk.setChecked(replayPrefs.isNotAskAgain());
        rbResume.setChecked(true);

        // The stored resume flag picks the checked radio button and the initial focus.
        if (replayPrefs.isResume()) {
            rbResume.setChecked(true);
            rbResume.requestFocus();
        } else {
            rbRestart.setChecked(true);
            rbRestart.requestFocus();
        }
        if (autoSave) {
            cbNotAsk.setText(getString(R.string.askAgain));
        }

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle);
        builder.setCancelable(false);
        // Both the down and the up event of the back key are consumed, so default handling never
        // sees the key; only the up event closes the dialog and reports cancel.
        builder.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    dialog.dismiss();
                    if (callback != null)
                        callback.onReplayCancel();
                }
                return true;
            }
            return false;
        });
        // The positive button is labelled cancel and the negative one OK, and each handler follows
        // its label.
        builder.setView(view).setTitle(R.string.player_option).setPositiveButton(R.string.cancel, (dialogInterface, i) -> {
            dialogInterface.dismiss();
            if (callback != null)
                callback.onReplayCancel();
        }).setNegativeButton(R.string.ok, (dialogInterface, i) -> {
            // Stores and reports the choice before the dialog closes.
            applyReplayChoice();
            dialogInterface.dismiss();
        });
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialog12 -> {
            Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            b.setBackgroundResource(R.drawable.selector_primary_opaque_round);
            b.setTextColor(ContextCompat.getColor(builder.getContext(), R.color.white));

            Button c = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            c.setBackgroundResource(R.drawable.selector_primary_opaque_round);
            c.setTextColor(ContextCompat.getColor(builder.getContext(), R.color.white));
        });
        return dialog;
    }

    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        if (window != null) {
            Point size = new Point();
            Display display = window.getWindowManager().getDefaultDisplay();
            display.getSize(size);
            // Width is 40% of the display width, for example 768 px on a 1920 px wide display,
            // with a fixed height of 530 px.
            window.setLayout((int) (size.x * .4), 530);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = 20;
            params.y = 20;
            params.dimAmount = 0.00f;
            window.setAttributes(params);
        }
        // After 500 ms, focus moves to the resume option whichever option is checked.
        new Handler().postDelayed(() -> rbResume.requestFocus(), 500);
        super.onResume();
    }

    public void setAutoSave(boolean autoSave) {
        ReplayDialog.autoSave = autoSave;
    }

    public void setCallBack(ReplayDialogCallback replayCallBack) {
        this.callback = replayCallBack;
    }

    public final void applyReplayChoice() {
        // Any exception from the preferences or the callback is printed; if saving throws, the
        // callback is skipped.
        try {
            // Example: with autoSave off and the box unchecked, nothing is saved but the choice is
            // still reported. With autoSave on and the box unchecked, notAskAgain is saved as
            // false together with the resume flag.
            if (cbNotAsk.isChecked() || autoSave) {
                replayPrefs.setNotAskAgain(cbNotAsk.isChecked());
                replayPrefs.setResume(rbResume.isChecked());
                replayPrefs.Save();
            }

            if (callback != null)
                callback.onReplayOk(rbResume.isChecked());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
