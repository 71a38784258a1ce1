package com.zalvolio.tv.player.presenter;

/**
 * What a screen embedding the player hears from PlayerPresenter.
 */
public interface PlayerPresenterListener {

    void onHideStateReady(boolean b);

    void onPlayerStateReady();

    void onShowController(boolean b);

    void onClickNextLister();

    void onClickPreviousLister();

    void onPlayerErrorListener(String messageError);

    void onReloadStream();

    void onShowOptionDialog();
}
