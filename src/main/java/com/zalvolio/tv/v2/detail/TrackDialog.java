/*
 * Offers a pick-one list of strings in a window sized to a share of the screen width. newInstance
 * packs the title, items and chosen index into arguments, and onCreateDialog copies them into
 * fields before buildListView reads items and selectedIndex, so that order is required. Each row
 * reports its index to the listener and dismisses the dialog. onResume sets the window size and
 * position each time the dialog resumes.
 */
package com.zalvolio.tv.v2.detail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.zalvolio.tv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice dialog listing strings; picking a row reports its index and closes. The title,
 * items and index go into the fragment arguments, which the framework keeps when it recreates the
 * dialog, and onCreateDialog reads them into the fields. The listener is not kept, so a row of a
 * recreated dialog only closes it.
 */
public class TrackDialog extends DialogFragment {
    /**
     * The items are copied into an ArrayList because Bundle stores string lists only as ArrayList.
     * A null list throws here.
     */
    public static TrackDialog newInstance(String title, List<String> items, int currentItemsIndex, TrackDialogListener callback) {
        TrackDialog fragment = new TrackDialog();
        fragment.listener = callback;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putStringArrayList("items", new ArrayList<>(items));
        args.putInt("selectedIndex", currentItemsIndex);
        fragment.setArguments(args);
        return fragment;
    }

    public String title;
    public List<String> items;
    public int selectedIndex;
    public TrackDialogListener listener;

    public interface TrackDialogListener {
        void onClick(int index);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // These fields must be filled before buildListView runs below. getArguments is null unless
        // the dialog was made through newInstance.
        title = getArguments().getString("title");
        items = getArguments().getStringArrayList("items");
        selectedIndex = getArguments().getInt("selectedIndex");
        TextView titleTextView = new TextView(this.getActivity());
        titleTextView.setText(title);
        titleTextView.setBackgroundColor(Color.TRANSPARENT);
        titleTextView.setPadding(10, 16, 10, 10);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setTextSize(20);

        View listView = buildListView(this.getActivity());

        // Not cancelable, so only the back button or a row closes it. The key listener returns
        // false, which leaves key handling to the dialog.
        AlertDialog dialog = new AlertDialog.Builder(this.getActivity(), R.style.AlertDialogStyle)
                .setView(listView)
                .setCustomTitle(titleTextView)
                .setCancelable(false)
                .setOnKeyListener((dialog1, keyCode, event) -> false)
                .setPositiveButton(R.string.guidedstep_back, (dialog12, which) -> dialog12.dismiss())
                .create();



        // The buttons are styled in the show listener, since AlertDialog creates its button views
        // only when the dialog is shown.
        dialog.setOnShowListener(dialog13 -> {
            AlertDialog alertDialog = (AlertDialog) dialog13;

            Button buttonOk = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            buttonOk.setBackgroundResource(R.drawable.selector_primary_opaque_round);
            buttonOk.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

            Button cancelBtn = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            cancelBtn.setBackgroundResource(R.drawable.selector_primary_opaque_round);
            cancelBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        });

        // Focus moves to the list after 300 ms, once the dialog window is on screen.
        new Handler().postDelayed(listView::requestFocus, 300);

        return dialog;
    }

    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        if (window != null) {
            Point size = new Point();
            Display display = window.getWindowManager().getDefaultDisplay();
            display.getSize(size);
            // setLayout first sets 40% of the width, and the later wlp.width overrides it to 30%.
            // For example 1920 gives 768 and then 576 px, at a fixed height of 400 px, with no
            // dimming and a 20 px offset from center.
            int width = (int) (size.x * 0.4);
            int height = 400;
            window.setLayout(width, height);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = (int) (size.x * 0.3);
            wlp.dimAmount = 0f;
            wlp.x = 20;
            wlp.y = 20;
            window.setAttributes(wlp);
        }
        super.onResume();
    }


    public final View buildListView(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.track_selection_dialog, null);
        ViewGroup root = view.findViewById(R.id.root);




        // obtain selectableItemBackground resource
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        ta.recycle();

        // Each row is tagged with its index. The row at selectedIndex is checked and asked for
        // focus.
        for (int i = 0; i < items.size(); ++i) {
            CheckedTextView checkedTextView = (CheckedTextView) inflater.inflate(R.layout.list_item_check, root, false);
            checkedTextView.setBackgroundResource(R.drawable.selector_primary_opaque_round);
            checkedTextView.setText(items.get(i));
            checkedTextView.setFocusable(true);
            checkedTextView.setTag(i);

            if (i == selectedIndex) {
                checkedTextView.setChecked(true);
                checkedTextView.requestFocus();
            }

            // Copied into an effectively final local so the click lambda can capture this row's
            // index.
            int finalI = i;
            checkedTextView.setOnClickListener(v -> {
                if (listener != null) listener.onClick(finalI);
                this.dismiss();
            });

            root.addView(checkedTextView);
        }

        // Adds 8 px of horizontal padding around the list.
        view.setPadding(8, 0, 8, 0);
        return view;
    }

}
