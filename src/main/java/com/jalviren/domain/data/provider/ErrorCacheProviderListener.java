/*
 * Failure callback shared by both cache listeners; it receives the caught exception.
 */
package com.jalviren.domain.data.provider;

public interface ErrorCacheProviderListener {
    void onError(Exception ex);
}
