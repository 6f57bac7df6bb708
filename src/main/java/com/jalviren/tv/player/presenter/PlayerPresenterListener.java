/*
 * What a PlayerView's presenter reports to the screen logic that drives it: the stream is ready
 * (and playing), it failed with a message, or it ended (onHideStateReady). The controller and
 * stream callbacks let a screen react to the player's own controls.
 */
package com.jalviren.tv.player.presenter;

public interface PlayerPresenterListener {

    void onPlayerStateReady();

    void onPlayerErrorListener(String message);

    /**
     * The player left its ready state and should be hidden; readyState is false when the stream
     * has ended.
     */
    void onHideStateReady(boolean readyState);

    void onShowController();

    void onClickNextLister();

    void onClickPreviousLister();

    void onReloadStream();
}
