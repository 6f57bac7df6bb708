/*
 * Save callback that ShowCacheFactory hands to ContentCacheProvider: once the serie rows are
 * stored it reports the saved list to the factory's listener, and a failed save reports the error.
 */
package com.jalviren.domain.factory.content;

import com.jalviren.domain.data.provider.CacheProviderListener;
import com.jalviren.entity.Serie;

import java.util.List;

public class ShowSaveCallback implements CacheProviderListener {

    public final ShowCacheFactory.Listener listener;
    public final List<Serie> list;

    public ShowSaveCallback(ShowCacheFactory.Listener listener, List<Serie> list) {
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
