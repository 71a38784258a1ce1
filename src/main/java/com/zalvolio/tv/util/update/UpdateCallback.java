package com.zalvolio.tv.util.update;

import com.zalvolio.entity.User;

/**
 * Outcome of a user validation that may end in an app update.
 */
public interface UpdateCallback {
    void needCheckUser(User lastEntity);

    void onUpdateCancel();

    void onUpdateFailure(Exception ex);

    void onUpdateDownloadApk();
}
