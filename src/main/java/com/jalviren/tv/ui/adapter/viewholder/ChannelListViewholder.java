/*
 * Binds one channel entry in a list. The constructor finds the card, icon, favorite marker, title
 * and number views. On a television-mode device it also makes the root view and the title
 * clickable and focusable, so remote-control navigation can land on them. Callers then fill in the
 * text, restyle the number badge for selection, enlarge the badge for big-image layouts and load
 * the icon asynchronously through GlideManager. Click and long-click listeners are attached to the
 * card view, and getRootView also returns the card view.
 */
package com.jalviren.tv.ui.adapter.viewholder;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalviren.domain.intercept.GlideManager;
import com.jalviren.tv.R;
import com.jalviren.tv.ui.CardView.BaseViewHolder;

import java.util.Objects;

public class ChannelListViewholder extends BaseViewHolder {
    public ImageView icon;
    public View favoriteIcon;
    public TextView title, number;
    public View card;

    public ChannelListViewholder(View view) {
        super(view);
        card = view.findViewById(R.id.cv_channel_list);
        icon = view.findViewById(R.id.iv_icon);
        favoriteIcon = view.findViewById(R.id.iv_favorite);
        title = view.findViewById(R.id.tv_title);
        number = view.findViewById(R.id.tv_number);
        // setupTvFocus touches title, so it must run after all the findViewById lookups above.
        setupTvFocus(view);
    }

    /**
     * Returns the card found by id, not the view handed to the constructor.
     */
    public View getRootView() {
        return card;
    }

    /**
     * true gives the accent shape with accent_contrast text, and false gives the light shape with
     * primary text. Both the background and the color are set on every call, so the badge always
     * reflects the last status passed.
     */
    public void setSelection(boolean status) {
        int idDesign = status ? R.drawable.shape_rectangle_accent : R.drawable.shape_rectangle_light;
        int idColorText = status ? R.color.accent_contrast : R.color.primary;
        number.setBackground(ContextCompat.getDrawable(getContext(), idDesign));
        number.setTextColor(ContextCompat.getColor(getContext(), idColorText));
    }

    public void setFavoriteVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden marker takes no layout space.
        favoriteIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setNumber(String numberText) {
        this.number.setText(numberText);
    }

    /**
     * Only ever enlarges the badge. Passing false leaves the current width and height as they are.
     */
    public void setBigImage(boolean status) {
        if (!status) {
            return;
        }

        // getDimension returns a float pixel size, and the int cast truncates it, e.g. 120.7
        // becomes 120.
        number.setWidth((int) getContext().getResources().getDimension(R.dimen.tv_channel_icon_width));
        number.setHeight((int) getContext().getResources().getDimension(R.dimen.tv_channel_icon_height));
    }

    public void setIcon(String url) {
        // Clears the old drawable first, so the previous icon is not shown while the new one
        // loads. The tag keeps the url asked for last, so a load that ends after the holder is
        // rebound to another channel is dropped.
        icon.setImageDrawable(null);
        icon.setTag(url);
        GlideManager.getDrawable(getContext(), url, new GlideManager.OnDrawable() {
            @Override
            public void onReady(Drawable drawable) {
                if (Objects.equals(icon.getTag(), url)) icon.setImageDrawable(drawable);
            }

            @Override
            public void onException(int statusCode) {
            }
        });
    }

    public void setOnClickListener(View.OnClickListener listener) {
        card.setOnClickListener(listener);
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        card.setOnLongClickListener(listener);
    }

    public final void setupTvFocus(View view) {
        // Asks UiModeManager for the current mode. Any mode other than UI_MODE_TYPE_TELEVISION
        // skips the extra focus setup.
        boolean isTvBox = ((UiModeManager) getContext().getSystemService(Context.UI_MODE_SERVICE)).getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;

        if (!isTvBox) {
            return;
        }

        view.setClickable(true);
        view.setFocusable(true);
        title.setClickable(true);
        title.setFocusable(true);
    }
}
