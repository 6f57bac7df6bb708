/*
 * Orders Movie items by the chosen Compare criterion: TITLE by title, YEAR by year, LAST_ADDED by
 * creation date and DATE_VIEW by viewing date. When ascending is false, each case swaps lhs and
 * rhs, so with years 2001 and 2005 the later year sorts first.
 */
package com.jalviren.tv.data.comparator;

import com.jalviren.entity.Movie;
import com.jalviren.tv.data.model.compare.Compare;

import java.util.Comparator;

public class MovieComparator implements Comparator<Movie> {
    public boolean ascending;
    public Compare criteria;

    public MovieComparator(Compare criteria, boolean ascending) {
        this.ascending = ascending;
        this.criteria = criteria;
    }

    @Override
    public int compare(Movie lhs, Movie rhs) {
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

            // Any other criterion sorts by ascending year, whatever the ascending flag says.
            default:
                return lhs.getYear().compareTo(rhs.getYear());
        }
    }
}
