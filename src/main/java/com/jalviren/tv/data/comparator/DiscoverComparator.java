/*
 * Orders Discover items by the chosen Compare criterion: TITLE by title, YEAR by release value and
 * LAST_ADDED by creation date. When ascending is false, each case swaps the operands. Any other
 * criterion falls back to ascending release order whatever the flag says. A null criteria makes
 * the switch throw a NullPointerException.
 */
package com.jalviren.tv.data.comparator;

import com.jalviren.entity.Discover;
import com.jalviren.tv.data.model.compare.Compare;

import java.util.Comparator;

public class DiscoverComparator implements Comparator<Discover> {
    public boolean ascending;
    public Compare criteria;

    public DiscoverComparator(Compare criteria, boolean ascending) {
        this.ascending = ascending;
        this.criteria = criteria;
    }

    @Override
    public int compare(Discover lhs, Discover rhs) {
        switch (criteria) {
            case TITLE:
                if (ascending) {
                    return lhs.getTitle().compareTo(rhs.getTitle());
                } else {
                    return rhs.getTitle().compareTo(lhs.getTitle());
                }

            case YEAR:
                if (ascending) {
                    return lhs.getReleased().compareTo(rhs.getReleased());
                } else {
                    return rhs.getReleased().compareTo(lhs.getReleased());
                }

            case LAST_ADDED:
                if (ascending) {
                    return lhs.getDateCreate().compareTo(rhs.getDateCreate());
                } else {
                    return rhs.getDateCreate().compareTo(lhs.getDateCreate());
                }

            default:
                return lhs.getReleased().compareTo(rhs.getReleased());
        }
    }
}
