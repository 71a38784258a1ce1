/*
 * Asks the user to re-enter the stored password and reports the result to a callback. A match
 * sends the stored user to onUserSuccess and closes the dialog, and a mismatch sends a localized
 * no-match message to onUserFailure. The callback, title and message are static fields set by
 * newInstance and read in onCreateDialog, so they are shared across instances. onDestroy drops the
 * callback unless the activity is only changing configuration. When a user name is stored, the
 * name label and field are hidden and only the password is asked for.
 */
package com.zalvolio.tv.ui.fragment.Dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvolio.domain.factory.OnUserFactoryCallback;
import com.zalvolio.domain.preference.UserPrefs;
import com.zalvolio.tv.R;

public class UserPasswordConfirmDialog extends DialogFragment {

    public UserPrefs prefs;
    public Context context;
    /**
     * Shared by all instances; each newInstance overwrites them.
     */
    public static OnUserFactoryCallback callback;
    public static String title;
    public static String message;
    @BindView(R.id.etUser) public EditText user;
    @BindView(R.id.etPassword) public EditText password;
    @BindView(R.id.tvUser) public TextView tvUser;

    public static UserPasswordConfirmDialog newInstance(Context context, OnUserFactoryCallback callback) {
        UserPasswordConfirmDialog fragment = new UserPasswordConfirmDialog();
        fragment.context = context;
        UserPasswordConfirmDialog.callback = callback;
        // Reset so a title or message left by an earlier four-argument call does not show in this
        // dialog.
        title = null;
        message = null;
        return fragment;
    }

    public static UserPasswordConfirmDialog newInstance(Context context, String title, String message, OnUserFactoryCallback callback) {
        UserPasswordConfirmDialog fragment = new UserPasswordConfirmDialog();
        fragment.context = context;
        UserPasswordConfirmDialog.callback = callback;
        UserPasswordConfirmDialog.title = title;
        UserPasswordConfirmDialog.message = message;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // During a configuration change the fragment is rebuilt and still needs the callback;
        // otherwise the static field is cleared so it stops holding the caller.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            callback = null;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.fragment_dialog_user, null);
        ButterKnife.bind(this, v);

        // Falls back to the activity when context is null, as when the framework rebuilds the
        // fragment without newInstance.
        prefs = new UserPrefs(context != null ? context : getActivity());

        // Build the dialog and set up the button click handlers
        String dialogTitle = title == null ? getString(R.string.user_password_confirm) : title;
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle);
        builder.setView(v)
            // Add action buttons
            .setTitle(dialogTitle)
            .setPositiveButton(R.string.confirm, (dialog, id) -> verifyPassword())
            .setNegativeButton(R.string.cancel, (dialog, id) -> dialog.dismiss());

        if (message != null) {
            TextView tvMessage = v.findViewById(R.id.tv_message);
            tvMessage.setText(message);
        }

        // The keyboard action also verifies; the listener returns true, consuming the action, only
        // on a match.
        password.setOnEditorActionListener((v1, actionId, event) -> verifyPassword());

        prefillUser();

        android.app.AlertDialog d = builder.create();
        // The buttons are styled in the show listener because AlertDialog creates them only when
        // the dialog is shown.
        d.setOnShowListener(dialog -> {
            Button b = ((android.app.AlertDialog) dialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE);
            b.setBackgroundResource(R.drawable.selector_primary_opaque_round);
            b.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            b = ((android.app.AlertDialog) dialog).getButton(android.app.AlertDialog.BUTTON_NEGATIVE);
            b.setBackgroundResource(R.drawable.selector_primary_opaque_round);
            b.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        });

        return d;
    }

    public final boolean verifyPassword() {
        // A plain string comparison against the stored password, so "abc" matches only a stored
        // "abc"; the name field plays no part.
        if (password.getText().toString().equals(prefs.getUser().getPassword())) {
            callback.onUserSuccess(this.prefs.getUser());
            dismiss();
            return true;
        } else {
            callback.onUserFailure(getString(R.string.user_password_no_match));
            return false;
        }
    }

    public final void prefillUser() {
        user.setText(prefs.getUser().getName());
        password.setText("");
        // With no stored name, the name label and field stay visible and focus is left where the
        // layout puts it.
        if (!TextUtils.isEmpty(prefs.getUser().getName())) {
            password.requestFocus();
            tvUser.setVisibility(View.GONE);
            user.setVisibility(View.GONE);
        }
    }
}
