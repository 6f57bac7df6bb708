/*
 * Appends a related-music row to a leanback rows adapter for the track shown in a detail card.
 * Items come from MusicAdapterProvider's category map when their category appears in the card's
 * categories. Each gets a viewed flag from history, and one row headed by the title is added if
 * any matched.
 */
package com.jalviren.tv.data.logic.relation;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;

import com.jalviren.domain.factory.HistoryFactory;
import com.jalviren.entity.DetailCardView;
import com.jalviren.entity.Music;
import com.jalviren.tv.data.provider.MusicAdapterProvider;
import com.jalviren.tv.ui.presenter.CardPresenter;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MusicRelation {

    /**
     * Does nothing when the card, the adapter or the provider's map is null.
     */
    public static void setupListRow(Context context, String title, DetailCardView cv, ArrayObjectAdapter mRowsAdapter) {
        if (cv == null)
            return;
        if (mRowsAdapter == null)
            return;

        if (MusicAdapterProvider.GET_CONTENTS_HASH() == null)
            return;

        ArrayObjectAdapter listRowAdapter;
        List<Music> mMusics;
        listRowAdapter = new ArrayObjectAdapter(new CardPresenter());
        // Keys are visited in sorted order through a TreeMap copy. The items themselves are shared
        // with the provider, so setCvView changes them in place.
        for (Map.Entry<String, List<Music>> entry :  new TreeMap<>(MusicAdapterProvider.GET_CONTENTS_HASH()).entrySet()) {
            if(cv.getCvCategory().contains(entry.getKey())){
                mMusics = entry.getValue();
                for(int i = 0;i<mMusics.size();i++){
                    // Excludes the card's own title. An item found under two matching categories
                    // appears twice in the row.
                    if(!cv.getCvTitle().equals(mMusics.get(i).getCvTitle())){
                        boolean isViewed = new HistoryFactory(context).isContentViewed(mMusics.get(i).getId());
                        mMusics.get(i).setCvView(isViewed);
                        listRowAdapter.add(mMusics.get(i));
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
