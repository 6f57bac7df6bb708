/*
 * Builds ImageCardView cards for Leanback rows and fills them from DetailCardView items.
 * onCreateViewHolder loads colors and the fallback movie icon from the parent context into static
 * fields. Every instance then shares these, and applyColors and the selection override read them.
 * onBindViewHolder sets the text, size and badges, starts cover and provider image loads through
 * GlideManager, and attaches the long-click and key listeners. Those listeners report to the
 * optional OnCardViewPresenterListener. onUnbindViewHolder clears the main image so a recycled
 * card does not show a stale cover.
 */
package com.jalviren.tv.ui.presenter;

import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.ShadowOverlayContainer;

import com.jalviren.domain.intercept.GlideManager;
import com.jalviren.entity.DetailCardView;
import com.jalviren.entity.Favorite;
import com.jalviren.tv.R;
import com.jalviren.tv.ui.CardView.ImageCardView;
import com.jalviren.tv.ui.presenter.card.base.CardSize;

/**
 * A CardPresenter is used to generate Views and bind Objects to them on demand.
 * It contains an ImageCardView
 */
public class CardPresenter extends Presenter {
    /**
     * Optional receiver for long-click and menu-key events; when null, those events are still
     * consumed but nothing is reported.
     */
    public OnCardViewPresenterListener listener;
    /**
     * Shared by all presenters and set only in onCreateViewHolder, so it is null until the first
     * card has been created.
     */
    public static Drawable movieIcon;
    /**
     * Stays 0 unless the size constructor matches one of its cases; used both for the card width
     * and for the main image dimensions.
     */
    public int cardWidth = 0;
    public int cardHeight = 0;
    /**
     * These static colors are read by applyColors; before any onCreateViewHolder call they are all
     * 0.
     */
    public static int primaryColor;
    public static int accentColor;
    public static int whiteColor;
    public static int darkTextColor;

    /**
     * Used by each card's setSelected override, so a card's colors follow its selection state.
     */
    public static void refreshColors(ImageCardView cardView, boolean selected)
    {
        applyColors(cardView, selected);
    }

    /**
     * Callbacks raised from the bound card; cardId in the long-click callback is the content id
     * when the item is a Favorite.
     */
    public interface OnCardViewPresenterListener{
        void onCardviewMenuClick(ViewHolder holder, DetailCardView cardView);
        void onCardviewLongClick(ViewHolder holder, Object object, boolean isFavorite, String cardId);
    }

    /**
     * Default size gives 265 x 365 cards with no listener.
     */
    public CardPresenter() {
        this(CardSize.type.CARD_DEFAULT);
    }

    public CardPresenter(OnCardViewPresenterListener presenterListener) {
        this(CardSize.type.CARD_DEFAULT);
        this.listener = presenterListener;
    }

    /**
     * Returns the shared icon used as the fallback cover; it is null before any view holder is
     * created.
     */
    public static Drawable getMovieIcon() {
        return movieIcon;
    }

    /**
     * CARD_INFO and CARD_DEFAULT both give 265 x 365, and CARD_BIG widens the card to 320 x 365;
     * the height is the same in every case.
     */
    public CardPresenter(CardSize.type size) {
        switch (size) {
            case CARD_BIG:
                cardWidth = CardSize.big.WIDTH;
                cardHeight = CardSize.big.HEIGHT;
                break;
            case CARD_INFO:
                cardWidth = CardSize.info.WIDTH;
                cardHeight = CardSize.info.HEIGHT;
                break;
            case CARD_DEFAULT:
                cardWidth = CardSize.defualt.WIDTH;
                cardHeight = CardSize.defualt.HEIGHT;
                break;
        }
    }

