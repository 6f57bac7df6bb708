/*
 * Connects a player view to the screen that hosts it and shows or hides the player through the
 * PlayerViewAction. onSetup registers this object as the player presenter's listener and must run
 * before any other method, since the others use playerView and playerViewAction. playLink resolves
 * a content link through URLFactory and plays the resolved link, and the player callbacks drive
 * visibility. The stopOnReady flag is shared by releasePlayer, onPlayerStart and
 * onPlayerStateReady, so a release requested before the stream is ready still takes effect once it
 * becomes ready.
 */
package com.jalviren.tv.ui.presenter;

import com.jalviren.entity.Content;
import com.jalviren.tv.player.PlayerView;
import com.jalviren.tv.player.presenter.PlayerPresenterListener;
import com.jalviren.tv.ui.view.PlayerViewAction;
import com.jalviren.tv.util.urlfactory.URLFactory;
import com.jalviren.tv.util.urlfactory.URLProvider;

public class PlayerViewBehaviorViewPresenter implements PlayerViewBehavior, PlayerPresenterListener {

    public PlayerViewAction playerViewAction;
    public PlayerView playerView;
    /**
     * releasePlayer sets this and onPlayerStart clears it; if it is still true at
     * onPlayerStateReady, the player is shown and then stopped straight away.
     */
    public boolean stopOnReady;
    public Content content;

    public void enableForwardAndRewind(boolean state) {
        playerView.getPresenter().showForwardAndRewind(state);
    }

    @Override
    public void onSetup(PlayerViewAction action, PlayerView playerView) {
        this.playerView = playerView;
        // The controller starts suppressed; showController can change this later.
        playerView.getPresenter().setNoShowController(true);
        playerView.getPresenter().setPlayerPresenterListener(this);
        playerViewAction = action;
        content = new Content();
    }

    public void releasePlayer() {
        // Nothing is released here; this only marks that the next ready state must stop the
        // player.
        stopOnReady = true;
    }

    public void showController(boolean hide) {
        playerView.getPresenter().setNoShowController(hide);
    }

    @Override
    public void onClickNextLister() {
        //nothing to do here
    }

    @Override
    public void onClickPreviousLister() {
        //nothing to do here
    }

    @Override
    public void onHideStateReady(boolean state) {
        onPlayerStop();
    }

    @Override
    public void onPlayByLink(String link) {
        // The current player is released before the new link starts, so the previous stream does
        // not keep running.
        onPlayerStop();
        playerView.getPresenter().initializePlayerManual(link);
    }

    @Override
    public void onPlayerErrorListener(String message) {
        showPlayer(false);
    }

    @Override
    public void onPlayerStart() {
        stopOnReady = false;
    }

    @Override
    public void onPlayerStop() {
        playerView.getPresenter().releasePlayer();
        showPlayer(false);
    }

    @Override
    public void onPlayerStateReady() {
        showPlayer(true);
        if (stopOnReady) onPlayerStop();
    }

    @Override
    public void onReloadStream() {
        //nothing to do here
    }

    @Override
    public void onShowController() {
        //nothing to do here
    }

    @Override
    public void playLink(Content content) {
        if(content==null) return;
        this.content = content;
        // The content is stored even when its link is empty, but nothing is played in that case.
        if(this.content.getLink().isEmpty()) return;

        final URLProvider urlProvider;

        // The first matching flag wins, so a link flagged as both YouTube and CDN is treated as
        // YOUTUBE, and a link with no flag falls to OTHER.
        if(this.content.isYoutube()) {
            urlProvider = URLProvider.YOUTUBE;
        }else if(this.content.isGoogleStorage()){
            urlProvider = URLProvider.GOOGLE;
        }else if(content.isCdnLink()) {
            urlProvider = URLProvider.CDN;
        }else {
            urlProvider = URLProvider.OTHER;
        }

        try {
            URLFactory urlFactory = new URLFactory(playerViewAction.onGetActivityContext(), content.getLink(), urlProvider, content.getLinkType());

            // The failure message is dropped; a failed extraction and any exception while building
            // the factory both end in onPlayerStop, which hides the player.
            urlFactory.extractor(new URLFactory.ExtractorListener() {
                @Override
                public void onFailure(String message) {
                    onPlayerStop();
                }

                @Override
                public void onSuccess(String link) {
                    onPlayByLink(link);
                }
            });
        }catch (Exception e) {
            onPlayerStop();
        }
    }

    @Override
    public void showPlayer(boolean state) {
        playerViewAction.showPlayer(state);
    }

}
