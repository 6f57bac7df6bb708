/*
 * Search of the loaded series: keeps, in list order, the items whose title or actors contain the
 * query, ignoring case (the details screen searches an actor's name this way). The list is null
 * until the section's catalogue has loaded; that gives no results.
 */
package com.jalviren.tv.data.logic.seach;

import com.jalviren.entity.Serie;

import java.util.List;

public class SerieSearch {

    public static List<Serie> search(List<Serie> items, String query) {
        return CatalogSearch.search(items, query, Serie::getActors);
    }
}
