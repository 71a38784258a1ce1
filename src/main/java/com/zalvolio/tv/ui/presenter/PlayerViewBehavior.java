/*
 * Declares what a player screen behavior offers: setup with a view action and player view, playing
 * content or a direct link, starting, stopping and showing the player.
 */
package com.zalvolio.tv.ui.presenter;

import com.zalvolio.entity.Content;
import com.zalvolio.tv.player.PlayerView;
import com.zalvolio.tv.ui.view.PlayerViewAction;

public interface PlayerViewBehavior {

    public void playLink(Content content);
    public void onSetup(PlayerViewAction viewAction, PlayerView playerView);
    public void onPlayerStop();
    public void onPlayerStart();
    public void onPlayByLink(String link);
    public void showPlayer(boolean show);

}
