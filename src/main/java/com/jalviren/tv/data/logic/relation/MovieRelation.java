/*
 * Appends a related-movies row to a leanback rows adapter for the movie shown in a detail card. It
 * draws from MovieAdapterProvider's category map, and keeps items from categories the card belongs
 * to whose titles differ from the card's. A single row headed by the given title is added only
 * when at least one movie matched.
 */
package com.jalviren.tv.data.logic.relation;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;

import com.jalviren.domain.factory.HistoryFactory;
import com.jalviren.entity.DetailCardView;
import com.jalviren.entity.Movie;
import com.jalviren.tv.data.provider.MovieAdapterProvider;
import com.jalviren.tv.ui.presenter.CardPresenter;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MovieRelation {

    /**
     * Returns early when the card, the adapter or the provider's map is null, and then the adapter
     * is left untouched.
     */
    public static void setupMovieListRow(@NonNull Context context, String title, DetailCardView cv, ArrayObjectAdapter mRowsAdapter) {
        if (cv == null)
            return;
        if (mRowsAdapter == null)
            return;

        if (MovieAdapterProvider.GET_CONTENTS_HASH() == null)
            return;

        ArrayObjectAdapter listRowAdapter;
        List<Movie> mMovies;
        listRowAdapter = new ArrayObjectAdapter(new CardPresenter());
        // Categories are visited in sorted key order. The items are the provider's own objects, so
        // changes to their viewed flag are visible everywhere they are shown.
        for (Map.Entry<String, List<Movie>> entry :  new TreeMap<>(MovieAdapterProvider.GET_CONTENTS_HASH()).entrySet()) {
            if(cv.getCvCategory().contains(entry.getKey())){
                mMovies = entry.getValue();
                for(int i = 0;i<mMovies.size();i++){
                    if(!cv.getCvTitle().equals(mMovies.get(i).getCvTitle())){

                        // Favorite movies keep their current viewed flag. Only the other movies
                        // are looked up in history, with one HistoryFactory built per item.
                        if(!mMovies.get(i).isCvFavorite()) {
                            boolean isViewed = new HistoryFactory(context).isContentViewed(mMovies.get(i).getId());
                            mMovies.get(i).setCvView(isViewed);
                        }

                        listRowAdapter.add(mMovies.get(i));
                    }
                }
            }
        }
        if (listRowAdapter.size() > 0) {
            HeaderItem header = new HeaderItem(0, title);
            mRowsAdapter.add(new ListRow(header, listRowAdapter));
        }
    }
}
