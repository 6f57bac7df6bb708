/*
 * Controls the activity window's leanback background. Drawables can be set or cleared at once, or
 * a URL can be given, which is loaded only after 700 ms of quiet. Each delayed request replaces
 * pendingUri and restarts a Timer. When the timer fires, it hops to the main thread and loads the
 * latest URI through GlideManager. A failed load restores the plain dark_primary colour.
 */
package com.jalviren.tv.ui.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.leanback.app.BackgroundManager;

import com.jalviren.domain.intercept.GlideManager;
import com.jalviren.tv.R;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Timer;
import java.util.TimerTask;

public class BackgroundManagerUtil {

    private static final String TAG = BackgroundManagerUtil.class.getSimpleName();
    private BackgroundManager backgroundManager;
    private Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Timer timer;
    private URI pendingUri;

    public BackgroundManagerUtil(Activity activity) {
        this.activity=activity;
        backgroundManager = BackgroundManager.getInstance(activity);
        backgroundManager.attach(activity.getWindow());
        // The window starts on the dark_primary colour until a drawable is set.
        backgroundManager.setColor(ContextCompat.getColor(activity, R.color.dark_primary));
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    public void releaseImage() {
        backgroundManager.setDrawable(null);
    }

    public void updateBackground(Drawable drawable) {

        // A null drawable is ignored and leaves the current background; releaseImage is the way to
        // clear it.
        if (drawable != null) {
            backgroundManager.setDrawable(drawable);
        }
    }

    public void updateBackgroundWithDelay(String url) {
        try {
            setPendingUri(new URI(url));
        } catch (URISyntaxException e) {
            Log.e(TAG, e.toString());
        }
    }

    private void scheduleUpdate() {
        if (timer != null) {
            // Cancelling the old timer debounces requests. For example, calls at 0 ms and 500 ms
            // load only the second URL, at about 1200 ms.
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new UpdateTask(), 700);
    }

    class UpdateTask extends TimerTask {
        @Override
        public void run() {
            // TimerTask runs on the Timer's own thread, so the load is posted to the main looper,
            // where the background and the image load are driven.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // pendingUri is read when the task runs, not when it was scheduled, so the
                    // newest request wins.
                    if (pendingUri != null) {
                        loadImage(pendingUri);
                    }
                }
            });
        }
    }

    private void loadImage(URI uri) {
        try {
            GlideManager.getDrawable(activity, uri.toString(), new GlideManager.OnDrawable() {
                @Override
                public void onException(int resource) {
                    // The int passed on failure is ignored, and the background always falls back
                    // to the colour.
                    resetBackground();
                }

                @Override
                public void onReady(Drawable drawable) {
                    backgroundManager.setDrawable(drawable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

    }

    private void setPendingUri(URI uri) {
        pendingUri = uri;
        scheduleUpdate();
    }

    private void resetBackground() {
        // The drawable is cleared before the colour is set, so the colour shows instead of the
        // failed image.
        backgroundManager.setDrawable(null);
        backgroundManager.setColor(ContextCompat.getColor(activity, R.color.dark_primary));
    }
}
