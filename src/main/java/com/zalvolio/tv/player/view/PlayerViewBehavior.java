/*
 * Declares what a player screen must support: building its UI, taking a new Intent, and toggling
 * the next view and YouTube icon.
 */
package com.zalvolio.tv.player.view;

import android.content.Intent;

import unnamed.BaseViewBehavior;

public interface PlayerViewBehavior extends BaseViewBehavior {

    void setUi();

    void onNewIntent(Intent intent);

    void setNextViewVisible(boolean visible);

    void showYoutubeIcon(boolean visible);

}
