/*
 * Shows a dialog that asks for a user name and password, prefilled with the stored name, and on OK
 * passes both to a UserFactory login together with the callback handed to newInstace. The callback
 * sits in a static field, so it is shared by every instance and each newInstace call replaces it.
 * The cancel button reports onUserFailure with an empty message through that same callback.
 * onCreateDialog needs the context set by newInstace, because the preferences that prefillUser
 * reads are built from it.
 */
package com.zalvolio.tv.ui.fragment.Dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvolio.domain.factory.OnUserFactoryCallback;
import com.zalvolio.domain.factory.UserFactory;
import com.zalvolio.domain.preference.UserPrefs;
import com.zalvolio.tv.R;

public class UserDialogFragment extends DialogFragment {

    public UserPrefs prefs;
    public Context context;
    /**
     * Static, so every instance shares the callback from the latest newInstace call; getCallback
     * and login both read it.
     */
    public static OnUserFactoryCallback callback;
    @BindView(R.id.etUser) public EditText user;
    @BindView(R.id.etPassword) public EditText password;

    public static boolean attemptLogin(UserDialogFragment fragment) {
        return fragment.login();
    }

    public static OnUserFactoryCallback getCallback() {
        return callback;
    }

    public static UserDialogFragment newInstace(Context context, OnUserFactoryCallback callback) {
        UserDialogFragment fragment = new UserDialogFragment();
        fragment.context = context;
        UserDialogFragment.callback = callback;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.fragment_dialog_user, null);
        // Binding must happen before prefillUser, since it assigns the user and password fields
        // that prefillUser writes to.
        ButterKnife.bind(this, v);

        prefs = new UserPrefs(context);

        // Build the dialog and set up the button click handlers
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setView(v)
            // Add action buttons
            .setTitle(R.string.user)
            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // attemptLogin always yields true, so OK always closes the dialog; the login
                    // outcome reaches the caller only through the callback given to UserFactory.
                    if (attemptLogin(UserDialogFragment.this)) {
                        dialog.dismiss();
                    }
                }
            })
            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    // The empty message lets the caller tell a cancel apart from a login that ran.
                    UserDialogFragment.getCallback().onUserFailure("");
                }
            });

        prefillUser();
        return builder.create();
    }

    public final boolean login() {
        // The static callback is passed on here, so UserFactory reports the result to whichever
        // caller last called newInstace.
        UserFactory userFactory = new UserFactory(this.getActivity(), callback);
        userFactory.login(user.getText().toString(), password.getText().toString());
        return true;
    }

    public final void prefillUser() {
        user.setText(prefs.getUser().getName());
        password.setText("");
        // When a name is already stored, focus moves to the password so only that needs typing.
        if (!TextUtils.isEmpty(prefs.getUser().getName()))
            password.requestFocus();
    }

}
