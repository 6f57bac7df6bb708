/*
 * Radio screen: the RadioPlayerView that RadioPlayerPresenter drives. It shows the station list
 * of the chosen category with its title, a progress and an error line, and the category and search
 * buttons; it plays the chosen station's link with a MediaPlayer and shows its number and title.
 * Channel up and down step through the category, last-channel goes back to the previous station,
 * menu opens the categories and back asks before leaving.
 */
package com.jalviren.tv.ui.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.jalviren.entity.Radio;
import com.jalviren.tv.R;
import com.jalviren.tv.ui.presenter.RadioPlayerPresenter;
import com.jalviren.tv.ui.view.RadioPlayerView;

/**
 * Stations play in this screen's own MediaPlayer, not in a PlayerView, so no picture surface is
 * involved.
 */
public class RadioActivity extends ListPlayerActivity implements RadioPlayerView {

    public RadioPlayerPresenter presenter;
    /**
     * One player is reused for every station: reset before each new link and released only in
     * onDestroy.
     */
    public MediaPlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio);
        findListViews();
        categoryButton.setOnClickListener(v -> showCategoryMenu());
        searchButton.setOnClickListener(v -> presenter.searchAction());

        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            setProgressVisibility(false);
            mp.start();
        });
        // Returning true marks the error as handled, so the framework does not go on to a
        // completion callback.
        player.setOnErrorListener((mp, what, extra) -> {
            setProgressVisibility(false);
            showErrorDialog(getString(R.string.player_custom_error));
            return true;
        });

        // The presenter is made last, so anything addView calls back on this view finds the
        // buttons, lists and player already set up.
        presenter = new RadioPlayerPresenter();
        presenter.addView(this);
    }

    @Override
    public void onDestroy() {
        presenter.removeView();
        player.release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed, so the screen closes only through the presenter's exit dialog.
            case KeyEvent.KEYCODE_BACK:
                presenter.showExitDialog();
                return true;
            case KeyEvent.KEYCODE_CHANNEL_UP:
                presenter.getChannelByBehavior(true);
                return true;
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                presenter.getChannelByBehavior(false);
                return true;
            case KeyEvent.KEYCODE_LAST_CHANNEL:
                presenter.channelPrevious();
                return true;
            case KeyEvent.KEYCODE_MENU:
                showCategoryMenu();
                return true;
            case KeyEvent.KEYCODE_INFO:
                setMediaPlayerManualInfo();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void setPlayRadio(Radio r) {
        infoView.setText(String.format("%s - %s", r.getNumber(), r.getTitle()));
        setProgressVisibility(true);
        try {
            // A reused MediaPlayer must be reset to its idle state before setDataSource, or
            // switching to a second station throws IllegalStateException.
            player.reset();
            player.setDataSource(this, Uri.parse(r.getLink()));
            // The progress stays up until the prepared or error listener hides it.
            player.prepareAsync();
        } catch (Exception e) {
            // A link that cannot be set as a source is shown with the same dialog as a failed
            // stream.
            e.printStackTrace();
            setProgressVisibility(false);
            showErrorDialog(getString(R.string.player_custom_error));
        }
    }

    @Override
    public void showCategoryMenu() {
        PopupMenu menu = new PopupMenu(this, categoryButton);
        presenter.createCategoryItems(menu);
        // An empty menu is not shown; getItem would throw with no items.
        if (menu.getMenu().size() <= 0) return;
        // The presenter's current index must fall within the menu's items to mark the checked one.
        menu.getMenu().getItem(presenter.getCurrentIndexCategorySelect()).setChecked(true);
        menu.setOnMenuItemClickListener((MenuItem item) -> {
            // The presenter gets the category by its title, not by its position in the menu.
            presenter.categorySelection(item.getTitle().toString());
            return true;
        });
        menu.show();
    }

    @Override
    public void setMediaPlayerManualInfo() {
        // Before any station is chosen, the info key leaves the line unchanged.
        if (presenter.currentRadio != null)
            infoView.setText(String.format("%s - %s", presenter.currentRadio.getNumber(), presenter.currentRadio.getTitle()));
    }

    @Override
    public void callThread() {
        setProgressVisibility(true);
        presenter.loadList();
    }
}
