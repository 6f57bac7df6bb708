/*
 * Lists the UI actions that channel-player logic calls on its screen: playing a channel, focus,
 * progress and error display, category and channel-list menus, guide and list adapters, scrolling,
 * dialogs and ending the activity. It also exposes the hosting Activity for calls that need one.
 */
package com.jalviren.tv.ui.view;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.jalviren.entity.Channel;

public interface  ChannelPlayerView extends BaseView {
    void setPlayChannel(Channel channel);

    void adminOptionFocus(boolean focus);

    void searchViewFocus();

    void setProgressVisibility(boolean visibility);

    void setErrorVisibility(boolean visibility);

    void setErrorView(String message);

    void showCategoryMenu();
    void setCategoryTitle(String title) ;
    void setGuideAdapter(RecyclerView.Adapter adapter);

    void setAdapter(RecyclerView.Adapter adapter);

    void finishActivity();

    void scrollListToPosition(int focusIndex, final boolean focus);

    void showChannelListMenu();

    void setMediaPlayerManualInfo();

    void showChannelListOptionView(boolean show);

    void showErrorDialog(String message);

    void resetChannelIntent();

    void callThread();

    Activity getActivity();
}
