/*
 * Plays, full screen, the YouTube video named by the trailer_url intent extra, and lets remote and
 * media keys pause, resume and seek it. onCreate finds the player view, and initPlayer registers a
 * listener that loads and starts the video once the player is ready. That listener keeps playing
 * and currentSecond in step with the player, and togglePlayback and seekRelative read them. When
 * the video ends, the view is hidden and the activity finishes. onDestroy releases the player
 * view.
 */
package com.jalviren.tv.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.jalviren.tv.R;
import com.jalviren.tv.util.youtube.YouTubeData;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import org.jetbrains.annotations.NotNull;

public class YoutubePlayer extends FragmentActivity {

    /**
     * Looked up in onCreate; the key handlers and onDestroy check it for null before use.
     */
    public YouTubePlayerView playerView;

    /**
     * Intent extra key that holds the video URL; the caller must supply it for initPlayer to load
     * a video.
     */
    public static String TRAILER_URL = "trailer_url";

    /**
     * Last position in seconds reported by onCurrentSecond; seekRelative shifts it by 10 and seeks
     * to the result.
     */
    public float currentSecond = 0.0f;
    /**
     * Set true on PLAYING and false on PAUSED; togglePlayback uses it to choose between pause and
     * play.
     */
    public boolean playing = false;

    /**
     * Only the first ACTION_DOWN of a press acts, so held keys and key-up events neither toggle
     * nor seek again. Every key is still passed to super, so focus movement and default handling
     * keep working.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean firstDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        switch (keyCode) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (firstDown) {
                    togglePlayback();
                }
                return super.dispatchKeyEvent(event);

            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                if (firstDown) {
                    seekRelative(true);
                }
                return super.dispatchKeyEvent(event);

            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (firstDown) {
                    seekRelative(false);
                }
                return super.dispatchKeyEvent(event);

            default:
                return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);

        playerView = findViewById(R.id.youtube_player_view);
        initPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playerView != null) {
            playerView.release();
        }
    }

    public final void initPlayer() {
        try {
            Intent intent=getIntent();
            if (!intent.hasExtra(TRAILER_URL))
                this.finish();
            String trailerUrl=intent.getStringExtra(TRAILER_URL);

            // onReady extracts the video id from the URL with YouTubeData and loads it from second
            // 0. Other states, such as buffering, leave playing unchanged.
            playerView.initialize(new AbstractYouTubePlayerListener() {
                @Override
                public void onReady(@NotNull YouTubePlayer youTubePlayer) {
                    super.onReady(youTubePlayer);
                    String videoId = YouTubeData.getYouTubeVideoId(trailerUrl);
                    youTubePlayer.loadVideo(videoId,0);
                    youTubePlayer.play();
                }

                @Override
                public void onStateChange(@NotNull YouTubePlayer youTubePlayer, @NotNull PlayerConstants.PlayerState state) {
                    super.onStateChange(youTubePlayer, state);
                    if (PlayerConstants.PlayerState.ENDED == state){
                        // The view is hidden before finishing. Hiding it also calls
                        // togglePlayback.
                        applyPlayerVisibility(false);
                        finish();
                    } else if (PlayerConstants.PlayerState.PAUSED == state){
                        playing = false;
                    } else if (PlayerConstants.PlayerState.PLAYING == state){
                        playing = true;
                    }
                }

                @Override
                public void onError(@NotNull YouTubePlayer youTubePlayer, @NotNull PlayerConstants.PlayerError error) {
                    super.onError(youTubePlayer, error);
                }

                @Override
                public void onCurrentSecond(@NotNull YouTubePlayer youTubePlayer, float second) {
                    super.onCurrentSecond(youTubePlayer, second);
                    // Keeping this current makes seeks relative to the real position rather than
                    // to the last seek.
                    currentSecond = second;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hiding the view also calls togglePlayback, which pauses if playing is true and plays
     * otherwise.
     */
    public final void applyPlayerVisibility(boolean isVisible){
        if (isVisible){
            playerView.setVisibility(View.VISIBLE);
        } else {
            playerView.setVisibility(View.GONE);
            togglePlayback();
        }
    }

    public final void togglePlayback() {
        try {
            if (playerView == null) {
                return;
            }
            // The choice between pause and play is made from playing at the moment the lambda
            // runs.
            playerView.getYouTubePlayerWhenReady(youTubePlayer ->{
                if (playing){
                    youTubePlayer.pause();
                } else {
                    youTubePlayer.play();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Example: at currentSecond 42.5, next seeks to 52.5 and previous seeks to 32.5. The field is
     * updated immediately, so quick repeated presses add up before the next onCurrentSecond
     * report.
     */
    public final void seekRelative(boolean next) {
        try {
            if (playerView == null) {
                return;
            }
            playerView.getYouTubePlayerWhenReady(youTubePlayer ->{
                if (next){
					currentSecond = currentSecond + 10;
                } else {
					currentSecond = currentSecond - 10;
                }
                youTubePlayer.seekTo(currentSecond);
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
