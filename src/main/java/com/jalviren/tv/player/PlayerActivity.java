/*
 * Full-screen player. It plays the Intent's data (the stream URL that URLFactory resolved) in a
 * PlayerView, with the "title" extra on top and the "url_image" cover behind a progress indicator
 * until the stream is ready. A failed stream is told in a dialog when "showErrorByDialog" is set,
 * or in a toast otherwise, and the screen closes after it. With "closewhenfinish" the screen also
 * closes when the stream ends. Leaving the screen releases the player and closes it. Started
 * from a details screen, it begins at the "position" extra and, on Back or at the stream's end,
 * records in the history how far the "entidad" content got (from the start again once it ended),
 * here and on the server, and hands that id back to the details screen, which reads the position
 * from the history.
 */
package com.jalviren.tv.player;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jalviren.api.provider.HistoryProvider;
import com.jalviren.domain.factory.HistoryFactory;
import com.jalviren.entity.History;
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
    public boolean ended;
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
    public void onBackPressed() {
        saveHistory();
        super.onBackPressed();
    }

    public void saveHistory() {
        String id = getIntent().getStringExtra("entidad");
        if (id == null || !playerView.getPresenter().prepared) return;
        History history = new History();
        history.content = id;
        history.mediaType = getIntent().getStringExtra("mediaType");
        history.position = ended ? 0 : playerView.getPresenter().getCurrentPosition();
        history.preference = getIntent().getStringExtra("preference");
        HistoryFactory factory = new HistoryFactory(this);
        try {
            history.favorite = factory.getById(id).isCvFavorite();
        } catch (Exception e) {
            e.printStackTrace();
        }
        factory.createHistory(id, history.mediaType, history.position, true, history.favorite, history.preference);
        new HistoryProvider(this).update(history, new HistoryProvider.OnProviderCallback() {
            @Override
            public void onProviderSuccess(String content) {
            }

            @Override
            public void onProviderFailure(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        setResult(RESULT_OK, new Intent().putExtra("entidad", id));
    }

    @Override
    public void onPlayerStateReady() {
        playerView.getPresenter().seekTo((int) getIntent().getLongExtra("position", 0));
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
        ended = true;
        saveHistory();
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
