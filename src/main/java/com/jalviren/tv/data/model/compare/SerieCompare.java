/*
 * Orders Serie entities by one of the Compare fields, with the direction fixed when the comparator
 * is built. Each branch swaps its operands to turn ascending order into descending.
 */
package com.jalviren.tv.data.model.compare;

import com.jalviren.entity.Serie;

import java.util.Comparator;

public class SerieCompare implements Comparator<Serie> {
    public Compare sortField;
    public boolean ascending;

    /**
     * Both fields are public; changing them while a sort is running gives inconsistent order.
     */
    public SerieCompare(Compare compare, boolean ascending) {
        this.ascending = ascending;
        sortField = compare;
    }

    @Override
    public int compare(Serie a, Serie b) {
        switch (sortField) {
            case YEAR:
                // For example, with ascending false the years are compared as b.compareTo(a), so
                // the serie whose year sorts higher comes first.
                if (ascending)
                    return a.getYear().compareTo(b.getYear());

                return b.getYear().compareTo(a.getYear());

            case TITLE:
                if (ascending)
                    return a.getTitle().compareTo(b.getTitle());

                return b.getTitle().compareTo(a.getTitle());

            case LAST_ADDED:
                if (ascending)
                    return a.getDateCreate().compareTo(b.getDateCreate());

                return b.getDateCreate().compareTo(a.getDateCreate());

            case LAST_EPISODE:
                if (ascending)
                    return a.getLastEpisodeDate().compareTo(b.getLastEpisodeDate());

                return b.getLastEpisodeDate().compareTo(a.getLastEpisodeDate());
            case DATE_VIEW:
                if (ascending)
                    return a.getDateView().compareTo(b.getDateView());

                return b.getDateView().compareTo(a.getDateView());
            // Not reached by the five current constants, which are all handled above. It would
            // catch a newly added one, and it always sorts by year ascending, ignoring the flag.
            default:
                return a.getYear().compareTo(b.getYear());
        }
    }
}
