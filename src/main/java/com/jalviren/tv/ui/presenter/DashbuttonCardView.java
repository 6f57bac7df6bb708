/*
 * A dashboard button card with an icon above a single-line marquee title, inflated from
 * fragment_dashboard_button. Focus switches the background between a transparent-shape drawable
 * and opaque black. The initial state matches the unfocused one. setIcon and setText fill the
 * child views found once in the constructor.
 */
package com.jalviren.tv.ui.presenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.leanback.widget.BaseCardView;

import com.jalviren.tv.R;

public class DashbuttonCardView extends BaseCardView {
    public ImageView iconView;
    public TextView titleView;

    public DashbuttonCardView(Context context) {
        super(context, null, R.style.BlueTheme_CharacterCardStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_dashboard_button, this);
        setOnFocusChangeListener((v, hasFocus) -> {
            // Padding is reapplied on every focus change because replacing the background can
            // reset the view's padding; the values match those set in the constructor.
            setPadding(3,1,3,4);
            if(hasFocus) {
                setBackground(ContextCompat.getDrawable(context, R.drawable.shape_with_bg_transparent));
            }
            else {
                setBackgroundColor(ContextCompat.getColor(context ,R.color.button_black_opaque));
            }
        });
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Starts in the unfocused look, so a card that never gains focus still matches the others.
        setBackgroundColor(ContextCompat.getColor(context ,R.color.button_black_opaque));
        setPadding(3,1,3,4);

        // Looked up once after inflation; setIcon and setText rely on the layout containing these
        // ids.
        iconView = findViewById(R.id.main_image);
        titleView = findViewById(R.id.title);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 scrolls the title without end while the view is selected.
        titleView.setMarqueeRepeatLimit(-1);
    }

    /**
     * A null resource clears the icon.
     */
    public void setIcon(@Nullable Drawable resource){
        iconView.setImageDrawable(resource);
    }

    public void setText(String text){
        titleView.setText(text);
    }
}
