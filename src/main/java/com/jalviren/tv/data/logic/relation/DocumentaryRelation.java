/*
 * Appends a related-documentaries row to a leanback rows adapter for the documentary shown in a
 * detail card. It reads the category map from DocumentaryAdpaterProvider and keeps the categories
 * the card belongs to. Each other item there is marked as viewed or not from history, and one
 * titled row is added if anything matched.
 */
package com.jalviren.tv.data.logic.relation;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;

import com.jalviren.domain.factory.HistoryFactory;
import com.jalviren.entity.DetailCardView;
import com.jalviren.entity.Documentary;
import com.jalviren.tv.data.provider.DocumentaryAdpaterProvider;
import com.jalviren.tv.ui.presenter.CardPresenter;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DocumentaryRelation {


    /**
     * Returns without changing anything when the card, the adapter or the provider's map is null.
     * The title is used as the row header text.
     */
    public static void setupListRow(Context context, String title,DetailCardView cv, ArrayObjectAdapter mRowsAdapter) {
        if (cv == null)
            return;
        if (mRowsAdapter == null)
            return;

        if (DocumentaryAdpaterProvider.GET_CONTENTS_HASH() == null)
            return;

        ArrayObjectAdapter listRowAdapter;
        List<Documentary> mDocumentarys;
        listRowAdapter = new ArrayObjectAdapter(new CardPresenter());
        // The TreeMap copy walks categories in key order. Its lists and items are the provider's
        // own, so setCvView below changes shared objects. An item under two matching categories is
        // added once for each.
        for (Map.Entry<String, List<Documentary>> entry :  new TreeMap<>(DocumentaryAdpaterProvider.GET_CONTENTS_HASH()).entrySet()) {
            if(cv.getCvCategory().contains(entry.getKey())){
                mDocumentarys = entry.getValue();
                for(int i = 0;i<mDocumentarys.size();i++){
                    // Skips entries whose title equals the card's, so the current documentary is
                    // not listed as related to itself.
                    if(!cv.getCvTitle().equals(mDocumentarys.get(i).getCvTitle())){
                        boolean isViewed = new HistoryFactory(context).isContentViewed(mDocumentarys.get(i).getId());
                        mDocumentarys.get(i).setCvView(isViewed);
                        listRowAdapter.add(mDocumentarys.get(i));
                    }
                }
            }
        }
        // The header id is always 0, and no row is added when nothing matched.
        if (listRowAdapter.size() > 0) {
            HeaderItem header = new HeaderItem(0, title);
            mRowsAdapter.add(new ListRow(header, listRowAdapter));
        }
    }
}
