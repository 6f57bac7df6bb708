/*
 * Favorites screen whose only logic of its own is toggling an empty-state view.
 */
package com.jalviren.tv.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.jalviren.tv.R;

public class FavoriteActivity extends BaseActivity {

    public View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        emptyView = findViewById(R.id.tv_empty);
    }

    public void setVisibleEmptyView(boolean visible){
        // Usable only after onCreate has assigned emptyView; hiding uses GONE, so the view takes
        // no space.
        emptyView.setVisibility(visible? View.VISIBLE : View.GONE);
    }
}
