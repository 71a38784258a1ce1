/*
 * Parental-control settings dialog. onCreateDialog inflates the layout, binds six views and links
 * the adult option to the remove checkbox. onResume sizes the window and posts loadPreferences 500
 * ms later, and the ok button runs saveSettings. The ParentalControlPrefs object is only created
 * inside loadPreferences, so saveSettings writes nothing until that delayed load has run. The mode
 * radio buttons and the three checkboxes map onto the values read from and passed to the prefs,
 * with the password box inverted both ways.
 */
package com.zalvolio.tv.ui.fragment.Dialog;

import android.annotation.SuppressLint;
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
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvolio.domain.preference.ParentalControlPrefs;
import com.zalvolio.tv.R;

@SuppressLint("NonConstantResourceId")
public class ControlParentalDialog extends DialogFragment {

    @BindView(R.id.rbNormal)         public RadioButton radioButtonNormal;
    @BindView(R.id.rbChildren)       public RadioButton radioButtonChildren;
    @BindView(R.id.rbAdult)          public RadioButton radioButtonAdult;
    @BindView(R.id.cbRemove)         public CheckBox removeToClose;
    @BindView(R.id.cbPassword)       public CheckBox password;
    @BindView(R.id.cbDominicanContent) public CheckBox dominicanContent;

    /**
     * Set by newInstance to the application context and shared by every instance. loadPreferences
     * falls back to the activity while it is still null, for example when no instance in this
     * process was made through newInstance.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context context;

    /**
     * Null until the posted loadPreferences runs; saveSettings checks for that.
     */
    public ParentalControlPrefs prefs;

    public static ControlParentalDialog newInstance(Context ctx) {

        ControlParentalDialog f = new ControlParentalDialog();
        context = ctx.getApplicationContext();

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View rootView = View.inflate(getActivity(), R.layout.fragment_dialog_control_parental, null);

        ButterKnife.bind(this, rootView);

        // Back and outside touches do not close the dialog; only its two buttons do.
        setCancelable(false);

        // Remove can only be edited in adult mode, and leaving adult mode unchecks it.
        // loadPreferences later overrides both for a non-adult stored mode.
        radioButtonAdult.setOnCheckedChangeListener((buttonView, isChecked) -> {

            removeToClose.setEnabled(isChecked);

            if (!isChecked) removeToClose.setChecked(false);
        });

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle);

        // The cancel label sits on the positive slot and the ok label on the negative one.
        builder.setView(rootView)
               .setTitle(R.string.parental_control_description)
               .setPositiveButton(R.string.cancel, (dialog, id) -> dialog.dismiss())
               .setNegativeButton(R.string.ok, (dialog, id) -> {
                    // dismiss is called explicitly only when saveSettings returns true.
                    if (saveSettings()) dialog.dismiss();
                });

        final android.app.AlertDialog alertDialog = builder.create();

        // Styling is applied on show, because getButton only returns the buttons once the dialog
        // is shown.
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

    @Override
    public void onResume() {

        Window window = getDialog().getWindow();

        if (null != window) {

            Point size = new Point();

            Display display = window.getWindowManager().getDefaultDisplay();

            display.getSize(size);

            // Width is 60% of the display, so a 1920 px screen gives 1152 px. Height is a fixed
            // 830 px whatever the screen size.
            int width  = (int) (size.x * 0.60);
            int height = 830;

            window.setLayout(width, height);
            window.setGravity(Gravity.CENTER);

            WindowManager.LayoutParams params = window.getAttributes();

            params.x = 20;
            params.y = 20;
            // With center gravity, x and y shift the window 20 px off center. Zero dim leaves the
            // screen behind it undarkened.
            params.dimAmount = 0;

            window.setAttributes(params);
        }

        // Saved settings are applied shortly after the dialog is shown
        new Handler().postDelayed(this::loadPreferences, 500);

        super.onResume();
    }

    public final void loadPreferences () {

        // A new prefs object is built on every resume, so each load reads the stored values
        // afresh.
        prefs = new ParentalControlPrefs(context != null ? context : getActivity());

        removeToClose.setChecked(true);

        // A stored value that matches none of the three cases leaves every radio button as it was.
        // Checking the adult button here also fires the listener set in onCreateDialog.
        switch (ParentalControlPrefs.Mode.FromValue(prefs.getModeSelect())) {

            case NORMAL:
                radioButtonNormal.setChecked(true);
                radioButtonNormal.requestFocus();
                break;
            case CHILDREN:
                radioButtonChildren.setChecked(true);
                radioButtonChildren.requestFocus();
                break;
            case ADULT:
                radioButtonAdult.setChecked(true);
                radioButtonAdult.requestFocus();
                break;
            default:
                break;
        }

        // These lines run after the switch, so they win over whatever the adult listener set. For
        // a non-adult stored mode, the box ends up disabled and checked regardless of the saved
        // flag.
        removeToClose.setChecked(prefs.isParentalControlRemove());

        removeToClose.setEnabled(prefs.getModeSelect() == ParentalControlPrefs.Mode.ADULT.ordinal());

        if (prefs.getModeSelect() != ParentalControlPrefs.Mode.ADULT.ordinal()) removeToClose.setChecked(true);

        // A checked box means the stored flag is false; saveSettings inverts it back.
        password.setChecked(!prefs.isPasswordValidate());

        dominicanContent.setChecked(prefs.isSpecialContent());
    }

    public final boolean saveSettings () {

        // Falls back to NORMAL when no radio button is checked.
        ParentalControlPrefs.Mode mode = ParentalControlPrefs.Mode.NORMAL;

        if (radioButtonNormal.isChecked())            mode = ParentalControlPrefs.Mode.NORMAL;
        else if(radioButtonChildren.isChecked())      mode = ParentalControlPrefs.Mode.CHILDREN;
        else if(radioButtonAdult.isChecked())         mode = ParentalControlPrefs.Mode.ADULT;

        // Nothing is saved before the stored settings have been loaded into the dialog.
        if (prefs == null) return false;

        prefs.setSpecialContent(dominicanContent.isChecked());

        // Returns whatever Save reports. The special-content value has already gone to its own
        // setter, even when Save returns false.
        return prefs.Save(removeToClose.isChecked(), !password.isChecked(), mode);
    }
}
