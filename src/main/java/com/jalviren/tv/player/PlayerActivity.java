/*
 * Full-screen player. It plays the Intent's data (the stream URL that URLFactory resolved) in a
 * PlayerView, with the "title" extra on top and the "url_image" cover behind a progress indicator
 * until the stream is ready. A failed stream is told in a dialog when "showErrorByDialog" is set,
 * or in a toast otherwise, and the screen closes after it. With "closewhenfinish" the screen also
 * closes when the stream ends. Leaving the screen releases the player and closes it.
 */
package com.jalviren.tv.player;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jalviren.tv.R;
import com.jalviren.tv.player.presenter.PlayerPresenterListener;
import com.jalviren.tv.ui.activity.BaseActivity;

public class PlayerActivity extends BaseActivity implements PlayerPresenterListener {
    public PlayerView playerView;
    public TextView titleView;
    /**
     * The cover and the progress indicator, both shown until the stream is ready.
     */
    public ImageView posterView;
    public View loadingView;
    public boolean closeWhenFinish;
    public boolean showErrorByDialog;
    public final Runnable hideTitle = () -> titleView.setVisibility(View.GONE);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        playerView = findViewById(R.id.player_view);
        titleView = findViewById(R.id.player_title);
        posterView = findViewById(R.id.player_poster);
        loadingView = findViewById(R.id.player_loading);

        closeWhenFinish = getIntent().getBooleanExtra("closewhenfinish", false);
        showErrorByDialog = getIntent().getBooleanExtra("showErrorByDialog", false);
        titleView.setText(getIntent().getStringExtra("title"));
        Glide.with(this).load(getIntent().getStringExtra("url_image")).into(posterView);

        playerView.getPresenter().setPlayerPresenterListener(this);
        playerView.getPresenter().initializePlayerManual(getIntent().getDataString());
    }

    /**
     * Any key but Back brings up the playback controls.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK)
            playerView.getPresenter().showController();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        super.onStop();
        playerView.getPresenter().releasePlayer();
        finish();
    }

    @Override
    public void onPlayerStateReady() {
        posterView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        titleView.postDelayed(hideTitle, 3000);
    }

    @Override
    public void onPlayerErrorListener(String message) {
        loadingView.setVisibility(View.GONE);
        if (!showErrorByDialog) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.alert)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                .show();
    }

    @Override
    public void onHideStateReady(boolean readyState) {
        if (closeWhenFinish) finish();
    }

    /**
     * The title comes back with the controls and goes with them, 3 seconds later.
     */
    @Override
    public void onShowController() {
        titleView.removeCallbacks(hideTitle);
        titleView.setVisibility(View.VISIBLE);
        titleView.postDelayed(hideTitle, 3000);
    }

    @Override
    public void onClickNextLister() {
    }

    @Override
    public void onClickPreviousLister() {
    }

    @Override
    public void onReloadStream() {
    }
}
