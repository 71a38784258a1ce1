/*
 * Shows the HTML terms text from a string resource in a WebView inside a styled alert dialog. Its
 * single button, labelled back, only dismisses the dialog.
 */
package com.zalvolio.tv.ui.fragment.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvolio.tv.R;

public class TermsDialog extends DialogFragment {

    @BindView(R.id.wb_terms) public WebView webView;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View view = View.inflate(getActivity(), R.layout.layout_terms, null);
        // Bind before webView is used below.
        ButterKnife.bind(this,view);

        // With null base and history URLs, the string loads as standalone HTML in UTF-8; the
        // transparent background lets the dialog style show behind the text.
        webView.loadDataWithBaseURL(null, getString(R.string.terms_description), "text/html", "utf-8", null);
        webView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(),
                R.style.AlertDialogStyle);

        alertDialogBuilder.setCancelable(false);
        // Returning false for every key leaves key handling to the WebView and the dialog
        // defaults.
        alertDialogBuilder.setOnKeyListener((dialog, keyCode, event) -> {
            return false;
        });

        alertDialogBuilder.setView(view).setTitle(
                R.string.terms).setPositiveButton(R.string.guidedstep_back,
                    (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = alertDialogBuilder.create();

        // AlertDialog buttons exist only once the dialog is shown, so they are styled in this
        // listener.
        dialog.setOnShowListener(dialogInterface -> {
            AlertDialog alert = (AlertDialog) dialogInterface;
            Button positiveBtn = alert.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveBtn.setBackgroundResource(R.drawable.selector_primary_opaque_round);
            positiveBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

            Button negativeBtn = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
            negativeBtn.setBackgroundResource(R.drawable.selector_primary_opaque_round);
            negativeBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        });

        return dialog;
    }
}
