/*
 * Binds SlideInfo items to DashboardCardView cards. Binding only attaches a focus listener, which
 * swaps the container and image backgrounds and tells the callback when that slide gains or loses
 * focus. The view is created empty. No slide data is drawn here, and the callback is the only link
 * to the host.
 */
package com.jalviren.tv.ui.presenter;

import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import com.jalviren.entity.SlideInfo;
import com.jalviren.tv.R;
import com.jalviren.tv.ui.CardView.DashboardCardView;

public class DashboardRowPresenter extends Presenter {



    /**
     * enter is true when the card gains focus and false when it loses it.
     */
    public interface OnDashboardCardviewCallback{
        void onInfoDashboardSelect(boolean enter, SlideInfo slideInfo);
    }

    /**
     * Called from focus changes without a null check, so it must be set before cards can receive
     * focus.
     */
    public OnDashboardCardviewCallback callback;


    public DashboardRowPresenter(OnDashboardCardviewCallback callback) {
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {

        return new ViewHolder(new DashboardCardView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {

        try {
            SlideInfo slideInfo = null;
            // Items that are not SlideInfo leave the card with any listener it already had.
            if (item instanceof SlideInfo)
                slideInfo = (SlideInfo) item;

            if (slideInfo == null)
                return;

            final DashboardCardView cardView = (DashboardCardView) viewHolder.view;
            // Captures the slide for the listener, so the callback always reports the slide the
            // card was last bound to.
            final SlideInfo selectedInfo = slideInfo;

            // The try below covers only setting the listener; exceptions thrown later, during
            // focus changes, are not caught here.
            cardView.setOnFocusChangeListener((dashboardCardView, hasFocus) -> {
                if(hasFocus){
                    cardView.setContainerBackground(R.drawable.character_focused);
                    cardView.setMainImageBackground(R.drawable.character_focused);
                } else {
                    cardView.setContainerBackground(R.drawable.character_not_focused_padding);
                    cardView.setMainImageBackground(R.drawable.character_not_focused);
                }
                callback.onInfoDashboardSelect(hasFocus, selectedInfo);
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
