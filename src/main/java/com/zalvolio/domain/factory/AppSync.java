/*
 * Applies a server-returned User to the running application and gates startup on a device check
 * and an app-update check. userValidation reads the stored user, asks UserProvider to validate it,
 * and on success goes through validation and then validateUpdate. Every failure along the way
 * reaches the UpdateCallback as an Exception. saveApplicationData writes settings, user data and
 * credential values into MainApplication.
 */
package com.zalvolio.domain.factory;

import android.content.Context;

import com.zalvolio.api.provider.UserProvider;
import com.zalvolio.domain.preference.UserPrefs;
import com.zalvolio.entity.User;
import com.zalvolio.tv.MainApplication;
import com.zalvolio.tv.R;
import com.zalvolio.tv.util.update.UpdateApp;
import com.zalvolio.tv.util.update.UpdateCallback;

public class AppSync {

    public static void saveApplicationData(Context context, User user) {

        try {
            // Any exception, including a failed cast if the application object is not a
            // MainApplication, is printed and swallowed. Values already set before the failure
            // stay set.
            MainApplication mainApplication = (MainApplication) context.getApplicationContext();
            mainApplication.setSetting(user.getSetting());

            // User data is only replaced for a user with a non-empty id. An empty User, as passed
            // on login failure, still resets settings and credentials.
            if(!user.getId().equals("")) {
                mainApplication.updateUserData(user);
            }

            mainApplication
                    .setDataCredents(
                            user.getChak(),
                            user.getChsi(),
                            user.getIvit(),
                            user.getCsak(),
                            user.getKidp(),
                            user.getCfv(),
                            user.getCbn(),
                            user.getSyncTimeToLogin(),
                            user.getSyncTimeToContent());
        }
        catch(Exception ex){
            ex.printStackTrace();
        }

    }

    public static void userValidation(final Context context, final UpdateCallback callback) {
        try {
            // Any exception thrown here is passed to the callback as a new Exception that carries
            // only the message.
            User user = new UserPrefs(context).getUser();
            new UserProvider(context).validate(user, new UserProvider.OnUserProviderCallback() {
                @Override
                public void onProviderSuccess(User user) {
                    validation(context, user, callback);
                }

                @Override
                public void onProviderFailure(String error) {
                    callback.onUpdateFailure(new Exception(error));
                }
            });
        } catch (Exception e) {
            callback.onUpdateFailure(new Exception(e.getMessage()));
        }
    }

    public static boolean validateUpdate(Context context, User user) {

        // Server values are stored first. The method's result is whatever UpdateApp.CheckUpdates
        // returns.
        saveApplicationData(context, user);

        UpdateApp updateApp = new UpdateApp(context);

        return updateApp.CheckUpdates();
    }

    public static boolean validation(Context context, User user, UpdateCallback callback) {

        UserPrefs prefs = new UserPrefs(context);

        //obtenemos el deviceId actual
        String deviceId = prefs.getUser().getDeviceId();

        //Si el deviceId del usuario en servidor esta vacio y es igual al deviceId obtenido
        //notificamos al usuario
        if ( user.getDeviceId().isEmpty() && deviceId.equals(user.getDeviceId()) ){
            // This branch runs only when the server's device id is empty and the locally stored
            // one is also empty. It reports a failure and returns false without checking for
            // updates.
            callback.onUpdateFailure(new Exception(context.getString(R.string.user_devices_assing)));
            return false;
        }


        return validateUpdate(context, user);
    }

}
