/*
 * Renders dashboard grid entries as plain bold TextViews with a centred single-line marquee label
 * on an opaque black background. onCreateViewHolder builds and styles the view at fixed dimensions
 * from resources. onBindViewHolder only swaps the label and the top icon of a HolderObj. The
 * fragment is kept only to resolve the background color, so it must be attached to an activity
 * whenever views are created.
 */
package com.jalviren.tv.ui.presenter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.Presenter;

import com.jalviren.tv.R;
import com.jalviren.tv.data.model.HolderObj;
import com.jalviren.tv.ui.fragment.DashboardFragment;

public class DashboardGridItemPresenter extends Presenter {

    /**
     * Used only in onCreateViewHolder, through getActivity, to resolve the background color.
     */
    public DashboardFragment dashboardFragment;

    public DashboardGridItemPresenter(DashboardFragment dashboardFragment) {
        this.dashboardFragment = dashboardFragment;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object object) {
        // Items must be HolderObj; other types throw a ClassCastException.
        HolderObj item = (HolderObj) object;
        TextView gridItemTextView = (TextView) viewHolder.view;
        gridItemTextView.setText(item.getText());
        // setCompoundDrawables uses the drawable's existing bounds, so the icon appears only if
        // its bounds were set beforehand.
        gridItemTextView.setCompoundDrawables(null, item.getImage(), null, null);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Width comes from dashboard_cardview_width and height from dashboard_cardview_height, in
        // whole pixels.
        int cardWidth = parent.getResources().getDimensionPixelOffset(R.dimen.dashboard_cardview_width);
        int cardHeight = parent.getResources().getDimensionPixelOffset(R.dimen.dashboard_cardview_height);

        TextView view = new TextView(parent.getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(cardWidth, cardHeight);
        view.setLayoutParams(layoutParams);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setBackgroundColor(
                ContextCompat.getColor(dashboardFragment.getActivity(), R.color.button_black_opaque));
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        // Marquee scrolling needs a single line; a repeat limit of -1 scrolls without end while
        // the view is selected.
        view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        view.setMarqueeRepeatLimit(-1);
        view.setTypeface(view.getTypeface(), Typeface.BOLD);
        return new ViewHolder(view);
    }

    /**
     * Nothing is cleared, so a recycled view shows its old text until it is bound again.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        // no op
    }
}
