/*
 * Search of the loaded movies: keeps, in list order, the items whose title or actors contain the
 * query, ignoring case (the details screen searches an actor's name this way). The list is null
 * until the section's catalogue has loaded; that gives no results.
 */
package com.jalviren.tv.data.logic.seach;

import com.jalviren.entity.Movie;

import java.util.List;

public class MovieSearch {

    public static List<Movie> search(List<Movie> items, String query) {
        return CatalogSearch.search(items, query, Movie::getActors);
    }
}
