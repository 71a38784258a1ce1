/*
 * Results of the replay dialog: cancelled, or confirmed with true for resume and false for
 * restart.
 */
package com.zalvolio.tv.ui.fragment.Dialog;

public interface ReplayDialogCallback {
    void onReplayCancel();

    void onReplayOk(boolean isResume);
}
