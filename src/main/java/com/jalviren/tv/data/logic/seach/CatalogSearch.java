/*
 * Search of a loaded catalogue, shared by the sections' search classes: keeps, in list order, the
 * items whose title, or the other text a section searches (its actors), contains the query,
 * ignoring case. The list is null until the section's catalogue has loaded; that gives no results.
 */
package com.jalviren.tv.data.logic.seach;

import com.jalviren.entity.CatalogItem;

import java.util.ArrayList;
import java.util.List;

public class CatalogSearch {

    /** The other text of an item that a section searches besides its title. */
    public interface Text<T> {
        String of(T item);
    }

    public static <T extends CatalogItem> List<T> search(List<T> items, String query, Text<T> otherText) {
        List<T> results = new ArrayList<>();
        if (items == null) return results;

        String text = query.trim().toLowerCase();
        for (T item : items) {
            if (item.getTitle().toLowerCase().contains(text)
                    || (otherText != null && otherText.of(item).toLowerCase().contains(text)))
                results.add(item);
        }
        return results;
    }
}
