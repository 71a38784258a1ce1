/*
 * Drives login and periodic re-validation for an Activity. It checks connectivity, validates the
 * user through UserProvider, stores the result, and runs AppSync's device and update checks. The
 * class is its own UserProvider callback and UpdateCallback. Outcomes reach the screen through
 * OnUserFactoryCallback. Update cancel or an APK download finishes the activity.
 */
package com.zalvolio.domain.factory;

import android.app.Activity;

import com.zalvolio.api.provider.UserProvider;
import com.zalvolio.domain.preference.UserPrefs;
import com.zalvolio.entity.User;
import com.zalvolio.tv.MainApplication;
import com.zalvolio.tv.R;
import com.zalvolio.tv.data.util.TimeCompare;
import com.zalvolio.tv.util.NetworkUtils;
import com.zalvolio.tv.util.update.UpdateCallback;

import java.util.Calendar;

public class UserFactory implements UserProvider.OnUserProviderCallback, UpdateCallback {

    public final Activity activity;
    public final OnUserFactoryCallback callback;

    public UserFactory(Activity activity, OnUserFactoryCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * On no connection the failure is reported here, so callers only need to return when this
     * gives false.
     */
    public final boolean checkNetworkConnection() {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            callback.onUserFailure(activity.getString(R.string.conect_failure));
            return false;
        }

        return true;
    }

    /**
     * Builds a User holding only name and password and sends it to the same validation path as
     * login(User).
     */
    public void login(String username, String password) {

        User user = new User();
        user.setName(username);
        user.setPassword(password);

        validate(user);

    }

    @Override
    public void onProviderSuccess(User user) {

        // The user and a fresh last-login time are stored before AppSync reads UserPrefs during
        // validation.
        saveUserPrefs(user);

        // onUserSuccess is sent directly only when validation returns false. Otherwise the outcome
        // arrives through the UpdateCallback methods below.
        if ( !AppSync.validation(activity, user, this)) {
            callback.onUserSuccess(user);
        }
    }

    @Override
    public void onProviderFailure(String error) {
        //enviamos un usuario vacio
        AppSync.saveApplicationData( activity, new User() );
        // Application settings and credentials are reset from an empty User before the error
        // reaches the screen.
        callback.onUserFailure(error);
    }

    @Override
    public void onUpdateCancel() {
        // Cancelling the required update closes the screen instead of continuing with login.
        activity.finish();
    }

    @Override
    public void onUpdateDownloadApk() {
        activity.finish();
    }

    @Override
    public void onUpdateFailure(Exception e) {
        callback.onUserFailure(e.getMessage());
    }

    public void login(User user) {
        validate(user);
    }

    public void validate(User user) {

        try {
            if (!checkNetworkConnection()) return;

            // The result arrives asynchronously in onProviderSuccess or onProviderFailure on this
            // object.
            new UserProvider(activity).validate(user, this);

        } catch (Exception ex) {
            callback.onUserFailure(ex.getMessage());

            // A synchronous failure is reported first, then application data is reset from an
            // empty User, as in onProviderFailure.
            AppSync.saveApplicationData( activity, new User() );

        }
    }

    /**
     * Re-validates over the network only when the stored last-login time passes
     * TimeCompare.isBefore with the configured sync interval in minutes. Otherwise it reports the
     * stored user without any network call.
     */
    public void validateWithTimer() {

        UserPrefs prefs = new UserPrefs(activity);
        User user = prefs.getUser();

        int syncTimeMinutes = MainApplication.getSyncTimeToLogin();

        //validamos si se dispara el proceso de validacion
        if (TimeCompare.isBefore( new UserPrefs(activity).getLastLogin(), syncTimeMinutes ) )   {

            this.validate(user);

            return;
        }

        // Reached only when no re-validation is due. The stored user is returned as-is.
        callback.onUserSuccess(user);

    }

    /**
     * Save user to UserPrefs
     */
    public final void saveUserPrefs(User user) {
        try {
            UserPrefs userPrefs = new UserPrefs(activity);
            userPrefs.setUser(user);
            user.setId(user.getId());
            user.setName(user.getName());
            user.setPassword(user.getPassword());
            user.setRole(user.getRole());

            // This timestamp is what validateWithTimer later compares against the sync interval.
            userPrefs.setLastLogin(Calendar.getInstance().getTimeInMillis());

            userPrefs.save();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void needCheckUser(User user) {}

}
