/*
 * Radio screen: the RadioPlayerView that RadioPlayerPresenter drives. It shows the station list
 * of the chosen category with its title, a progress and an error line, and the category and search
 * buttons; it plays the chosen station's link with a MediaPlayer and shows its number and title.
 * Channel up and down step through the category, last-channel goes back to the previous station,
 * menu opens the categories and back asks before leaving.
 */
package com.jalviren.tv.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalviren.entity.Radio;
import com.jalviren.tv.R;
import com.jalviren.tv.ui.presenter.RadioPlayerPresenter;
import com.jalviren.tv.ui.view.RadioPlayerView;

public class RadioActivity extends BaseActivity implements RadioPlayerView {

    public RadioPlayerPresenter presenter;
    public MediaPlayer player;
    public RecyclerView radioList;
    public TextView categoryTitle, errorView, radioInfo;
    public View progressView, categoryButton, searchButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio);
        radioList = findViewById(R.id.rv_channels);
        categoryTitle = findViewById(R.id.tv_category_title);
        errorView = findViewById(R.id.tv_error);
        radioInfo = findViewById(R.id.tv_channel_info);
        progressView = findViewById(R.id.pb_loading);
        categoryButton = findViewById(R.id.btn_category);
        searchButton = findViewById(R.id.btn_search);

        radioList.setLayoutManager(new LinearLayoutManager(this));
        categoryButton.setOnClickListener(v -> showCategoryMenu());
        searchButton.setOnClickListener(v -> presenter.searchAction());

        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            setProgressVisibility(false);
            mp.start();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            setProgressVisibility(false);
            showErrorDialog(getString(R.string.player_custom_error));
            return true;
        });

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
        radioInfo.setText(String.format("%s - %s", r.getNumber(), r.getTitle()));
        setProgressVisibility(true);
        try {
            player.reset();
            player.setDataSource(this, Uri.parse(r.getLink()));
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            setProgressVisibility(false);
            showErrorDialog(getString(R.string.player_custom_error));
        }
    }

    @Override
    public void adminOptionFocus(boolean b) {
        // Sin favoritos que mostrar el foco pasa a las opciones
        if (b)
            categoryButton.requestFocus();
        else
            radioList.requestFocus();
    }

    @Override
    public void searchViewFocus() {
        searchButton.requestFocus();
    }

    @Override
    public void setProgressVisibility(boolean show) {
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setErrorVisibility(boolean show) {
        errorView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setErrorView(String s) {
        errorView.setText(s);
        setErrorVisibility(true);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        radioList.setAdapter(adapter);
    }

    @Override
    public void showCategoryMenu() {
        PopupMenu menu = new PopupMenu(this, categoryButton);
        presenter.createCategoryItems(menu);
        if (menu.getMenu().size() <= 0) return;
        menu.getMenu().getItem(presenter.getCurrentIndexCategorySelect()).setChecked(true);
        menu.setOnMenuItemClickListener((MenuItem item) -> {
            presenter.categorySelection(item.getTitle().toString());
            return true;
        });
        menu.show();
    }

    @Override
    public void setCategoryTitle(String title) {
        categoryTitle.setText(title);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void scrollListToPosition(int focusIndex, boolean focus) {
        radioList.scrollToPosition(focusIndex);
        if (!focus) return;
        // La fila existe solo después del siguiente pase de diseño
        radioList.post(() -> {
            RecyclerView.ViewHolder holder = radioList.findViewHolderForAdapterPosition(focusIndex);
            if (holder != null)
                holder.itemView.requestFocus();
        });
    }

    @Override
    public void setMediaPlayerManualInfo() {
        if (presenter.currentRadio != null)
            radioInfo.setText(String.format("%s - %s", presenter.currentRadio.getNumber(), presenter.currentRadio.getTitle()));
    }

    @Override
    public void showErrorDialog(String internet_has_connection_is_blocked) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.alert)
                .setMessage(internet_has_connection_is_blocked)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .create().show();
    }

    @Override
    public void callThread() {
        setProgressVisibility(true);
        presenter.loadList();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
