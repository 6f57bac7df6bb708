/*
 * Routes a text query to the search routine for one content category. Each category's content list
 * comes from its provider and goes to the matching search class, and that routine's result is
 * handed back untyped.
 */
package com.jalviren.tv.data.logic.seach;

import com.jalviren.tv.data.model.enumeration.OptionId;
import com.jalviren.tv.data.provider.DiscoverAdapterProvider;
import com.jalviren.tv.data.provider.DocumentaryAdpaterProvider;
import com.jalviren.tv.data.provider.MovieAdapterProvider;
import com.jalviren.tv.data.provider.MusicAdapterProvider;
import com.jalviren.tv.data.provider.SerieAdapterProvider;

public class Search {

    /**
     * Calls the provider's GET_CONTENTS on every query, so the search runs over whatever the
     * provider returns at that moment. A null optionId throws NullPointerException at the switch.
     */
    public static Object getQuery(String query, OptionId optionId){
        switch (optionId){
            case MOVIE:
                return MovieSearch.search(
                        MovieAdapterProvider.GET_CONTENTS(),
                        query);
            case DOCUMENT:
                return DocumentarySearch.search(
                        DocumentaryAdpaterProvider.GET_CONTENTS(),
                        query);
            case SHOW:
                return SerieSearch.search(
                        SerieAdapterProvider.GET_CONTENTS(),
                        query);
            case DISCOVER:
                return DiscoverSearch.search(
                        DiscoverAdapterProvider.GET_CONTENTS(),
                        query);
            case MUSIC:
                return MusicSearch.search(
                        MusicAdapterProvider.GET_CONTENTS(),
                        query);

        }
        // Reached for any OptionId value without a case above, so callers must handle null as well
        // as cast the result.
        return null;
    }

}
