/*
 * Shows a non-cancelable alert with a fixed title, an optional message read from the fragment
 * arguments under DIALOG_MESSAGE, a confirm button and, if requested, a cancel button. Callers
 * build it through a newInstance factory, which stores the callback and button options as plain
 * fields that onCreateDialog then reads. The confirm button reports onAlertDialogAllow, while the
 * cancel button and the back key report onAlertDialogCancel, each followed by dismiss. Button
 * styling is done in the show listener, because AlertDialog buttons can only be fetched once the
 * dialog is shown.
 */
package com.zalvolio.tv.ui.fragment.Dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.zalvolio.tv.R;

public class AlertDialog extends DialogFragment {

    /**
     * Key for the message string in the fragment's arguments Bundle; neither factory sets it, so a
     * caller that wants a message adds it with setArguments.
     */
    public static final String DIALOG_MESSAGE = "message";
    public AlertDialogCallback callback;
    public String buttonText;
    public boolean showCancelButton;

    public static AlertDialog newInstance(AlertDialogCallback callback, boolean showCancelButton) {
        AlertDialog frag = new AlertDialog();
        frag.callback = callback;
        frag.showCancelButton = showCancelButton;
        return frag;
    }

    public static AlertDialog newInstance(AlertDialogCallback callback, boolean showCancelButton, String buttonText) {
        AlertDialog frag = new AlertDialog();
        frag.callback = callback;
        frag.showCancelButton = showCancelButton;
        frag.buttonText = buttonText;
        return frag;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle);
        builder.setTitle(getString(R.string.alert));
        // The fragment flag is the one DialogFragment applies to its dialog, so back and
        // touch-outside do not cancel the dialog on their own; back is handled by the key listener
        // below instead.
        builder.setCancelable(false);
        setCancelable(false);
        if (getArguments() != null) {
            builder.setMessage(getArguments().getString(DIALOG_MESSAGE));
        }
        // A null or empty buttonText, as left by the two-argument factory, falls back to the
        // localized OK string.
        if(buttonText == null || buttonText.isEmpty()){
            buttonText = getString(R.string.ok);
        }
        builder.setPositiveButton(buttonText, (dialog, which) -> {
            if (callback != null) {
                callback.onAlertDialogAllow();
            }
            dismiss();
        });
        if (showCancelButton) {
            builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                if (callback != null) {
                    callback.onAlertDialogCancel();
                }
                dismiss();
            });
        }
        // The back key takes the same path as the cancel button, even when no cancel button is
        // shown; returning false leaves the event unconsumed.
        builder.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (callback != null) {
                    callback.onAlertDialogCancel();
                }
                dismiss();
            }
            return false;
        });
        final android.app.AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialog1 -> {
            Button b =  ((android.app.AlertDialog) dialog1).getButton(android.app.AlertDialog.BUTTON_POSITIVE);
            b.setBackgroundResource(R.drawable.selector_primary_opaque_round);
            b.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

            Button c =  ((android.app.AlertDialog) dialog1).getButton(android.app.AlertDialog.BUTTON_NEGATIVE);
            c.setBackgroundResource(R.drawable.selector_primary_opaque_round);
            c.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

        });

        return dialog;
    }
}
