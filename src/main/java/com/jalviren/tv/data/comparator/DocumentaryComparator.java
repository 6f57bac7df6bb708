/*
 * Orders Documentary items by the chosen Compare criterion. Descending order comes from swapping
 * the two operands rather than negating the result. TITLE uses the title, YEAR the year,
 * LAST_ADDED the released value and DATE_VIEW the date viewed.
 */
package com.jalviren.tv.data.comparator;

import com.jalviren.entity.Documentary;
import com.jalviren.tv.data.model.compare.Compare;

import java.util.Comparator;

public class DocumentaryComparator implements Comparator<Documentary> {
    public boolean ascending;
    public Compare criteria;

    public DocumentaryComparator(Compare criteria, boolean ascending) {
        this.ascending = ascending;
        this.criteria = criteria;
    }

    @Override
    public int compare(Documentary lhs, Documentary rhs) {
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
                    return lhs.getReleased().compareTo(rhs.getReleased());
                } else {
                    return rhs.getReleased().compareTo(lhs.getReleased());
                }

            case DATE_VIEW:
                if (ascending) {
                    return lhs.getDateView().compareTo(rhs.getDateView());
                } else {
                    return rhs.getDateView().compareTo(lhs.getDateView());
                }

            // Unlisted criteria sort by year ascending and ignore the ascending flag; a null
            // criteria throws before reaching any case.
            default:
                return lhs.getYear().compareTo(rhs.getYear());
        }
    }
}
