/*
 * A list-row presenter that, after the normal row binding, tells the row's adapter that every item
 * changed, so all cards in the row are rebound each time the row is bound.
 */
package com.jalviren.tv.ui.presenter;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.RowPresenter;

public class CustomListRowPresenter extends ListRowPresenter {


    @Override
    public void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        super.onBindRowViewHolder(holder, item);
        // The item must be a ListRow; any other row type throws a ClassCastException here.
        ListRow listRow = (ListRow) item;
        ObjectAdapter objectAdapter = listRow.getAdapter();
        // Covers the range 0 to size, so an empty adapter reports a change of zero items.
        objectAdapter.notifyItemRangeChanged(0, objectAdapter.size());
    }

}
