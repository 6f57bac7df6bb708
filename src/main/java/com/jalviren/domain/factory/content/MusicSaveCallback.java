/*
 * Save callback that MusicCacheFactory hands to ContentCacheProvider: once the music rows are
 * stored it reports the saved list to the factory's listener, and a failed save reports the error.
 */
package com.jalviren.domain.factory.content;

import com.jalviren.domain.data.provider.CacheProviderListener;
import com.jalviren.entity.Music;

import java.util.List;

public class MusicSaveCallback implements CacheProviderListener {

    public final MusicCacheFactory.Listener listener;
    public final List<Music> list;

    public MusicSaveCallback(MusicCacheFactory.Listener listener, List<Music> list) {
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
