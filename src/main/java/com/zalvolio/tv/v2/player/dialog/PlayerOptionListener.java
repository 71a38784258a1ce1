/*
 * Callbacks for PlayerOptionDialog, one per option, each called after the dialog dismisses.
 */
package com.zalvolio.tv.v2.player.dialog;

public interface PlayerOptionListener {
    void onScreenMode();

    void onRepeat();

    void onClosedCaption();

    void onAudio();

}
