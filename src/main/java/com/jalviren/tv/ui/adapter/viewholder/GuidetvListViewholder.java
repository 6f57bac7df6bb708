/*
 * Shows one line of guide text, and each setData call sets both the text and its color: accent
 * when flagged, white otherwise.
 */
package com.jalviren.tv.ui.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalviren.tv.R;
import com.jalviren.tv.ui.CardView.BaseViewHolder;

public class GuidetvListViewholder extends BaseViewHolder {
    public TextView text;

    public GuidetvListViewholder(View view) {
        super(view);
        text = view.findViewById(R.id.tv_guidetv_text);
    }

    public void setData(String text, boolean isAccent) {
        this.text.setText(text);
        this.text.setTextColor(ContextCompat.getColor(getContext(), isAccent ? R.color.accent : R.color.white));
    }
}
