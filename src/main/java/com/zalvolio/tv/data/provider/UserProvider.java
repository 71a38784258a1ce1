/*
 * Checks that the stored user has a non-empty name and password, throwing an exception with a
 * localized message otherwise, and returns that user only after the check passes.
 */
package com.zalvolio.tv.data.provider;

import android.content.Context;

import com.zalvolio.domain.preference.UserPrefs;
import com.zalvolio.entity.User;
import com.zalvolio.tv.R;

public class UserProvider {

    // context.
    public Context context;
    public UserPrefs userPrefs;

    /**
     * Construtor.
     *
     * @param context context.
     */
    public UserProvider(Context context) {
        this.context = context;
    }

    /**
     * @return Validation user.
     */
    public final boolean validateUser() throws Exception {
        // The userPrefs field is assigned only here, so getUser must call validateUser first.
        userPrefs = new UserPrefs(context);
        // The name is checked before the password, so if both are empty only the name message is
        // thrown.
        if (userPrefs.getUser().getName().equals("")) {
            throw new Exception(context.getString(R.string.user_name_specify));
        } else if (userPrefs.getUser().getPassword().equals("")) {
            throw new Exception(context.getString(R.string.user_password_specify));
        }
        // A failed check throws instead of returning, so this method never returns false.
        return true;
    }

    /**
     * Obtiene el user.
     *
     * @return Usuario actual.
     */
    public User getUser() throws Exception {
        validateUser();
        return userPrefs.getUser();
    }
}
