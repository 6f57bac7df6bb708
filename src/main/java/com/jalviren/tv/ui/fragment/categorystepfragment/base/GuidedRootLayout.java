/*
 * A LinearLayout that reports back and left presses to an OnKeyPress listener and controls whether
 * horizontal focus may leave it. The focusOutStart and focusOutEnd flags choose, for each side,
 * whether focus moves to a view outside the layout or stays on the current one.
 */
package com.jalviren.tv.ui.fragment.categorystepfragment.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.leanback.widget.Util;

public class GuidedRootLayout extends LinearLayout {

    /**
     * This must be set before any back key or left focus search reaches the layout, because both
     * call it without a null check.
     */
    public OnKeyPress onKeyPress;
    public boolean focusOutStart = false;
    public boolean focusOutEnd = false;
    public boolean subcategoryFocus = false;

    public GuidedRootLayout(Context context) {
        super(context);
    }

    public GuidedRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuidedRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only ACTION_DOWN (0) is intercepted; ACTION_UP (1) and higher actions go to the default
        // handling.
        if (event.getAction() >= KeyEvent.ACTION_UP) {
            return super.dispatchKeyEvent(event);
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // Outside a subcategory, back acts like a left press; inside one, the listener
                // learns whether this layout itself holds focus.
                if (!subcategoryFocus) {
                    onKeyPress.onKeyPressLeft();
                } else {
                    onKeyPress.onKeyPressBack(this.isFocused());
                }
                event.startTracking();
                // Returning true consumes the back press, so the default back handling never sees
                // its down event.
                return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        if (direction == View.FOCUS_LEFT) {
            // The listener is notified on every left search, even when focus ends up not moving.
            onKeyPress.onKeyPressLeft();
        }

        View view = super.focusSearch(focused, direction);

        // Only horizontal moves are restricted; up and down use the default search result.
        if (direction != View.FOCUS_LEFT && direction != View.FOCUS_RIGHT) {
            return view;
        }
        if (Util.isDescendant(this, view)) {
            return view;
        }

        // In RTL layouts the start side is on the right, so a right move counts as leaving through
        // the start side.
        boolean isRtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        if (direction == View.FOCUS_LEFT && !isRtl || direction == View.FOCUS_RIGHT && isRtl) {
            // A false flag returns the currently focused view, which keeps focus inside the
            // layout.
            return focusOutStart ? view : focused;
        } else {
            return focusOutEnd ? view : focused;
        }
    }

    public void setFocusOutEnd(boolean focusOutEnd) {
        this.focusOutEnd = focusOutEnd;
    }

    public void setFocusOutStart(boolean focusOutStart) {
        this.focusOutStart = focusOutStart;
    }

    public void setOnKeyPress(OnKeyPress onKeyPress) {
        this.onKeyPress = onKeyPress;
    }

    public void setOnSubcategoryfocus(boolean subcategoryFocus) {
        this.subcategoryFocus = subcategoryFocus;
    }
}
