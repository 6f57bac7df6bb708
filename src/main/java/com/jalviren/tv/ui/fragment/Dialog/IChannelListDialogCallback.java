/*
 * Receives the index of the channel picked in ChannelListDialog's list.
 */
package com.jalviren.tv.ui.fragment.Dialog;

public interface IChannelListDialogCallback {
    void onChannelListSelect(int which);
}
