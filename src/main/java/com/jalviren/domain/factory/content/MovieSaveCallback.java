/*
 * Save callback that MovieCacheFactory hands to ContentCacheProvider: once the movie rows are
 * stored it reports the saved list to the factory's listener, and a failed save reports the error.
 */
package com.jalviren.domain.factory.content;

import com.jalviren.domain.data.provider.CacheProviderListener;
import com.jalviren.entity.Movie;

import java.util.List;

public class MovieSaveCallback implements CacheProviderListener {

    public final MovieCacheFactory.Listener listener;
    public final List<Movie> list;

    public MovieSaveCallback(MovieCacheFactory.Listener listener, List<Movie> list) {
        this.listener = listener;
        this.list = list;
    }

    @Override
    public void onSaveSuccess(boolean allAdded) {
        listener.onSuccess(list);
    }

    @Override
    public void onError(Exception ex) {
        listener.onError(ex);
    }
}
