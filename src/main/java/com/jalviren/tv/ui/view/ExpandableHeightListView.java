/*
 * A ListView that, once expanded, reports the full height of all its rows instead of scrolling
 * inside its bounds. When expanded, onMeasure measures against a very large AT_MOST height and
 * then copies the result into the layout params.
 */
package com.jalviren.tv.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ExpandableHeightListView extends ListView {

    public boolean expanded = false;

    public ExpandableHeightListView(Context context) {
        super(context);
    }
    public ExpandableHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightListView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isExpanded()) {
            // Largest size a measure spec can hold, so every row gets measured
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);

            super.onMeasure(widthMeasureSpec, expandSpec);

            // Writing the measured height into the layout params keeps the parent laying it out at
            // full height; this needs layout params to be present, so the view must already sit in
            // a parent.
            getLayoutParams().height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setExpanded(boolean expanded) {
        // Only the flag changes; the new mode takes effect at the next measure pass.
        this.expanded = expanded;
    }

}
