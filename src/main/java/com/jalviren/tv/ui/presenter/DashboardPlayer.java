package com.jalviren.tv.ui.presenter;

import com.jalviren.entity.Content;
import com.jalviren.tv.player.PlayerView;
import com.jalviren.tv.ui.view.DashboardPlayerView;

/**
 * The interface Dashboard player.
 */
public interface DashboardPlayer {

    /**
     * Player start.
     */
    public void onPlayerStart();

    /**
     * Player stop.
     */
    public void onPlayerStop();

    /**
     * On setup.
     *
     * @param fragment the fragment
     * @param view     the view
     */
    void onSetup(DashboardPlayerView fragment, PlayerView view);

    /**
     * Show player.
     *
     * @param show the show
     */
    void showPlayer(boolean show);

    /**
     * Play link.
     *
     * @param content the content
     */
    void playLink(Content content);


    /**
     * On play by link.
     *
     * @param link the link
     */
    void onPlayByLink(String link);
}
