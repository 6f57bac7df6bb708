/*
 * Screen that shows the main layout, lets Back close the fragment in main_frame together with the
 * activity, and routes search requests to SearchActivity.
 */
package com.jalviren.tv.ui.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.jalviren.tv.R;

public class BrowseActivity extends BaseActivity {
    public static final String URL_BACKGROUND = "urlBackground";
    public static final String optionId = "OPTION_ID";

    /**
     * Returns true only when a fragment was found in main_frame and its removal was committed; any
     * exception is swallowed and leaves the result false.
     */
    public final boolean removeMainFragment() {
        boolean removed = false;
        try {
            Fragment fragment = getFragmentManager().findFragmentById(R.id.main_frame);
            if (fragment != null) {
                getFragmentManager().beginTransaction().remove(fragment).commit();
                removed = true;
            }
        } catch (Exception e) {
        }
        return removed;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no fragment to remove, Back falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && removeMainFragment()) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onSearchRequested() {
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
        // Returning true marks the search request as handled.
        return true;
    }
}
