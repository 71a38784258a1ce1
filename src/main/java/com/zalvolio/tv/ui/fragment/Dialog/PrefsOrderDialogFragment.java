/*
 * Lets the user pick a sort field (year, title or last added) and a direction, both stored through
 * OrderPrefs. Context and callback are static fields, so every instance shares them and they
 * remain after a recreation; onDestroy clears the callback unless the activity is only changing
 * configuration. The dialog is built from the stored preferences and sized in onResume, and 100 ms
 * later the saved choice is restored onto the radio buttons. Confirming saves the choice and then
 * calls the callback.
 */
package com.zalvolio.tv.ui.fragment.Dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvolio.domain.preference.OrderPrefs;
import com.zalvolio.tv.R;
import com.zalvolio.tv.data.model.compare.Compare;

@SuppressLint("NonConstantResourceId")
public class PrefsOrderDialogFragment extends DialogFragment {

    @BindView(R.id.rbYear)
    public RadioButton rbYear;
    @BindView(R.id.rbTitle)
    public RadioButton rbTitle;
    @BindView(R.id.rbLastadded)
    public RadioButton rbLastAdded;
    @BindView(R.id.rbAsc)
    public RadioButton rbAsc;
    @BindView(R.id.rbDesc)
    public RadioButton rbDesc;


    /**
     * Holds the application context rather than the caller's, since this static field outlives any
     * one activity.
     */
    public static Context context;
    /**
     * Static, so it survives the fragment being recreated; set through SetCallBack and read by
     * saveOrder.
     */
    public static PrefOrderCallBack orderCallBack;
    public OrderPrefs orderPrefs;

    public static PrefsOrderDialogFragment newInstance(Context mContext) {
        PrefsOrderDialogFragment f = new PrefsOrderDialogFragment();
        context = mContext.getApplicationContext();
        return f;
    }

    public void SetCallBack(PrefOrderCallBack callBack) {
        orderCallBack = callBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null activity also clears the callback, while a configuration change keeps it for the
        // recreated dialog.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            orderCallBack = null;
        }
    }

    @androidx.annotation.NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_dialog_pref_order, null);
        ButterKnife.bind(this, view);

        // Falls back to the activity when newInstance set no context.
        orderPrefs = new OrderPrefs(context != null ? context : getActivity());
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle);
        // The positive button only closes the dialog; the negative button carries the confirm
        // action and saves before closing.
        builder.setView(view)
                .setPositiveButton(R.string.guidedstep_back, (dialog, which) -> dialog.dismiss())
                .setNegativeButton(R.string.ok, (dialog, which) -> {
                    if (saveOrder())
                        dialog.dismiss();
                });
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(v -> {
            Button c = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            c.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            c.setBackgroundResource(R.drawable.selector_primary_opaque_round);

            Button b = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            b.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            b.setBackgroundResource(R.drawable.selector_primary_opaque_round);
        });
        return dialog;
    }

    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        if (window != null) {
            Point size = new Point();
            Display display = window.getWindowManager().getDefaultDisplay();
            display.getSize(size);
            // Width is 30% of the display width, for example 576 px on a 1920 px wide display,
            // with a fixed height of 640 px. x and y shift the centred window by 20 px, and a zero
            // dim leaves the content behind fully visible.
            window.setLayout((int) (size.x * .3), 640);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = 20;
            params.y = 20;
            params.dimAmount = 0.00f;
            window.setAttributes(params);
        }
        // Restores the saved choice after the dialog is shown; the Handler posts to the looper of
        // the thread running onResume.
        new Handler().postDelayed(this::restoreOrderSelection, 100);
        super.onResume();
    }

    /**
     * Requires a callback set through SetCallBack before confirmation. Returns true on every path,
     * so the OK handler always closes the dialog.
     */
    public final boolean saveOrder() {
        // With no field checked, year is stored. Example: title checked and descending stores the
        // title id with sortAsc false.
        if (rbYear.isChecked())
            orderPrefs.setOrderPosition(Compare.YEAR.GetID());
        else if (rbTitle.isChecked())
            orderPrefs.setOrderPosition(Compare.TITLE.GetID());
        else if (rbLastAdded.isChecked())
            orderPrefs.setOrderPosition(Compare.LAST_ADDED.GetID());
        else
            orderPrefs.setOrderPosition(Compare.YEAR.GetID());
        orderPrefs.setSortAsc(rbAsc.isChecked());
        orderPrefs.Save();
        orderCallBack.OrderChange();
        return true;
    }

    public final void restoreOrderSelection() {
        // Any exception while restoring is printed, the remaining steps are skipped and the
        // buttons stay as they were.
        try {
            //Restore from last position
            switch (Compare.GetValue(orderPrefs.getOrderPosition())) {
                case YEAR:
                    rbYear.setChecked(true);
                    rbYear.requestFocus();
                    break;
                case TITLE:
                    rbTitle.setChecked(true);
                    rbTitle.requestFocus();
                    break;
                case LAST_ADDED:
                    rbLastAdded.setChecked(true);
                    rbLastAdded.requestFocus();
                    break;
            }

            // Exactly one of the two direction buttons is checked, taken from the stored flag.
            if (orderPrefs.isSortAsc())
                rbAsc.setChecked(true);
            else
                rbDesc.setChecked(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
