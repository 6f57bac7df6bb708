/*
 * Search of the loaded music contents: keeps, in list order, the items whose title or actors
 * contain the query, ignoring case (the details screen searches an actor's name this way). The
 * list is null until the section's catalogue has loaded; that gives no results.
 */
package com.jalviren.tv.data.logic.seach;

import com.jalviren.entity.Music;

import java.util.List;

public class MusicSearch {

    public static List<Music> search(List<Music> items, String query) {
        return CatalogSearch.search(items, query, Music::getActors);
    }
}
