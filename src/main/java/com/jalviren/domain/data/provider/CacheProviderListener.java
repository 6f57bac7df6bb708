/*
 * Callback for cache saves, adding a success signal to the inherited error callback.
 */
package com.jalviren.domain.data.provider;

public interface CacheProviderListener extends ErrorCacheProviderListener  {
    void onSaveSuccess(boolean allAdded);
}
