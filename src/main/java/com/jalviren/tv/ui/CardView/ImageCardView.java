/*
 * The catalogue card: leanback's ImageCardView (cover, title and subtitle) with the app's marks
 * added under the text from layout image_card_marks: viewed and favourite icons, a YouTube icon,
 * the provider's logo, the rating and the audio languages as a short upper-case tag line. The
 * text area is always shown, so the marks stay visible on cards that are not selected.
 * isShowViewIcon and isShowFavoriteIcon tell what the card shows now.
 */
package com.jalviren.tv.ui.CardView;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalviren.tv.R;

import java.util.List;

public class ImageCardView extends androidx.leanback.widget.ImageCardView {
    public ImageView providerImage;
    public View viewIcon, favoriteIcon, youtubeIcon;
    public TextView ratingText, audioText;
    public boolean showViewIcon, showFavoriteIcon;

    public ImageCardView(Context context) {
        super(context);
        setInfoVisibility(CARD_REGION_VISIBLE_ALWAYS);
        LayoutInflater.from(context).inflate(R.layout.image_card_marks, (ViewGroup) findViewById(R.id.info_field));
        providerImage = findViewById(R.id.iv_card_provider);
        viewIcon = findViewById(R.id.iv_card_viewed);
        favoriteIcon = findViewById(R.id.iv_card_favorite);
        youtubeIcon = findViewById(R.id.iv_card_youtube);
        ratingText = findViewById(R.id.tv_card_rating);
        audioText = findViewById(R.id.tv_card_audio);
    }

    /**
     * The card is as wide as its cover, so this sets the cover's width.
     */
    public void setWidthSize(int width) {
        ViewGroup.LayoutParams params = getMainImageView().getLayoutParams();
        params.width = width;
        getMainImageView().setLayoutParams(params);
    }

    /**
     * A rating of 0 (none) hides it; 7.5 shows as "7.5".
     */
    public void setRating(float rating) {
        ratingText.setText(String.valueOf(rating));
        ratingText.setVisibility(rating > 0 ? View.VISIBLE : View.GONE);
    }

    public void setYoutubeIco(boolean visible) {
        youtubeIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public ImageView getProviderImageView() {
        return providerImage;
    }

    public void showFlag(List<String> languages) {
        audioText.setText(languages == null ? "" : TextUtils.join(" ", languages).toUpperCase());
    }

    public void showViewIcon(boolean show) {
        showViewIcon = show;
        viewIcon.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showFavoriteIcon(boolean show) {
        showFavoriteIcon = show;
        favoriteIcon.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public boolean isShowViewIcon() {
        return showViewIcon;
    }

    public boolean isShowFavoriteIcon() {
        return showFavoriteIcon;
    }
}
