/*
 * The player logic a screen with a background PlayerView drives (PlayerViewBehaviorViewPresenter
 * for the dashboard): set it up with the screen's PlayerViewAction and the view, play a content's
 * link, and start, stop and show the player. The screen's own side is PlayerViewAction.
 */
package com.jalviren.tv.ui.presenter;

import com.jalviren.entity.Content;
import com.jalviren.tv.player.PlayerView;
import com.jalviren.tv.ui.view.PlayerViewAction;

public interface PlayerViewBehavior {

    void onSetup(PlayerViewAction action, PlayerView playerView);

    void playLink(Content content);

    void onPlayByLink(String link);

    void onPlayerStart();

    void onPlayerStop();

    void showPlayer(boolean state);
}
