/*
 * Connects PlayerOptionDialog's four option fields to views in a given layout and clears them
 * again. The constructor looks up each id and fails with an error naming the field if the view is
 * absent; unbind nulls the fields and drops the target.
 */
package com.zalvolio.tv.v2.player.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvolio.tv.R;

public class PlayerOptionDialog_ViewBinding implements Unbinder {
    public PlayerOptionDialog target;

    @UiThread
    public PlayerOptionDialog_ViewBinding(PlayerOptionDialog target, View source) {
        this.target = target;

        target.screenMode = Utils.findRequiredView(source, R.id.channel_option_screen_mode, "field 'screenMode'");
        target.repeat = Utils.findRequiredView(source, R.id.channel_option_repeat, "field 'repeat'");
        target.closedCaption = Utils.findRequiredView(source, R.id.player_cc_option, "field 'closedCaption'");
        target.audio = Utils.findRequiredView(source, R.id.player_audio_option, "field 'audio'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayerOptionDialog target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.screenMode = null;
        target.repeat = null;
        target.closedCaption = null;
        target.audio = null;
    }
}
