/*
 * Dashboard screen that shows a label for the parental-control mode and handles Back. Back closes
 * an overlay fragment or asks to quit. onCreate binds the label and first resets a leftover adult
 * mode, so the label refreshed in onResume shows the corrected setting. A DETAIL_ACTIVITY result
 * with a nonzero reload extra either restarts the dashboard for a language change or clears stored
 * user data and restarts at LoginActivity. For the login case, the user name and detach flag are
 * carried over.
 */
package com.zalvolio.tv.ui.activity;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvolio.domain.factory.LocationData;
import com.zalvolio.domain.preference.ParentalControlPrefs;
import com.zalvolio.domain.preference.SessionPrefs;
import com.zalvolio.domain.preference.UserPrefs;
import com.zalvolio.tv.R;
import com.zalvolio.tv.ui.util.SettingReloadType;

public class DashboardActivity extends BaseActivity {

    public TextView adultModeLabel;
    public static final String CLOSE_ACTIVITY="detailActivity";

    /**
     * Request code whose OK results may carry a reload instruction in the reload extra.
     */
    public static final int DETAIL_ACTIVITY = 5;


    /**
     * Finishing before starting replaces this screen instead of stacking a copy; reusing getIntent
     * recreates the dashboard so it attaches with the new locale.
     */
    public final void restartWith(Intent intent) {
        finish();
        startActivity(intent);
    }

    /**
     * Back first removes whatever fragment occupies dashboard_fragment; the exit prompt appears
     * only when that slot is empty.
     */
    public final void dismissFragmentOrConfirmExit() {
        Fragment top = this.getFragmentManager().findFragmentById(R.id.dashboard_fragment);
        if (top != null) {
            getFragmentManager().beginTransaction().remove(top).commit();
        } else {
            showExitDialog();
        }
    }

    /**
     * Clears the location data, the session and the stored user in that order; an exception stops
     * the remaining steps and is only logged.
     */
    public final void clearUserData() {
        try {
            LocationData.cleanData();
            new SessionPrefs(this).reset();
            new UserPrefs(this).removeData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Yes ends the whole process with System.exit; No just closes the dialog.
     */
    public final void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
        builder.setMessage(R.string.exit_confirm)
                .setTitle(R.string.alert)
                .setPositiveButton(R.string.yes, (dialog, id) -> System.exit(0))
                .setNegativeButton(R.string.no, (dialog, id) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        // Buttons only exist once the dialog is shown, so styling and initial focus on Yes are
        // applied in the show listener.
        dialog.setOnShowListener(d -> {
            Button yes = ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE);
            yes.setBackgroundResource(R.drawable.selector_primary_opaque_round);
            yes.setTextColor(ContextCompat.getColor(this, R.color.white));
            yes.requestFocus();
            Button no = ((AlertDialog) d).getButton(AlertDialog.BUTTON_NEGATIVE);
            no.setTextColor(ContextCompat.getColor(this, R.color.white));
            no.setBackgroundResource(R.drawable.selector_primary_opaque_round);
        });
        dialog.show();
    }

    public final void updateModeLabel() {
        try {
            ParentalControlPrefs parentalPrefs = new ParentalControlPrefs(this);
            String mode = "";
            // Any mode other than ADULT or CHILDREN leaves mode empty, which hides the label; for
            // example NORMAL gives GONE with empty text.
            switch (ParentalControlPrefs.Mode.FromValue(parentalPrefs.getModeSelect())) {
                case ADULT:
                    mode = getString(R.string.mode_adult).toUpperCase();
                    adultModeLabel.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_boder_alert));
                    break;
                case CHILDREN:
                    mode = getString(R.string.mode_children).toUpperCase();
                    adultModeLabel.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_boder_blue));
                    break;
            }
            adultModeLabel.setVisibility(mode.equals("") ? View.GONE : View.VISIBLE);
            adultModeLabel.setText(mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If parental control was marked removed while ADULT was still selected, the mode falls back
     * to NORMAL and the removed flag is cleared; both changes are stored by a single Save.
     */
    public final void resetStaleAdultMode() {
        try {
            ParentalControlPrefs parentalPrefs = new ParentalControlPrefs(this);
            if (parentalPrefs.isParentalControlRemove() &&
                    parentalPrefs.getModeSelect() == ParentalControlPrefs.Mode.ADULT.ordinal()) {
                parentalPrefs.setModeSelect(ParentalControlPrefs.Mode.NORMAL.ordinal());
                parentalPrefs.setParentalControlRemove(false);
                parentalPrefs.Save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results return before data is read.
        if (resultCode != RESULT_OK) return;

        if (requestCode == DETAIL_ACTIVITY) {
            // 0 means nothing to reload; any other value is mapped by SettingReloadType to the
            // action below.
            int reload = data.getIntExtra("reload", 0);
            if (reload == 0) return;

            switch (SettingReloadType.GetValue(reload)) {
                case LANGUAGE:
                    restartWith(getIntent());
                    break;
                case LOGIN:
                    Intent iLogin = new Intent(this, LoginActivity.class);
                    iLogin.putExtra("userName", data.getStringExtra("userName"));
                    iLogin.putExtra("detachDevices", data.getBooleanExtra("detachDevices", false));
                    // Extras are copied from the result before user data is cleared and the login
                    // screen replaces this one.
                    clearUserData();
                    restartWith(iLogin);
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        adultModeLabel = findViewById(R.id.tv_adult_mode);
        // Runs before the first onResume, so updateModeLabel reads the corrected mode.
        resetStaleAdultMode();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissFragmentOrConfirmExit();
            // Back is always consumed here, so the default handler never closes the dashboard
            // directly.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume, so a mode changed on another screen shows on return.
        updateModeLabel();
    }
}
