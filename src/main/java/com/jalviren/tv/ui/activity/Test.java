/*
 * Shows the activity_test layout and nothing else; it holds no state and has no further behavior.
 */
package com.jalviren.tv.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.jalviren.tv.R;

public class Test extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
