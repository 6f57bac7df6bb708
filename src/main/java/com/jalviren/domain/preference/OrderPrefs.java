/*
 * Keeps the catalogue sort choice in the "order_prefs" SharedPreferences file: the Compare id of
 * the sort field (LAST_ADDED by default, as AdapterProvider starts) and whether it is ascending.
 */
package com.jalviren.domain.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalviren.tv.data.model.compare.Compare;

public class OrderPrefs {
    public static final String PREFS_NAME = "order_prefs";
    public static final String KEY_ORDER_POSITION = "orderPosition";
    public static final String KEY_SORT_ASC = "sortAsc";

    public final SharedPreferences prefs;
    public int orderPosition;
    public boolean sortAsc;

    public OrderPrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        orderPosition = prefs.getInt(KEY_ORDER_POSITION, Compare.LAST_ADDED.GetID());
        sortAsc = prefs.getBoolean(KEY_SORT_ASC, false);
    }

    public int getOrderPosition() {
        return orderPosition;
    }

    public void setOrderPosition(int orderPosition) {
        this.orderPosition = orderPosition;
    }

    public boolean isSortAsc() {
        return sortAsc;
    }

    public void setSortAsc(boolean sortAsc) {
        this.sortAsc = sortAsc;
    }

    public boolean Save() {
        return prefs.edit()
                .putInt(KEY_ORDER_POSITION, orderPosition)
                .putBoolean(KEY_SORT_ASC, sortAsc)
                .commit();
    }
}
