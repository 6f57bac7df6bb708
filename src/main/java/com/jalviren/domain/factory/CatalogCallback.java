/*
 * Reports a catalog load result: the filled adapter with a position, or a failure message.
 */
package com.jalviren.domain.factory;

import androidx.leanback.widget.ArrayObjectAdapter;

public interface CatalogCallback {
    void onSuccessCatalogLoad(ArrayObjectAdapter adapter, int position);
    void onFailureCatalogLoad(String messages);
}
