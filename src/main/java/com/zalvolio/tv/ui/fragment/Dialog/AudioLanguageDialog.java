/*
 * Lets the user pick an audio language from a single-choice list inside a styled alert dialog and
 * reports the choice to a listener. newInstance stores the title message, the preselected index
 * and the listener as plain fields. onCreateDialog binds the list view through ButterKnife, fills
 * languages with the Spanish and English strings, and builds the dialog with a custom title view
 * and an OK button. onResume sizes and places the window and then, after a short delay, checks the
 * preselected row. On OK, the checked position and its string go to onLanguageChange.
 */
package com.zalvolio.tv.ui.fragment.Dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvolio.tv.R;

import java.util.ArrayList;
import java.util.List;

public class AudioLanguageDialog extends DialogFragment {

    public AudioLanguageDialogListener listener;
    public int selectedIndex;
    public String message;

    @BindView(R.id.language_list)
    public ListView listView;

    /**
     * Holds the display strings in list order, so an index reported to the listener points at the
     * same entry here.
     */
    public List<String> languages = new ArrayList<>();

    public static AudioLanguageDialog newInstance(String message, int selectedIndex, AudioLanguageDialogListener listener) {

        AudioLanguageDialog dialog = new AudioLanguageDialog();
        dialog.selectedIndex = selectedIndex;
        dialog.listener = listener;
        dialog.message = message;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogContent = View.inflate(getActivity(), R.layout.layout_audio_dialog, null);

        // Assigns listView from the inflated content; it has to run before the adapter is set on
        // the list below.
        ButterKnife.bind(this, dialogContent);

        languages.add(getString(R.string.spanish));
        languages.add(getString(R.string.english));

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.list_item_check, languages);
        listView.setAdapter(arrayAdapter);
        listView.setItemsCanFocus(true);
        // Single-choice mode is what gives getCheckedItemPosition a value for the OK handler.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        TextView titleText = new TextView(getActivity());
        titleText.setText(message);
        titleText.setBackgroundColor(Color.TRANSPARENT);
        titleText.setPadding(10, 16, 10, 10);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(20);

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle);
        builder.setCancelable(false);

        // Key events pass through unhandled. The fragment's own cancelable flag (true) replaces
        // the builder's, so back closes the dialog without a change.
        builder.setOnKeyListener((dialogInterface, i, keyEvent) -> false);

        builder.setView(dialogContent)
                .setCustomTitle(titleText)
                .setPositiveButton(R.string.ok, (dialog, id) -> {

                   // INVALID_POSITION means no row is checked; nothing is reported then, but the
                   // dialog still closes.
                   int checkedItemPosition =  listView.getCheckedItemPosition();
                    if (checkedItemPosition != ListView.INVALID_POSITION && listener != null) {
                        listener.onLanguageChange(checkedItemPosition, languages.get(checkedItemPosition));
                    }
                    dialog.dismiss();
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

    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        if (window != null) {
            Point screenSize = new Point();
            Display display = window.getWindowManager().getDefaultDisplay();
            display.getSize(screenSize);
            // Width is 40% of the display width, e.g. 1920 px gives 768 px; height is a fixed 460
            // px.
            int width = (int)(screenSize.x * 0.4);
            window.setLayout(width, 460);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            // The window is shifted 20 px on both axes from its centered position, and a dim
            // amount of 0 leaves the screen behind it undimmed.
            params.x = 20;
            params.y = 20;
            params.dimAmount = 0;
            window.setAttributes(params);
        }

        // Checking waits 200 ms. A selectedIndex past the end, e.g. 5 with two entries (size - 1 =
        // 1 < 5), falls back to row 1.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if ((languages.size()-1) < selectedIndex) {
                listView.setItemChecked(1, true);
                listView.setSelection(1);
            } else {
                listView.setItemChecked(selectedIndex, true);
                listView.setSelection(selectedIndex);
            }
        }, 200);
        super.onResume();
    }

    /**
     * index is the checked row and audio is that row's display string.
     */
    public interface AudioLanguageDialogListener {
        void onLanguageChange(int index, String audio);
    }
}
