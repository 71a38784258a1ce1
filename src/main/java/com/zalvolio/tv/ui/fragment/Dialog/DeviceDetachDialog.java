/*
 * Asks for confirmation, then detaches the account through UserProvider and reports the outcome
 * through Listener. show builds the message and displays a non-cancelable AlertDialog that calls
 * back into this object. Allow runs detachDevice, and cancel goes straight to onCancel. The
 * provider's result, or any exception thrown while starting the call, ends in onSuccess or onFail.
 */
package com.zalvolio.tv.ui.fragment.Dialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.zalvolio.api.provider.UserProvider;
import com.zalvolio.tv.R;

public class DeviceDetachDialog implements AlertDialogCallback {

    public final FragmentActivity activity;
    public final Listener         listener;

    public interface Listener {
        void onSuccess ();
        void onCancel  ();
        void onFail    ();
    }

    public DeviceDetachDialog (FragmentActivity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show() {

        // The two strings are joined with a single space and passed under the "message" argument.
        String message = String.format("%s %s", activity.getString(R.string.login_user_devices_dialog), activity.getString(R.string.login_user_devices_dialog_login));

        AlertDialog alertDialog = AlertDialog.newInstance(this, true);

        Bundle bundle = new Bundle();

        bundle.putString("message", message);

        alertDialog.setArguments(bundle);
        alertDialog.setCancelable(false);
        alertDialog.show(activity.getSupportFragmentManager(), null);
    }

    @Override
    public void onAlertDialogAllow () { detachDevice(); }

    @Override
    public void onAlertDialogCancel() { listener.onCancel(); }

    public final void detachDevice() {
        try {

            new UserProvider(activity).detachAccount(new UserProvider.OnUserDetachCallback() {

                @Override
                public void onDetachSuccess() { listener.onSuccess(); }

                // The provider's failure message is dropped; the listener only learns that the
                // call failed.
                @Override
                public void onProviderFailure(String message) { listener.onFail(); }
            });

        } catch (Exception e) {
            // Exceptions thrown while building the provider or starting the call are reported the
            // same way as provider failures.
            listener.onFail();
        }
    }
}
