/*
 * Leanback presenter that draws each SettingItemPresent as a fixed-size, focusable TextView card,
 * with centred white text on the dark primary colour and the item's drawable above the label.
 */
package com.jalviren.tv.ui.presenter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.jalviren.tv.R;
import com.jalviren.tv.ui.fragment.GuidedStepFragment.setting.SettingMainFragment;

public class SettingPresenter extends Presenter {

    /**
     * These are static and in pixels, so changing them affects cards created afterwards by every
     * instance.
     */
    public static int cardWidth = 200;
    public static int cardHeight = 200;
    public SettingMainFragment fragment;

    public SettingPresenter(SettingMainFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(cardWidth, cardHeight));
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        // The fragment must be attached when holders are created, because its resources are read
        // here.
        view.setBackgroundColor(
                fragment.getResources().getColor(R.color.dark_primary));

        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {

        TextView textView = (TextView) viewHolder.view;
        // Items must be SettingItemPresent; any other type throws ClassCastException.
        SettingItemPresent realItem = ((SettingItemPresent) item);
        textView.setText(realItem.getText());

        // The drawable id goes in the top slot; an id of 0 shows no image.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, realItem.getDrawable(),
                0, 0);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        // Nothing to do here
    }
}
