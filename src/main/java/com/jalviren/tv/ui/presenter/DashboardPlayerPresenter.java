/*
 * Drives a background player for the dashboard. onSetup wires the PlayerView's presenter to report
 * back here, and must run before any other call. playLink picks a URLProvider from the content
 * flags and lets URLFactory resolve the real stream. A resolved stream is played through
 * onPlayByLink; a failure stops playback. A release requested during loading is deferred until the
 * player reports it is ready, and is then carried out at once.
 */
package com.jalviren.tv.ui.presenter;

import com.jalviren.entity.Content;
import com.jalviren.tv.player.PlayerView;
import com.jalviren.tv.player.presenter.PlayerPresenterListener;
import com.jalviren.tv.ui.view.DashboardPlayerView;
import com.jalviren.tv.util.urlfactory.URLFactory;
import com.jalviren.tv.util.urlfactory.URLProvider;

/**
 * The type Dashboard player presenter.
 */
public class DashboardPlayerPresenter implements DashboardPlayer, PlayerPresenterListener {

    /**
     * Receives show/hide requests and supplies the activity context for URL extraction.
     */
    public DashboardPlayerView dashboardPlayerView;
    public PlayerView playerView;
    /**
     * Set by releasePlayer, cleared by onPlayerStart, and checked when the player becomes ready.
     */
    public boolean releaseRequested;
    /**
     * Replaced by a blank Content in onSetup, then by each non-null content passed to playLink.
     */
    public Content content;

    @Override
    public void onSetup(DashboardPlayerView fragment, PlayerView view) {
        this.playerView = view;
        // Playback controls stay hidden, and player events come back to this presenter.
        this.playerView.getPresenter().setNoShowController(true);
        this.playerView.getPresenter().setPlayerPresenterListener(this);
        this.dashboardPlayerView = fragment;
        this.content = new Content();
    }

    @Override
    public void showPlayer(boolean show) {
        this.dashboardPlayerView.showPlayer(show);
    }

    @Override
    public void playLink(Content content) {
        // A null content returns early and keeps the previous content.
        if (content == null)
            return;
        this.content = content;
        // The content is stored before this check, so an empty link still replaces the previous
        // content but starts nothing.
        if (this.content.getLink().isEmpty())
            return;
        URLProvider provider = URLProvider.OTHER;
        // The first matching flag wins, in the order YouTube, Google storage, CDN; content with
        // none of them uses OTHER.
        if (this.content.isYoutube())
            provider = URLProvider.YOUTUBE;
        else if (this.content.isGoogleStorage())
            provider = URLProvider.GOOGLE;
        else if (content.isCdnLink())
            provider = URLProvider.CDN;

        try {
            // Extraction is asynchronous; an exception thrown while building the factory or
            // starting the extraction stops the player, just as a reported failure does.
            URLFactory trailerFactory = new URLFactory(dashboardPlayerView.onGetActivityContext(), this.content.getLink(), provider, this.content.getLinkType());
            trailerFactory.extractor(new URLFactory.ExtractorListener() {
                @Override
                public void onSuccess(String link) {
                    DashboardPlayerPresenter.this.onPlayByLink(link);
                }

                @Override
                public void onFailure(String error) {
                    DashboardPlayerPresenter.this.onPlayerStop();
                }
            });

        } catch (Exception e) {
            onPlayerStop();
        }
    }

    @Override
    public void onHideStateReady(boolean readyState) {
        // Any hide-state notification stops and hides the player, whatever readyState says.
        onPlayerStop();
    }

    @Override
    public void onPlayByLink(String link) {
        // Releases the current player and hides the view before starting the new link. The view is
        // shown again only when the player reports it is ready.
        onPlayerStop();
        playerView.getPresenter().initializePlayerManual(link);
    }

    @Override
    public void onPlayerStart() {
        releaseRequested = false;
    }

    @Override
    public void onPlayerStop() {
        // Releases playback before hiding the view.
        playerView.getPresenter().releasePlayer();
        showPlayer(false);
    }

    public void releasePlayer() {
        // Only sets the flag; the release happens in onPlayerStateReady.
        releaseRequested = true;
    }

    @Override
    public void onShowController() {

    }

    @Override
    public void onClickPreviousLister() {

    }

    @Override
    public void onClickNextLister() {

    }

    @Override
    public void onPlayerStateReady() {
        dashboardPlayerView.showPlayer(true);
        // A pending release is carried out right after the player is shown. For example, if
        // releasePlayer is called while a link is loading, the player appears briefly and is then
        // released and hidden.
        if (releaseRequested)
            onPlayerStop();
    }

    @Override
    public void onPlayerErrorListener(String errorMessage) {
        // Errors only hide the view; the player is not released here.
        dashboardPlayerView.showPlayer(false);
    }

    @Override
    public void onReloadStream() {

    }
}
