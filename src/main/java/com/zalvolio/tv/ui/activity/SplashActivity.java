package com.zalvolio.tv.ui.activity;

import android.Manifest;
import android.app.UiModeManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalvolio.domain.factory.OnUserFactoryCallback;
import com.zalvolio.domain.factory.UserFactory;
import com.zalvolio.domain.preference.UserPrefs;
import com.zalvolio.entity.User;
import com.zalvolio.tv.R;
import com.zalvolio.tv.ui.fragment.Dialog.AlertDialog;
import com.zalvolio.tv.ui.fragment.Dialog.AlertDialogCallback;
import com.zalvolio.tv.ui.fragment.Dialog.DeviceDetachDialog;
import com.zalvolio.tv.util.device.RootUtil;

import org.jetbrains.annotations.NotNull;

/**
 * Splash screen. Each start runs the root, TV and storage checks, then loads the stored user and
 * either opens login or validates the user before opening the dashboard.
 */
public class SplashActivity extends BaseActivity implements AlertDialogCallback, OnUserFactoryCallback {
    /**
     * Stored in pendingAction so the alert's confirm button knows what to do; DEVICE_DETACH falls
     * to the switch's default branch, which does nothing.
     */
    public enum LoginResult {LOGIN, FINISH, PERMISSION, DEVICE_DETACH}

    public User user;

    // Action to perform when the user confirms the alert dialog
    public LoginResult pendingAction;

    /**
     * Request code 1212 must match the one checked in onRequestPermissionsResult.
     */
    public final void requestStoragePermissions() {
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.M)
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1212);
    }

    /**
     * Returns true when a blocking dialog was shown. If the root check throws, the device is
     * treated as not rooted.
     */
    public final boolean checkRootedDevice() {
        try {
            if (RootUtil.isDeviceRooted()) {
                showDialog(getString(R.string.root_devices_alert), LoginResult.FINISH, false);
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Only the read permission is checked, although both are requested; true means the permission
     * dialog is showing.
     */
    public final boolean checkStoragePermission() {
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                showDialog(getString(R.string.app_need_permissions), LoginResult.PERMISSION, false);
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true when the check passes, the opposite sense of the root and storage checks.
     */
    public final boolean checkTvDevice() {
        try {
            UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
            if (uiModeManager.getCurrentModeType() != Configuration.UI_MODE_TYPE_TELEVISION) {
                showDialog(String.format("%s %s", getString(R.string.app_name), getString(R.string.devices_not_support)));
                return false;
            }
            return true;
        } catch (Exception e) {
            showDialog(e.getMessage());
            return false;
        }
    }

    /**
     * The checks run in order and stop at the first dialog. The try only covers starting the
     * thread, not errors thrown inside it.
     */
    public final void checkAndLoadUser() {
        if (checkRootedDevice())
            return;
        if (!checkTvDevice())
            return;
        if (checkStoragePermission())
            return;

        try {
            new Thread(() -> {
                // Reading preferences and validating run off the main thread.
                user = new UserPrefs(this).getUser();
                validateUser();
            }).start();
        } catch (Exception e) {
            showDialog(e.getMessage());
        }

    }

    /**
     * Opens the dashboard after 2000 ms, then quits this thread's looper so the thread ends.
     */
    public final void openDashboardDelayed() {
        // Runs a dedicated looper thread so the delayed launch does not depend on the caller's thread
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SplashActivity.this, DashboardActivity.class);
                        startActivity(intent);
                        finish();

                        handler.removeCallbacks(this);
                        // Quitting makes Looper.loop return, letting the thread finish.
                        Looper.myLooper().quit();
                    }
                }, 2000);

                Looper.loop();
            }
        }.start();
    }

    /**
     * A null user does nothing, so the splash stays. Login opens only when both name and password
     * are empty.
     */
    public final void validateUser() {
        if (user == null)
            return;
        if (user.getName().isEmpty() && user.getPassword().isEmpty())
            launchLoginActivity();
        else {
            // The result comes back through onUserSuccess or onUserFailure.
            UserFactory userFactory = new UserFactory(this, this);
            userFactory.validate(user);
        }
    }

    public final void launchLoginActivity() {
        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
        intent.putExtra("userName", user.getName());
        startActivity(intent);
        finish();
    }

    public final void openAppSettings() {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
            // The splash closes once settings open; on return the app starts fresh.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_splash);

        final View splashFragment = findViewById(R.id.splash_fragment);
        final Animation fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
        // 1500 ms replaces whatever duration the animation resource sets.
        fadeInAnimation.setDuration(1500);
        splashFragment.startAnimation(fadeInAnimation);
    }

    @Override
    public void onAlertDialogAllow() {
        switch (pendingAction) {
            case FINISH:
                finish();
                break;
            case PERMISSION:
                requestStoragePermissions();
                break;
            case LOGIN:
                launchLoginActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAlertDialogCancel() {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1212) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkAndLoadUser();
            } else {
                // False after a denial usually means "don't ask again", so the only route left is
                // the settings screen.
                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (!showRationale)
                    openAppSettings();
                else
                    finish();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so coming back from the permission prompt repeats the checks.
        checkAndLoadUser();
    }

    public void showDialog(String message) {
        showDialog(message, LoginResult.FINISH, false);
    }

    /**
     * A null message or a connection failure both become the generic connection error. buttonLogin
     * selects the dialog variant that has a login button.
     */
    public void showDialog(String message, LoginResult result, boolean buttonLogin) {
        pendingAction = result;
        if (message == null) {
            message = getString(R.string.error_api_connect);
        }
        if (message.contains("Failed to connect"))
            message = getString(R.string.error_api_connect);

        // This server message gets the detach dialog instead of the alert; pendingAction is set
        // but unused here.
        if (message.contains("El usuario está asignado a otro dispositivo")) {
            new DeviceDetachDialog(this, new DeviceDetachDialog.Listener() {
                @Override
                public void onSuccess() {
                    proceedToLogin(SplashActivity.this);
                }

                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onFail() {
                    showDialog(getString(R.string.error_api_connect));
                }
            }).show();
        } else {
            AlertDialog alertDialog;
            if (buttonLogin)
                alertDialog = AlertDialog.newInstance(this, true, getString(R.string.login));
            else
                alertDialog = AlertDialog.newInstance(this, false);

            Bundle bundle = new Bundle();
            bundle.putString("message", message);
            alertDialog.setArguments(bundle);
            // Not cancelable, so only the dialog buttons close it.
            alertDialog.setCancelable(false);
            alertDialog.show(getSupportFragmentManager(), null);
        }
    }

    public static void proceedToLogin(SplashActivity splashActivity) {
        splashActivity.launchLoginActivity();
    }

    @Override
    public void onUserSuccess(User u) {
        openDashboardDelayed();
    }

    @Override
    public void onUserFailure(String message) {
        // Confirming this dialog goes to login.
        showDialog(message, LoginResult.LOGIN, true);
    }
}
