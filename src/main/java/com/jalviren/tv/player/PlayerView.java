/*
 * The video area of a player screen (id playerview in the dashboard layout): a FrameLayout
 * holding one SurfaceView, centred and sized to the video's aspect ratio once the size is known.
 * Playback itself belongs to the PlayerPresenter that getPresenter returns.
 */
package com.jalviren.tv.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.jalviren.tv.player.presenter.PlayerPresenter;

public class PlayerView extends FrameLayout {
    public SurfaceView surfaceView;
    public PlayerPresenter presenter;
    /**
     * 0 until the stream reports its size; until then the surface fills the view.
     */
    public int videoWidth, videoHeight;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        presenter = new PlayerPresenter(this);
    }

    public PlayerPresenter getPresenter() {
        return presenter;
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    /**
     * Shrinks the surface to the largest size with the video's aspect ratio that fits this view;
     * for example a 1920x800 video in a 1920x1080 view gets 1920x800, centred.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (videoWidth == 0 || videoHeight == 0) return;
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (width * videoHeight > height * videoWidth)
            width = height * videoWidth / videoHeight;
        else
            height = width * videoHeight / videoWidth;
        surfaceView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
