/*
 * Login screen that validates the name and password fields and stores them in SessionPrefs. It
 * then passes a User taken from UserPrefs to UserFactory, with this activity as the callback.
 * Success opens SplashActivity; failure goes through showError, which clears the session, unlocks
 * the form and shows an alert. If the message says the user is assigned to another device, it
 * offers a retry with detachDevices set. The language checkbox switches the saved language and
 * restarts the screen, and Back ends the process.
 */
package com.zalvolio.tv.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvolio.domain.factory.OnUserFactoryCallback;
import com.zalvolio.domain.factory.UserFactory;
import com.zalvolio.domain.preference.LanguagePrefs;
import com.zalvolio.domain.preference.SessionPrefs;
import com.zalvolio.domain.preference.UserPrefs;
import com.zalvolio.entity.User;
import com.zalvolio.tv.MainApplication;
import com.zalvolio.tv.R;
import com.zalvolio.tv.ui.fragment.Dialog.MacAddressDialog;
import com.zalvolio.tv.ui.fragment.base.BaseFragmentActivity;

public class LoginActivity extends BaseFragmentActivity implements OnUserFactoryCallback {

    public Button loginButton;
    public EditText nameInput;
    public EditText passwordInput;
    public Button macAddressButton;
    public TextView nameError;
    public TextView passwordError;
    public CheckBox languageCheckBox;
    public View loadingView;
    public UserPrefs userPrefs;
    /**
     * Copied into the User by performLogin; true only during the synchronous part of
     * confirmDetachAndLogin.
     */
    public Boolean detachDevices = false;

    public final void showDetachDevicesDialog() {
        // Reset here so an ordinary login from the form is not sent with detach set.
        detachDevices = false;
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.AlertDialogStyle)
                .setTitle(getString(R.string.alert))
                .setMessage(getString(R.string.login_user_devices_dialog) + " "
                        + getString(R.string.login_user_devices_dialog_login))
                .setCancelable(false)
                .setNegativeButton(getString(R.string.cancel), (dialog1, which) -> dialog1.dismiss())
                .setPositiveButton(getString(R.string.yes), (yesDialog, which) -> {
                    // Dismissed before retrying, so the loading view is not hidden behind the
                    // dialog.
                    yesDialog.dismiss();
                    confirmDetachAndLogin();
                })
                .create();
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

