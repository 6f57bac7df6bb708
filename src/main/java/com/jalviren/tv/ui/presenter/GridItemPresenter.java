/*
 * Renders the option tiles of a browse screen's preference row (sort, favourites): each HolderObj
 * shows its icon centred on its own colour, and the tile turns to the accent colour while it has
 * focus. The fragment is kept only to resolve resources for new tiles, at the dashboard tile size.
 */
package com.jalviren.tv.ui.presenter;

import android.app.Fragment;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.Presenter;

import com.jalviren.tv.R;
import com.jalviren.tv.data.model.HolderObj;

public class GridItemPresenter extends Presenter {
    public Fragment fragment;

    public GridItemPresenter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        ImageView view = new ImageView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(
                fragment.getResources().getDimensionPixelOffset(R.dimen.dashboard_cardview_width),
                fragment.getResources().getDimensionPixelOffset(R.dimen.dashboard_cardview_height)));
        view.setScaleType(ImageView.ScaleType.CENTER);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object object) {
        HolderObj item = (HolderObj) object;
        ImageView view = (ImageView) viewHolder.view;
        view.setImageDrawable(item.getImage());
        view.setBackgroundColor(item.getColor());
        int accent = ContextCompat.getColor(view.getContext(), R.color.accent);
        view.setOnFocusChangeListener((v, hasFocus) -> v.setBackgroundColor(hasFocus ? accent : item.getColor()));
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
