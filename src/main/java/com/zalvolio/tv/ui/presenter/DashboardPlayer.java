/*
 * Contract for a dashboard's preview player: setup with its views, resolving and playing content
 * links, stopping and starting playback, and showing or hiding the player.
 */
package com.zalvolio.tv.ui.presenter;

import com.zalvolio.entity.Content;
import com.zalvolio.tv.player.PlayerView;
import com.zalvolio.tv.ui.view.DashboardPlayerView;

public interface DashboardPlayer {

    void onPlayByLink(String url);

    void onPlayerStop();

    void onPlayerStart();

    void onSetup(DashboardPlayerView dashboardPlayerView,
                 PlayerView playerView);

    void playLink(Content content);

    void showPlayer(boolean status);
}
