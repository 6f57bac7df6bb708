/*
 * Dashboard player screen, with only the PlayerViewAction callbacks.
 */
package com.jalviren.tv.ui.view;

public interface DashboardPlayerView extends PlayerViewAction{

}
