/*
 * Save callback that DocumentaryCacheFactory hands to ContentCacheProvider: once the documentary
 * rows are stored it reports the saved list to the factory's listener, and a failed save reports
 * the error.
 */
package com.jalviren.domain.factory.content;

import com.jalviren.domain.data.provider.CacheProviderListener;
import com.jalviren.entity.Documentary;

import java.util.List;

public class DocumentarySaveCallback implements CacheProviderListener {

    public final DocumentaryCacheFactory.Listener listener;
    public final List<Documentary> list;

    public DocumentarySaveCallback(DocumentaryCacheFactory.Listener listener, List<Documentary> list) {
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
