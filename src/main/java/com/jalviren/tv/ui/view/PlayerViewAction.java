/*
 * Callbacks a player screen gives its logic: showing the player in or out of picture-in-picture,
 * start and stop events, and the Activity context.
 */
package com.jalviren.tv.ui.view;

import android.app.Activity;

public interface PlayerViewAction {


    void showPlayer(boolean isOnPictureInPictureMode);

    void onPlayerStart();

    void onPlayerStop();

    Activity onGetActivityContext();
}
