/*
 * Shows a non-cancelable form with current and new password fields, checks the input locally and
 * asks UserProvider to change the password. ButterKnife binds the form views when the dialog is
 * built. Once the dialog is shown, the valid button is rewired so a tap runs attemptPasswordChange
 * instead of closing the dialog. The listener hears onSuccess after the provider reports success,
 * and onCancel only when the back key closes the dialog; the cancel button closes it without
 * notifying. Provider failures are shown in the error text view and leave the dialog open.
 */
package com.zalvolio.tv.ui.fragment.Dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvolio.api.provider.UserProvider;
import com.zalvolio.entity.User;
import com.zalvolio.tv.R;

@SuppressLint("NonConstantResourceId")
public class PasswordChangeDialog extends DialogFragment {

    @BindView(R.id.et_password_current)
    public EditText etPasswordCurrent;
    @BindView(R.id.et_password_new)
    public EditText etPasswordNew;
    /**
     * Shows the message from a failed provider call and is cleared at the start of each attempt.
     */
    @BindView(R.id.tv_error)
    public TextView error;

    // Parent context
    public Context context;
    // dialog listener
    public DialogListener listener;

    /**
     * The context and listener are kept only in fields, not in the arguments bundle. A recreated
     * dialog uses its activity and has no listener to notify.
     */
    public static PasswordChangeDialog newInstance(Context mContext, DialogListener listener) {
        PasswordChangeDialog f = new PasswordChangeDialog();
        f.context = mContext;
        f.listener = listener;
        return f;
    }

    @androidx.annotation.NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The layout must contain the three ids bound above, or binding throws when the views are
        // looked up.
        View view = View.inflate(getActivity(), R.layout.fragment_dialog_password, null);
        ButterKnife.bind(this, view);

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle);

        // Both buttons get null listeners here because their real click handlers are attached in
        // the show listener, once the buttons exist.
        builder.setView(view)
                .setTitle(R.string.password_change).setCancelable(false)
                .setPositiveButton(R.string.option_dialog_valid, null)
                .setNegativeButton(R.string.cancel, null)
                .setOnKeyListener((dialogInterface, keyCode, event) -> {
                    // The back key is reported to the listener once, on key up, and closes the
                    // dialog here, since setCancelable(false) keeps the dialog from cancelling on
                    // back. Returning false hands other keys on to default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        if (listener != null) listener.onCancel();
                        dialogInterface.dismiss();
                        return true;
                    }
                    return false;
                });
        final AlertDialog dialog = builder.create();
        // getButton returns the buttons only after the dialog is shown, so styling and handlers
        // are attached here. Setting the button's own click listener replaces the dialog's
        // handler, which would otherwise dismiss the dialog after any button click.
        dialog.setOnShowListener(v -> {
            Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            b.setBackgroundResource(R.drawable.selector_primary_opaque_round);
            b.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            b.setOnClickListener(view1 -> attemptPasswordChange());

            Button c = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            c.setBackgroundResource(R.drawable.selector_primary_opaque_round);
            c.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            // Closes without calling listener.onCancel, unlike the back key.
            c.setOnClickListener(view12 -> {
                dialog.dismiss();
            });
        });
        return dialog;
    }

    public final void attemptPasswordChange() {
        // Reset errors.
        etPasswordCurrent.setError(null);
        etPasswordNew.setError(null);
        error.setText("");

        // The checks run in order and stop at the first failure, which gets the field error and
        // focus: empty current password, then empty new password, then a new password under four
        // characters. So "abc" fails the length check and "abcd" passes.
        if (etPasswordCurrent.getText().toString().isEmpty()) {
            etPasswordCurrent.setError(getString(R.string.user_password_specify));
            etPasswordCurrent.requestFocus();
            return;
        }

        if (etPasswordNew.getText().toString().isEmpty()) {
            etPasswordNew.setError(getString(R.string.password_require));
            etPasswordNew.requestFocus();
            return;
        }
        if (etPasswordNew.getText().toString().length() < 4) {
            etPasswordNew.setError(getString(R.string.login_password_invalid));
            etPasswordNew.requestFocus();
            return;
        }

        // Prefers the context passed to newInstance; after a recreation that field is null and the
        // activity is used.
        UserProvider userProvider = new UserProvider(context != null ? context : getActivity());
        userProvider.changePassword(etPasswordCurrent.getText().toString(), etPasswordNew.getText().toString(), new UserProvider.OnUserProviderCallback() {
            @Override
            public void onProviderFailure(String errorMsg) {
                // The dialog stays open so the user can correct the input and retry.
                error.setText(errorMsg);
            }

            @Override
            public void onProviderSuccess(User user) {
                // Dismisses before notifying, so the listener runs while the dialog is already
                // closing.
                getDialog().dismiss();
                if (listener != null) listener.onSuccess();
            }
        });
    }

    /**
     * Callbacks for the dialog's two outcomes; both are optional because every call checks for a
     * null listener.
     */
    public interface DialogListener {
        void onSuccess();

        void onCancel();
    }

}
