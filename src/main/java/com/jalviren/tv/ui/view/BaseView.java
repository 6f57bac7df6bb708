/*
 * Base of the screen contracts that presenters drive (ChannelPlayerView, DetailView,
 * RadioPlayerView): it gives the presenter the Context of the screen, for resources, preferences,
 * providers and dialogs.
 */
package com.jalviren.tv.ui.view;

import android.content.Context;

public interface BaseView {
    Context getViewContext();
}
