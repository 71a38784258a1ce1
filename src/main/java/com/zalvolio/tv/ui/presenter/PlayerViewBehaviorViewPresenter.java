/*
 * Plays a content item's link in an embedded player without showing its controller. onSetup must
 * run first: it stores the view action and player view and registers this object as the player
 * presenter's listener. playLink picks a URLProvider from the content's flags, and URLFactory
 * extracts a playable link asynchronously. On success onPlayByLink releases any running player and
 * starts a new one. Extraction failures, errors thrown while starting and hide events all lead to
 * onPlayerStop, which releases the player and hides it. releasePending lets a release asked for
 * during loading take effect once the player reports it is ready.
 */
package com.zalvolio.tv.ui.presenter;

import com.zalvolio.entity.Content;
import com.zalvolio.tv.player.PlayerView;
import com.zalvolio.tv.player.presenter.PlayerPresenterListener;
import com.zalvolio.tv.ui.view.PlayerViewAction;
import com.zalvolio.tv.util.urlfactory.URLFactory;
import com.zalvolio.tv.util.urlfactory.URLProvider;

public class PlayerViewBehaviorViewPresenter implements PlayerViewBehavior, PlayerPresenterListener {

    public PlayerViewAction playerViewAction;
    public PlayerView playerView;
    public Content content;
    /**
     * Set by releasePlayer, cleared by onPlayerStart and checked in onPlayerStateReady.
     */
    public boolean releasePending;

    @Override
    public void playLink(Content content) {
        // A null content leaves the stored content untouched, while an empty link returns only
        // after the content has been stored.
        if(content == null) {
            return;
        }
        this.content = content;
        if(this.content.getLink().isEmpty()) {
            return;
        }

        URLProvider provider;
        // The first matching flag wins, checked in the order YouTube, Google storage, CDN;
        // anything else uses OTHER.
        if(this.content.isYoutube()) {
            provider = URLProvider.YOUTUBE;
        } else if(this.content.isGoogleStorage()) {
            provider = URLProvider.GOOGLE;
        } else if(content.isCdnLink()) {
            provider = URLProvider.CDN;
        } else {
            provider = URLProvider.OTHER;
        }
        // Only exceptions thrown while building the factory or starting extraction land here;
        // asynchronous failures arrive through onFailure.
        try {
            castUrl(content, provider );
        } catch (Exception e) {
            onPlayerStop();
        }
    }

    @Override
    public void onSetup(PlayerViewAction action, PlayerView playerView) {
        this.playerView = playerView;
        // The controller starts hidden; showController can change this later. Registering here
        // routes state, error and hide callbacks to this object.
        this.playerView.getPresenter().setNoShowController(true);
        this.playerView.getPresenter().setPlayerPresenterListener(this);
        this.playerViewAction = action;
        // Resets the stored content to an empty instance, so a later null playLink keeps this one.
        this.content = new Content();
    }

    @Override
    public void showPlayer(boolean show){
        this.playerViewAction.showPlayer(show);
    }

    public void castUrl(Content content, URLProvider provider) {
        URLFactory urlFactory = new URLFactory(playerViewAction.onGetActivityContext(), content.getLink(), provider, URLFactory.LINK_EXTERNAL, true);
        urlFactory.extractor(new URLFactory.ExtractorListener() {
            @Override
            public void onFailure(String error) {
                onPlayerStop();
            }

            @Override
            public void onSuccess(String link) {
                onPlayByLink(link);
            }
        });
    }

    @Override
    public void onPlayerStart() {
        releasePending = false;
    }

    @Override
    public void onHideStateReady(boolean isVisible){
        onPlayerStop();
    }

    @Override
    public void onPlayerStop() {
        playerView.getPresenter().releasePlayer();
        this.showPlayer(false);
    }

    @Override
    public void onPlayByLink(String link) {
        // Releases and hides the current player before starting the new link; the player is shown
        // again only when onPlayerStateReady fires.
        onPlayerStop();
        playerView.getPresenter().initializePlayerManual(link);
    }

    public void releasePlayer() {
        // Only records the request; the release itself happens in onPlayerStateReady.
        releasePending = true;
    }

    public void enableForwardAndRewind(boolean isEnable) {
        playerView.getPresenter().showForwardAndRewind(isEnable);
    }


    public void showController(boolean show) {
        // The presenter's flag is the inverse of show, so show=true clears setNoShowController.
        playerView.getPresenter().setNoShowController(!show);
    }

    @Override
    public void onPlayerErrorListener(String message){
        this.playerViewAction.showPlayer(false);
    }

    @Override
    public void onPlayerStateReady() {
        this.playerViewAction.showPlayer(true);
        // If a release was requested while the stream was loading, the player is stopped right
        // after becoming ready.
        if(releasePending) {
            onPlayerStop();
        }
    }

    @Override
    public void onClickNextLister() {
    }

    @Override
    public void onClickPreviousLister() {
    }

    @Override
    public void onShowController(boolean isVisible) {
    }

    @Override
    public void onReloadStream() {
    }

    @Override
    public void onShowOptionDialog() {
    }

}
