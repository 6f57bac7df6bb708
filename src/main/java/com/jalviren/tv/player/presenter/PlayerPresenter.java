/*
 * Plays one stream in a PlayerView through the framework's MediaPlayer and reports to its
 * PlayerPresenterListener: onPlayerStateReady once prepared (playback starts then), an error
 * message when the stream fails, and onHideStateReady(false) when it ends. The MediaPlayer
 * prepares without waiting for the view's surface, so a screen can keep the view hidden until the
 * stream is ready; the picture goes to the surface whenever it exists. The framework's
 * MediaController is shown on showController unless setNoShowController(true), with
 * fast-forward and rewind buttons as showForwardAndRewind last said (shown by default).
 */
package com.jalviren.tv.player.presenter;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.widget.MediaController;

import com.jalviren.tv.R;
import com.jalviren.tv.player.PlayerView;

public class PlayerPresenter implements MediaController.MediaPlayerControl, SurfaceHolder.Callback {
    public PlayerView playerView;
    public PlayerPresenterListener listener;
    /**
     * Null when nothing plays; prepared says whether it may be asked for position and duration.
     */
    public MediaPlayer mediaPlayer;
    public boolean prepared;
    public int bufferPercentage;
    /**
     * Null until the surface exists, and again once it is destroyed.
     */
    public SurfaceHolder surfaceHolder;
    public MediaController controller;
    public boolean noShowController;
    public boolean forwardAndRewind = true;

    public PlayerPresenter(PlayerView playerView) {
        this.playerView = playerView;
        playerView.surfaceView.getHolder().addCallback(this);
    }

    public void setPlayerPresenterListener(PlayerPresenterListener listener) {
        this.listener = listener;
    }

    public void setNoShowController(boolean hide) {
        noShowController = hide;
        if (hide && controller != null) controller.hide();
    }

    /**
     * The controller is built again on its next showing, with or without the two buttons.
     */
    public void showForwardAndRewind(boolean state) {
        forwardAndRewind = state;
        if (controller != null) controller.hide();
        controller = null;
    }

    public void showController() {
        if (noShowController) return;
        if (controller == null) {
            controller = new MediaController(playerView.getContext(), forwardAndRewind);
            controller.setMediaPlayer(this);
            controller.setAnchorView(playerView);
        }
        controller.show();
        listener.onShowController();
    }

    /**
     * Releases any stream already playing and starts preparing the link; a link the MediaPlayer
     * cannot open is reported as an error at once.
     */
    public void initializePlayerManual(String link) {
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            mp.start();
            listener.onPlayerStateReady();
        });
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> playerView.setVideoSize(width, height));
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> bufferPercentage = percent);
        mediaPlayer.setOnCompletionListener(mp -> listener.onHideStateReady(false));
        // Returning true keeps the framework from also calling the completion listener.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            listener.onPlayerErrorListener(playerView.getContext().getString(R.string.player_custom_error));
            return true;
        });
        try {
            mediaPlayer.setDataSource(playerView.getContext(), Uri.parse(link));
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            releasePlayer();
            listener.onPlayerErrorListener(playerView.getContext().getString(R.string.player_custom_error));
        }
    }

    public void releasePlayer() {
        if (controller != null) controller.hide();
        if (mediaPlayer == null) return;
        mediaPlayer.release();
        mediaPlayer = null;
        prepared = false;
        bufferPercentage = 0;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (mediaPlayer != null) mediaPlayer.setDisplay(null);
    }

    @Override
    public void start() {
        if (prepared) mediaPlayer.start();
    }

    @Override
    public void pause() {
        if (prepared) mediaPlayer.pause();
    }

    @Override
    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int position) {
        if (prepared) mediaPlayer.seekTo(position);
    }

    @Override
    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
    }
}
