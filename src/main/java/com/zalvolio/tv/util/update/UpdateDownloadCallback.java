/*
 * Receives the outcome of UpdateDowloadApk.getFile on the main thread: a file path or an error.
 */
package com.zalvolio.tv.util.update;

public interface UpdateDownloadCallback {
    void onDownloadSuccess(String path);

    void onDownloadFailure(Exception ex);
}
