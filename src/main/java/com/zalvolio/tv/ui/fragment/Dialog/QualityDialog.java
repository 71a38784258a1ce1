/*
 * Shows the quality names from a string array resource as a single-choice list and reports the
 * picked row to a listener. Listener and current quality live only in fields set by newInstance.
 * 200 ms after onResume, the current quality is matched against the list and its row is checked
 * and scrolled to. Only the OK button closes the dialog, because the dialog is not cancelable and
 * its key listener hands every key to default handling.
 */
package com.zalvolio.tv.ui.fragment.Dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvolio.tv.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class QualityDialog extends DialogFragment {

    @BindView(R.id.quality_list)
    public ListView listView;

    public String currentQuality;
    /**
     * Replaced in onCreateDialog with the resource entries; row positions index into this list.
     */
    public List<String> qualities = new ArrayList<>();

    public interface QualityDialogListener {
        void onQualityChange(int position, String quality);
    }

    public QualityDialogListener listener;

    public static QualityDialog newInstance(String currentQuality, QualityDialogListener listener) {
        QualityDialog f = new QualityDialog();
        f.currentQuality = currentQuality;
        f.listener = listener;
        return f;
    }

    @androidx.annotation.NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.layout_quality_dialog, null);
        ButterKnife.bind(this, view);

        String[] array = getResources().getStringArray(R.array.quality);
        qualities = new ArrayList<>(Arrays.asList(array));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.list_item_check, qualities);
        listView.setAdapter(adapter);
        listView.setItemsCanFocus(true);
        // Single choice mode lets getCheckedItemPosition in the OK handler report the picked row.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        TextView tv = new TextView(getActivity());
        tv.setText(R.string.quality_select);
        tv.setBackgroundColor(Color.TRANSPARENT);
        tv.setPadding(10, 16, 10, 10);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(20);

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle);
        builder.setCancelable(false);
        // Returning false for every key leaves the back key to the dialog, which stays open
        // because it is not cancelable.
        builder.setOnKeyListener((dialog, keyCode, event) -> {
            return false;
        });
        builder.setView(view).
                setCustomTitle(tv)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    // With no checked row the position is INVALID_POSITION and the listener is
                    // skipped, but the dialog still closes.
                    int position = listView.getCheckedItemPosition();
                    if (listener != null && position != ListView.INVALID_POSITION) {
                        listener.onQualityChange(position, qualities.get(position));
                    }
                    dialogInterface.dismiss();
                });
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialog12 -> {
            Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            b.setBackgroundResource(R.drawable.selector_primary_opaque_round);
            b.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            Button c = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            c.setBackgroundResource(R.drawable.selector_primary_opaque_round);
            c.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        });
        return dialog;
    }

    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        // Height is 480 px when the display is taller than 600 px and 600 px otherwise; a 1080 px
        // tall display gets 480. Width is 40% of the display width, 768 px on a 1920 px wide one.
        int height = 600;
        if (600 < (getResources().getDisplayMetrics().heightPixels))
            height = 480;
        if (window != null) {
            Point size = new Point();
            Display display = window.getWindowManager().getDefaultDisplay();
            display.getSize(size);
            window.setLayout((int) (size.x * .4), height);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = 20;
            params.y = 20;
            params.dimAmount = 0.00f;
            window.setAttributes(params);
        }

        // Selection is applied 200 ms later through a Handler on the looper of the thread running
        // onResume.
        new Handler().postDelayed(() -> {
            final int position = qualities.indexOf(currentQuality);
            // Unknown quality falls back to the second entry
            if (position < 0 || (qualities.size() - 1) < position) {
                listView.setItemChecked(1, true);
                listView.setSelection(1);
            } else {
                listView.setItemChecked(position, true);
                listView.setSelection(position);
            }
        }, 200);
        super.onResume();
    }
}
