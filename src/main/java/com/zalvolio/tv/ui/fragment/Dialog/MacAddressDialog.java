/*
 * Shows the text returned by NetworkUtils.getMacInfo as the message of a titled AlertDialog with
 * one back button. The button gets the same round background and white text as the package's other
 * dialogs.
 */
package com.zalvolio.tv.ui.fragment.Dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.zalvolio.tv.R;
import com.zalvolio.tv.util.NetworkUtils;

public class MacAddressDialog extends DialogFragment {

    public static MacAddressDialog newInstance() { return new MacAddressDialog(); }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle);

        builder.setTitle(getString(R.string.macaddress));
        // The text is read each time the dialog is created and does not refresh while it stays
        // open.
        builder.setMessage(NetworkUtils.getMacInfo());
        // Cancelable is left at the DialogFragment default, so Back also closes this dialog. The
        // button dismisses through the fragment rather than the dialog interface.
        builder.setPositiveButton(getString(R.string.guidedstep_back), (dialog, id) -> dismiss());

        final android.app.AlertDialog alertDialog = builder.create();

        // Buttons are styled on show, because getButton returns them only once the dialog is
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
}