    /**
     * Delegates to the size constructor first, so the listener is set after the dimensions.
     */
    public CardPresenter(CardSize.type size, OnCardViewPresenterListener presenterListener) {
        this(size);
        this.listener = presenterListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {

        // Each call overwrites the shared statics, so cards from every presenter take the colors
        // of the last parent context used.
        primaryColor = ContextCompat.getColor(parent.getContext(), R.color.primary);
        accentColor = ContextCompat.getColor(parent.getContext(), R.color.accent);
        whiteColor = ContextCompat.getColor(parent.getContext(), R.color.white);
        darkTextColor = ContextCompat.getColor(parent.getContext(), R.color.textDark);
        movieIcon = ContextCompat.getDrawable(parent.getContext(), R.mipmap.ic_movie_white);
        // Focused and unfocused backgrounds are captured by the focus listener below, so each card
        // keeps the drawables resolved when it was created.
        final Drawable focused = ContextCompat.getDrawable(parent.getContext(), R.drawable.shape_with_boder_transparent);
        final Drawable unfocused = ContextCompat.getDrawable(parent.getContext(), R.drawable.shape_background_primary);

        // Overriding setSelected recolors the card before the base class handles the selection
        // change.
        ImageCardView cardView = new ImageCardView(parent.getContext()) {
            @Override
            public void setSelected(boolean selected) {
                CardPresenter.refreshColors(this, selected);
                super.setSelected(selected);
            }
        };
        // Acts only when the view whose focus changes is a ShadowOverlayContainer, swapping its
        // first child's background; any other view, or a missing child, leaves the backgrounds
        // unchanged.
        cardView.setOnFocusChangeListener((view, hasFocus) -> {
            if (view instanceof ShadowOverlayContainer) {
                View child = ((ShadowOverlayContainer) view).getChildAt(0);
                if (child == null) {
                    return;
                }
                child.setBackground(!hasFocus ? unfocused : focused);
            }
        });

        // Focusable in touch mode as well, so the D-pad and the key listener set in
        // onBindViewHolder can reach the card.
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        // New cards start in the unselected colors: primary background with white text.
        applyColors(cardView, false);

        return new ViewHolder(cardView);
    }

    /**
     * Selected cards get the accent background with dark text, and unselected ones the primary
     * background with white text. The card's own background is set before the try, so it still
     * changes if a child lookup or cast fails.
     */
    public static void applyColors(ImageCardView cardView, boolean selected) {
        int toColor = selected ? accentColor : primaryColor;
        cardView.setBackgroundColor(toColor);

        // A missing info_field, title_text or content_text view, or a view of another type, throws
        // here; the exception is printed and the rest of the recolor is skipped.
        try {
            cardView.findViewById(R.id.info_field).setBackgroundColor(toColor);
            ((TextView) cardView.findViewById(R.id.title_text)).setTextColor(selected ? darkTextColor : whiteColor);
            ((TextView) cardView.findViewById(R.id.content_text)).setTextColor(selected ? darkTextColor : whiteColor);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Items that are not DetailCardView return early, so the card keeps whatever text, images and
     * listeners it already had.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        DetailCardView detailCardView;
        if(item instanceof DetailCardView){
            detailCardView =  (DetailCardView)item;
        }else {
            detailCardView = null;
        }

        if (detailCardView == null)
            return;

        final ImageCardView cardView = (ImageCardView) viewHolder.view;
        // Width and image dimensions both come from the size chosen at construction.
        cardView.setWidthSize(cardWidth);
        cardView.setTitleText(detailCardView.getCvTitle());
        cardView.setContentText(detailCardView.getCvSubTitle());
        cardView.setMainImageDimensions(cardWidth, cardHeight);
        cardView.setMainImageScaleType(ImageView.ScaleType.FIT_XY);
        cardView.setRating(detailCardView.getCvRating());
        cardView.setYoutubeIco(detailCardView.isCvYoutube());
        // The provider logo is hidden first and shown again only when its image loads, so a
        // recycled card never keeps a previous item's logo.
        cardView.getProviderImageView().setVisibility(View.GONE);

        // The cover loads asynchronously; a null URL skips the load and leaves the current main
        // image in place.
        if (detailCardView.getCvCovertUrl() != null) {
            GlideManager.getDrawable(viewHolder.view.getContext(), detailCardView.getCvCovertUrl(), new GlideManager.OnDrawable() {
                @Override
                public void onReady(Drawable resource) {
                  try {
                      cardView.getMainImageView().setImageDrawable(resource);
                  }catch (Exception e){
                      e.printStackTrace();
                  }
                }

                @Override
                public void onException(int reason) {
                    // A failed cover load falls back to the shared movie icon.
                    cardView.getMainImageView().setImageDrawable(getMovieIcon());
                }
            });
        }
        
        // An empty provider string is treated like null: no load is made and the logo stays
        // hidden.
        if(detailCardView.getCvProvider() != null && !detailCardView.getCvProvider().isEmpty()) {
            GlideManager.getDrawable(viewHolder.view.getContext(), detailCardView.getCvProvider(), new GlideManager.OnDrawable() {
                @Override
                public void onReady(Drawable resource) {
                    try {
                        cardView.getProviderImageView().setImageDrawable(resource);
                        cardView.getProviderImageView().setVisibility(View.VISIBLE);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onException(int reason) {
                    cardView.getProviderImageView().setVisibility(View.GONE);
                }
            });
        }

        cardView.showFlag(detailCardView.getCvAudio());
        cardView.showViewIcon(detailCardView.isCvView());
        cardView.showFavoriteIcon(detailCardView.isCvFavorite());

        // Always consumes the long press, even when no listener is set.
        cardView.setOnLongClickListener(v -> {
            if(listener != null) {
                // For Favorite items the content id replaces the card id. For example, a Favorite
                // wrapping content "c42" reports "c42" rather than its own card id.
                String favoriteId = detailCardView.getCvId();
                if (detailCardView instanceof Favorite)
                    favoriteId = ((Favorite) detailCardView).getContent().getContentId();
                listener.onCardviewLongClick(viewHolder, item, detailCardView.isCvFavorite(), favoriteId);
            }
            return true;
        });

        // Listener for remote keys; it decides per key whether the event is consumed or passed on.
        cardView.setOnKeyListener((v, keyCode, event) -> {
            boolean isMenuPressed = false;
            // True only for the first key-down of a press, so a held key or its key-up does not
            // repeat the menu action.
            if(event.getRepeatCount()==0 && event.getAction() == KeyEvent.ACTION_DOWN)
                isMenuPressed = true;

            // Menu events are always consumed, but the listener is called only on the first
            // key-down.
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                if(listener != null && isMenuPressed) {
                    // The menu callback fires only when the view icon is currently shown on this
                    // card.
                    if (cardView.isShowViewIcon())
                        listener.onCardviewMenuClick(viewHolder, detailCardView);
                    // Clears the item's view flag on every first menu press, so the next bind
                    // hides the view icon.
                    detailCardView.setCvView(false);
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Left and right are passed on while the repeat count is 0 to 15; from repeat 16
                // on they are consumed. A long hold therefore stops moving focus after about
                // sixteen steps.
                return event.getRepeatCount()>15;
            }
            //return false to let android handle other events like up, down
            return false;
        });
    }

    /**
     * Releases only the main image; the listeners stay until the next bind replaces them.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {


        ImageCardView cardView = (ImageCardView) viewHolder.view ;
        cardView.setMainImage(null);
    }
}