    /**
     * Keeps the soft keyboard hidden when the window gains focus; failures are only logged.
     */
    public final void configureSoftInput() {
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showMacAddressDialog() {
        try {
            // LOGIN is the tag the dialog is added under in the fragment manager.
            MacAddressDialog.newInstance().show(getFragmentManager(), "LOGIN");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void resetSession() {
        try {
            new SessionPrefs(this).reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * performLogin reads the flag synchronously while building the User, so clearing it afterwards
     * leaves the request already built unchanged. If validation fails, nothing is sent.
     */
    public final void confirmDetachAndLogin() {
        detachDevices = true;
        attemptLogin();
        detachDevices = false;
    }

    /**
     * Both fields are checked on their own, so both errors can show at once. Focus goes to the
     * name field when it is empty, otherwise to the password field. Example: a filled name with an
     * empty password shows only the password error and focuses the password field.
     */
    public final void attemptLogin() {
        nameError.setVisibility(View.GONE);
        passwordError.setVisibility(View.GONE);

        String name = nameInput.getText().toString();
        String password = passwordInput.getText().toString();

        if (name.equals("")) {
            nameError.setText(getString(R.string.user_name_specify));
            nameError.setVisibility(View.VISIBLE);
            nameInput.requestFocus();
        }
        if (password.equals("")) {
            passwordError.setText(getString(R.string.user_password_specify));
            passwordError.setVisibility(View.VISIBLE);
            if (!name.equals("")) passwordInput.requestFocus();
        }
        if (name.equals("") || password.equals("")) return;

        // The form is locked before the request; showError unlocks it on failure.
        setLoading(true);

        // Credentials are saved to the session before the call; showError resets the session again
        // if login fails.
        SessionPrefs session = new SessionPrefs(this);
        session.setName(name);
        session.setPassword(password);
        session.save();

        performLogin(name, password);
    }

    public final void goToSplash() {
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    public final void performLogin(String name, String password) {
        try {
            // The stored User is reused, and only name, password and the detach flag are set on
            // it.
            User user = userPrefs.getUser();
            user.setName(name);
            user.setPassword(password);
            user.setDetachDevices(detachDevices);
            // The outcome arrives through onUserSuccess or onUserFailure; an exception while
            // building or sending goes straight to showError with its message.
            new UserFactory(this, this).login(user);
        } catch (Exception e) {
            showError(e.getMessage());
        }
    }

    /**
     * Disables every input and button together with showing the loading view, so no second login
     * can start while one is pending.
     */
    public final void setLoading(boolean visible) {
        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        languageCheckBox.setEnabled(!visible);
        loginButton.setEnabled(!visible);
        macAddressButton.setEnabled(!visible);
        nameInput.setEnabled(!visible);
        passwordInput.setEnabled(!visible);
    }

    public final void showError(String message) {
        resetSession();
        setLoading(false);

        // A null message, or one containing Failed to connect, becomes the generic connection
        // error.
        String msg = message == null ? getString(R.string.error_api_connect) : message;
        if (msg.contains("Failed to connect")) {
            msg = getString(R.string.error_api_connect);
        }
        // A message with this text skips the alert: the progress fragment is removed and the
        // detach prompt is offered instead.
        if (msg.contains("El usuario está asignado a otro dispositivo")) {
            removeProgessFragment();
            showDetachDevicesDialog();
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(this, R.style.AlertDialogStyle)
                .setTitle(getString(R.string.alert))
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok), (dlg, id) -> dlg.dismiss())
                .create();
        // Buttons only exist once shown, so their styling and focus on OK are set in the show
        // listener.
        dialog.setOnShowListener(d -> {
            Button ok = ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE);
            ok.setBackgroundResource(R.drawable.selector_primary_opaque_round);
            ok.setTextColor(ContextCompat.getColor(this, R.color.white));
            ok.requestFocus();
            Button spare = ((AlertDialog) d).getButton(AlertDialog.BUTTON_NEGATIVE);
            spare.setTextColor(ContextCompat.getColor(this, R.color.white));
            spare.setBackgroundResource(R.drawable.selector_primary_opaque_round);
        });
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Captured for the language listener, which calls setLanguage on it.
        MainApplication application = (MainApplication) getApplication();
        userPrefs = new UserPrefs(this);
        // Any earlier session is cleared as soon as the login screen opens.
        resetSession();

        nameInput = findViewById(R.id.etName);
        passwordInput = findViewById(R.id.etPassword);
        nameError = findViewById(R.id.error_name);
        passwordError = findViewById(R.id.error_password);
        loadingView = findViewById(R.id.loading);
        languageCheckBox = findViewById(R.id.cbLanguage);
        loginButton = findViewById(R.id.btnOk);
        macAddressButton = findViewById(R.id.btn_macaddress);

        loadingView.setVisibility(View.GONE);
        languageCheckBox.setChecked(false);

        // Any change, checked or unchecked, flips the saved language through Change, updates the
        // application, then restarts with the same intent so the new locale applies and the
        // userName extra is kept.
        languageCheckBox.setOnCheckedChangeListener((of, isChecked) -> {
            try {
                new LanguagePrefs(getApplication()).Change();
                application.setLanguage();
                finish();
                startActivity(getIntent());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        loginButton.setOnClickListener(view -> attemptLogin());
        macAddressButton.setOnClickListener(view -> showMacAddressDialog());

        nameInput.requestFocus();
        configureSoftInput();

        // Filled, for example, by DashboardActivity's login reload; when present, the name is
        // prefilled and focus moves to the password field.
        String lastUser = getIntent().getStringExtra("userName");
        if (lastUser != null && !lastUser.isEmpty()) {
            nameInput.setText(lastUser);
            passwordInput.requestFocus();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back kills the process instead of returning to an earlier screen.
            System.exit(0);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onUserSuccess(User user) {
        // goToSplash finishes this screen, so Back from the splash cannot return to the login
        // form.
        goToSplash();
    }

    @Override
    public void onUserFailure(String message) {
        showError(message);
    }
}
