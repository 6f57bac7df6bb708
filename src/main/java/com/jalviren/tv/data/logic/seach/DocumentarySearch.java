/*
 * Search of the loaded documentaries: keeps, in list order, the items whose title contains the
 * query, ignoring case. The list is null until the section's catalogue has loaded; that gives no
 * results.
 */
package com.jalviren.tv.data.logic.seach;

import com.jalviren.entity.Documentary;

import java.util.List;

public class DocumentarySearch {

    public static List<Documentary> search(List<Documentary> items, String query) {
        return CatalogSearch.search(items, query, null);
    }
}
