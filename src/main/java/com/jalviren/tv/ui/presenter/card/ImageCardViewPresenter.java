/*
 * Presents a DetailCardView as a leanback ImageCardView, styled by a card theme. The card's title
 * is set right away, and its main image is set later by a GlideManager callback: the loaded
 * drawable, or a bundled movie icon when the load fails. The item is stored as the view's tag so
 * other code can get the bound model back from the view.
 */
package com.jalviren.tv.ui.presenter.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.ImageCardView;

import com.jalviren.domain.intercept.GlideManager;
import com.jalviren.entity.DetailCardView;
import com.jalviren.tv.R;
import com.jalviren.tv.ui.presenter.card.base.AbstractCardPresenter;

public class ImageCardViewPresenter extends AbstractCardPresenter<ImageCardView> {

    public ImageCardViewPresenter(Context context, int cardThemeResId) {
        // Wrapping the context in the theme means every card built from getContext() in
        // onCreateView takes the styles of cardThemeResId.
        super(new ContextThemeWrapper(context, cardThemeResId));
    }

    @Override
    public void onBindViewHolder(DetailCardView item, ImageCardView cardView) {
        // The tag is set before anything else, so the view maps back to this item even when the
        // method returns early below.
        cardView.setTag(item);
        cardView.setTitleText(item.getCvTitle());
        // With no cover URL the main image is cleared, so a reused card does not keep the cover
        // of the item it showed before.
        if (item.getCvCovertUrl()==null) {
            cardView.getMainImageView().setImageDrawable(null);
            return;
        }
        GlideManager.getDrawable(getContext(), item.getCvCovertUrl(), new GlideManager.OnDrawable() {
            @Override
            public void onException(int resource) {
                // The int that the failure callback passes is ignored; the fallback is always
                // R.mipmap.ic_movie_white. A load that ends after the card is bound to another
                // item is dropped.
                if (cardView.getTag() != item) return;
                cardView.getMainImageView().setImageDrawable(ContextCompat.getDrawable(getContext(),R.mipmap.ic_movie_white));
            }

            @Override
            public void onReady(Drawable drawable) {
                if (cardView.getTag() != item) return;
                cardView.getMainImageView().setImageDrawable(drawable);
            }
        });
    }

    @Override
    public ImageCardView onCreateView() {

        // The view is built from the theme-wrapped context, so it takes the card theme given to
        // the constructor.
        ImageCardView imageCardView = new ImageCardView(getContext());
        return imageCardView;
    }
}
