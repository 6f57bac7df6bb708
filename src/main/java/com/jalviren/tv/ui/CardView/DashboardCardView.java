/*
 * A slide card of the dashboard's first row: the dashboard button card (DashbuttonCardView) left
 * empty, whose container and image backgrounds DashboardRowPresenter swaps on focus. The slide
 * itself is shown by the dashboard background, not by the card.
 */
package com.jalviren.tv.ui.CardView;

import android.content.Context;

import com.jalviren.tv.ui.presenter.DashbuttonCardView;

public class DashboardCardView extends DashbuttonCardView {

    public DashboardCardView(Context context) {
        super(context);
    }

    public void setContainerBackground(int drawableId) {
        setBackgroundResource(drawableId);
    }

    public void setMainImageBackground(int drawableId) {
        iconView.setBackgroundResource(drawableId);
    }
}
