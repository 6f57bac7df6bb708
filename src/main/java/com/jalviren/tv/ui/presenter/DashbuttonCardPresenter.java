/*
 * Binds HolderObj items to DashbuttonCardView buttons. Each bound button shows the item's icon and
 * text and reports clicks to the callback. D-pad down and up are also reported to the callback,
 * and normal focus movement still proceeds. The callback is the only link to the host and must not
 * be null.
 */
package com.jalviren.tv.ui.presenter;

import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import com.jalviren.tv.data.model.HolderObj;

public class DashbuttonCardPresenter extends Presenter {



    public interface OnDashButtonCallback{
        void onDashboardLessFocus();
        void onDashboardTrailerStop();
        /**
         * Receives the exact HolderObj bound to the clicked button.
         */
        void onDashboardClick(HolderObj item);
    }

    public OnDashButtonCallback callback;


    public DashbuttonCardPresenter(OnDashButtonCallback callback) {
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {

        return new ViewHolder(new DashbuttonCardView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {

        try {
            HolderObj holderObj = null;
            // Items that are not HolderObj leave the button unchanged, including its old
            // listeners.
            if (item instanceof HolderObj)
                holderObj = (HolderObj) item;

            if (holderObj == null)
                return;

            final DashbuttonCardView cardView = (DashbuttonCardView) viewHolder.view;

            cardView.setIcon(holderObj.getImage());
            cardView.setText(holderObj.getText());

            final HolderObj clickedObj = holderObj;
            cardView.setOnClickListener(view -> {
                callback.onDashboardClick(clickedObj);
            });

            // The key code is checked without filtering the key action, so one press reports on
            // both key-down and key-up.
            cardView.setOnKeyListener((view, keyCode, event) -> {

            if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
                // Down reports a trailer stop, and up reports a loss of focus; other keys are
                // ignored.
                callback.onDashboardTrailerStop();
            }
            if(keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                callback.onDashboardLessFocus();
            }
                // Returning false lets focus navigation handle the same key.
                return false;
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
