/*
 * Search of the loaded discover contents: keeps, in list order, the items whose title or actors
 * contain the query, ignoring case (the details screen searches an actor's name this way). The
 * list is null until the section's catalogue has loaded; that gives no results.
 */
package com.jalviren.tv.data.logic.seach;

import com.jalviren.entity.Discover;

import java.util.List;

public class DiscoverSearch {

    public static List<Discover> search(List<Discover> items, String query) {
        return CatalogSearch.search(items, query, Discover::getActors);
    }
}
