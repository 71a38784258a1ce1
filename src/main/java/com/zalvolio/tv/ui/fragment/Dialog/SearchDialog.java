/*
 * Builds an alert dialog around an inflated text field, which may be pre-filled from the fragment
 * arguments, and reports the typed text through SearchListener. The OK button and an editor action
 * on the field both go through submitSearch before dismissing, so the listener gets one call for
 * each confirmation.
 */
package com.zalvolio.tv.ui.fragment.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvolio.tv.R;

/**
 * Dialog that asks for a search text and hands it to listener. A recreated dialog has no listener
 * and submits nothing.
 */
public class SearchDialog extends DialogFragment {

    public SearchListener listener;
    @BindView(R.id.et_search) public EditText search;

    /**
     * Sets no arguments, so the field starts empty; the context parameter is never read.
     */
    @Deprecated
    public static SearchDialog newInstace(Context context, SearchListener listener) {
        SearchDialog searchDialog = new SearchDialog();
        searchDialog.listener = listener;
        return searchDialog;
    }

    public static SearchDialog newInstance(String text, SearchListener listener) {

        SearchDialog dialog = new SearchDialog();
        dialog.listener = listener;

        // An empty string stores no arguments, so onCreateDialog skips pre-filling; text must not
        // be null, since isEmpty is called on it directly.
        if (!text.isEmpty()) {
            Bundle args = new Bundle();
            args.putString("text", text);
            dialog.setArguments(args);
        }

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_tv_seach_dialog, null);
        // Binding has to come first because search stays null until this call.
        ButterKnife.bind(this,view);
        // Pre-fills only on first creation; when saved state is present, the argument is not
        // applied again over the field.
        if (getArguments() != null && savedInstanceState == null)
            search.setText(getArguments().getString("text"));

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(view)
            .setTitle(R.string.search_channel_title)
            .setPositiveButton(R.string.ok, (dialog, which) -> {
                submitSearch();
                dialog.dismiss();
            });
        search.setFocusableInTouchMode(true);
        search.requestFocus();
        // Any editor action, whatever its id or key event, submits and closes the dialog;
        // returning true consumes it.
        search.setOnEditorActionListener((textView, i, keyEvent) -> {
            submitSearch();
            dismiss();
            return true;
        });
        return alertDialogBuilder.create();
    }


    /**
     * Reads the field's text at the moment of the call.
     */
    public final void submitSearch() {
        if (listener != null)
            listener.onSearchChange(search.getText().toString());
    }

    public interface SearchListener{
        void onSearchChange(String text);
    }
}
