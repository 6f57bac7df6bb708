/*
 * Text search screen of a catalogue section: it places SearchTextFragment in the
 * search_text_fragment frame, where the fragment also shows its errors. The fragment reads the
 * section ("OPTION_ID") and an optional starting query ("searchtext") from this activity's Intent.
 */
package com.jalviren.tv.ui.activity;

import android.os.Bundle;

import com.jalviren.tv.R;
import com.jalviren.tv.ui.fragment.SearchTextFragment;

public class SearchTextActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_text);
        // Tras una recreación el fragmento ya está en el marco
        if (savedInstanceState == null)
            getFragmentManager().beginTransaction()
                    .replace(R.id.search_text_fragment, new SearchTextFragment()).commit();
    }
}
