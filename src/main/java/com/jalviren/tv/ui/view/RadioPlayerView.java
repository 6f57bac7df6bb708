/*
 * Radio-player counterpart of the channel screen actions: playing a radio, focus, progress and
 * error display, category menu, list adapter and scrolling, dialogs, ending the screen and
 * exposing the Activity.
 */
package com.jalviren.tv.ui.view;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.jalviren.entity.Radio;

public interface  RadioPlayerView extends BaseView {
    void setPlayRadio(Radio radio);
    void adminOptionFocus(boolean focus);
    void searchViewFocus();

    void setProgressVisibility(boolean show);

    void setErrorVisibility(boolean show);
    void setErrorView(String message);
    void setAdapter(RecyclerView.Adapter adapter);




    void showCategoryMenu();

    void setCategoryTitle(String title);

    void finishActivity();

    void scrollListToPosition(int focusIndex, boolean focus);

    void setMediaPlayerManualInfo();

    void showErrorDialog(String message);

    void callThread();

    Activity getActivity();
}
