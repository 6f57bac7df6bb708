/*
 * Orders Music items by one Compare criterion chosen at construction. The public criteria and
 * ascending fields can also be changed later and take effect on the next compare.
 */
package com.jalviren.tv.data.comparator;

import com.jalviren.entity.Music;
import com.jalviren.tv.data.model.compare.Compare;

import java.util.Comparator;

public class MusicComparator implements Comparator<Music> {
    public boolean ascending;
    public Compare criteria;

    public MusicComparator(Compare criteria, boolean ascending) {
        this.ascending = ascending;
        this.criteria = criteria;
    }

    @Override
    public int compare(Music lhs, Music rhs) {
        // A null criteria throws here. TITLE, YEAR, LAST_ADDED and DATE_VIEW read title, year,
        // creation date and view date; descending order swaps the operands.
        switch (criteria) {
            case TITLE:
                if (ascending) {
                    return lhs.getTitle().compareTo(rhs.getTitle());
                } else {
                    return rhs.getTitle().compareTo(lhs.getTitle());
                }

            case YEAR:
                if (ascending) {
                    return lhs.getYear().compareTo(rhs.getYear());
                } else {
                    return rhs.getYear().compareTo(lhs.getYear());
                }

            case LAST_ADDED:
                if (ascending) {
                    return lhs.getDateCreate().compareTo(rhs.getDateCreate());
                } else {
                    return rhs.getDateCreate().compareTo(lhs.getDateCreate());
                }

            case DATE_VIEW:
                if (ascending) {
                    return lhs.getDateView().compareTo(rhs.getDateView());
                } else {
                    return rhs.getDateView().compareTo(lhs.getDateView());
                }

            // The fallback is ascending year and ignores the flag.
            default:
                return lhs.getYear().compareTo(rhs.getYear());
        }
    }
}
