/*
 * Drives a dashboard preview player. onSetup must run first: it stores both views, hides the
 * controller and registers this object for player events. playLink chooses a URL provider from the
 * content's flags and lets URLFactory resolve the link; success goes to onPlayByLink, which stops
 * any current stream before starting the new URL, while failure stops and hides the player.
 * pendingRelease, set by releasePlayer and cleared by onPlayerStart, makes the next ready event
 * stop playback.
 */
package com.zalvolio.tv.ui.presenter;

import com.zalvolio.entity.Content;
import com.zalvolio.tv.player.PlayerView;
import com.zalvolio.tv.player.presenter.PlayerPresenterListener;
import com.zalvolio.tv.ui.view.DashboardPlayerView;
import com.zalvolio.tv.util.urlfactory.URLFactory;
import com.zalvolio.tv.util.urlfactory.URLProvider;

public class DashboardPlayerPresenter implements DashboardPlayer, PlayerPresenterListener {
    public Content content;
    public PlayerView playerView;
    public DashboardPlayerView dashboardPlayerView;
    /**
     * Set by releasePlayer, cleared by onPlayerStart and checked in onPlayerStateReady.
     */
    public boolean pendingRelease;

    @Override
    public void playLink(Content content) {
        // A null content keeps the previous one; the content is stored before the link check, so
        // an empty link still replaces it but starts nothing.
        if (content == null) return;
        this.content = content;
        if (this.content.getLink().isEmpty()) return;
        URLProvider type = URLProvider.OTHER;
        // Checks run in order, so content flagged both YouTube and CDN resolves as YOUTUBE; none
        // of the flags gives OTHER.
        if (content.isYoutube()) {
            type = URLProvider.YOUTUBE;
        } else if (content.isGoogleStorage()) {
            type = URLProvider.GOOGLE;
        } else if (content.isCdnLink()) {
            type = URLProvider.CDN;
        }
        try {
            new URLFactory(dashboardPlayerView.onGetActivityContext(), content.getLink(), type, content.getLinkType())
                    .extractor(new URLFactory.ExtractorListener() {
                        @Override
                        public void onSuccess(String finalUrl) {
                            DashboardPlayerPresenter.this.onPlayByLink(finalUrl);
                        }

                        @Override
                        public void onFailure(String message) {
                            DashboardPlayerPresenter.this.onPlayerStop();
                        }
                    });
        } catch (Exception e) {
            // Failing to build or start the extraction is handled like a failed extraction.
            onPlayerStop();
        }
    }

    @Override
    public void onSetup(DashboardPlayerView dashboardPlayerView, PlayerView playerView) {
        this.playerView = playerView;
        this.playerView.getPresenter().setNoShowController(true);
        this.playerView.getPresenter().setPlayerPresenterListener(this);
        this.dashboardPlayerView = dashboardPlayerView;
        // A blank Content keeps the field non-null before the first playLink.
        this.content = new Content();
    }

    @Override
    public void onPlayByLink(String url) {
        // Releasing first means only one stream is loaded at a time.
        onPlayerStop();
        this.playerView.getPresenter().initializePlayerManual(url);
    }

    @Override
    public void onPlayerStop() {
        playerView.getPresenter().releasePlayer();
        showPlayer(false);
    }

    @Override
    public void onPlayerStart() {
        this.pendingRelease = false;
    }

    public void releasePlayer() {
        this.pendingRelease = true;
    }

    @Override
    public void showPlayer(boolean status) {
        this.dashboardPlayerView.showPlayer(status);
    }

    /**
     * Player Interface
     */

    @Override
    public void onClickPreviousLister() {

    }

    @Override
    public void onClickNextLister() {

    }

    @Override
    public void onShowOptionDialog() {

    }

    @Override
    public void onReloadStream() {

    }

    @Override
    public void onShowController(boolean status) {

    }

    @Override
    public void onPlayerStateReady() {
        // If releasePlayer was called while the link was loading, the player is shown and then
        // stopped and hidden in this same call.
        dashboardPlayerView.showPlayer(true);
        if (pendingRelease) {
            onPlayerStop();
        }
    }

    @Override
    public void onPlayerErrorListener(String msg) {
        // An error hides the player without releasing it.
        dashboardPlayerView.showPlayer(false);
    }

    @Override
    public void onHideStateReady(boolean status) {
        // Stops playback whatever the status value is.
        onPlayerStop();
    }
}
