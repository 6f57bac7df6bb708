/*
 * Binds cards the same way as ImageCardViewPresenter, fixed to the single-line card theme, then
 * paints the info area with the accent colour. For each bind it also reads an lbImageCardView
 * attribute from the theme and only logs it.
 */
package com.jalviren.tv.ui.presenter.card;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.ImageCardView;

import com.jalviren.entity.DetailCardView;
import com.jalviren.tv.R;

public class SingleLineCardPresenter extends ImageCardViewPresenter {
    private static final String TAG = "CardDebug";

    public SingleLineCardPresenter(Context context) {
        super(context, R.style.BlueTheme_SingleLineCardTheme);
    }

    @Override
    public void onBindViewHolder(DetailCardView model, ImageCardView cardView) {
        // The parent bind runs first, so the tag, title and image load are already in place before
        // the info area is coloured.
        super.onBindViewHolder(model, cardView);

        TypedArray lbImageCardViewType = getContext().getTheme().obtainStyledAttributes(R.styleable.lbImageCardView);
        // Index 1 of the lbImageCardView styleable is read with -1 as the fallback when it is not
        // set; the value is only logged.
        Log.d(TAG, "lbImageCardViewType =" + lbImageCardViewType.getInt(1, -1));
        lbImageCardViewType.recycle();
        cardView.setInfoAreaBackgroundColor(ContextCompat.getColor(getContext(),R.color.accent));
    }

}
