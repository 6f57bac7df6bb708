/*
 * Search of the loaded music contents: keeps, in list order, the items whose title or actors
 * contain the query, ignoring case (the details screen searches an actor's name this way). The
 * list is null until the section's catalogue has loaded; that gives no results.
 */
package com.jalviren.tv.data.logic.seach;

import com.jalviren.entity.Music;

import java.util.ArrayList;
import java.util.List;

public class MusicSearch {

    public static List<Music> search(List<Music> items, String query) {
        List<Music> results = new ArrayList<>();
        if (items == null) return results;

        String text = query.trim().toLowerCase();
        for (Music item : items) {
            if (item.getTitle().toLowerCase().contains(text) || item.getActors().toLowerCase().contains(text))
                results.add(item);
        }
        return results;
    }
}
