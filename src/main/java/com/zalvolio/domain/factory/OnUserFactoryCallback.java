/*
 * Reports a validated user or an error message to the login screen.
 */
package com.zalvolio.domain.factory;

import com.zalvolio.entity.User;

public interface OnUserFactoryCallback {
    void onUserSuccess(User user);

    void onUserFailure(String error);
}
