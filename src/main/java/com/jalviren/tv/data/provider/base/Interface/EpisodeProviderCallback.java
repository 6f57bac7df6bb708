/*
 * Receives the result of an episode load, either the loaded Serie or the exception.
 */
package com.jalviren.tv.data.provider.base.Interface;

import com.jalviren.entity.Serie;

public interface EpisodeProviderCallback {
    void onEpisodeSuccess(Serie series);
    void onEpisodeFailure(Exception e);
}
