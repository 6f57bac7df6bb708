/*
 * Wraps Glide image loads for remote URLs, cropped with centerCrop and cached on disk as
 * transformed results while bypassing the memory cache. bitmapRequest and drawableRequest build
 * the configured request and attach a listener that reports failures to a Callback with a fallback
 * drawable id. The getBitmap and getDrawable overloads run those requests into a SimpleTarget that
 * forwards the loaded image to OnBitmap or OnDrawable. Failures reach callers only through the
 * listener, because the targets handle success alone.
 */
package com.jalviren.domain.intercept;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;

import com.jalviren.tv.R;
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

public class GlideManager {

    /**
     * Returns the builder unstarted, so callers can add options before into(); the callback here
     * only ever receives failures.
     */
    public static BitmapRequestBuilder<String, Bitmap> bitmapRequest(Context context, String url, Callback callback) {
        return Glide.with(context)
                .load(url)
                .asBitmap()
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        // The exception itself is dropped; the callback receives only the fallback
                        // resource id.
                        callback.onException(R.drawable.ic_movie_white);
                        // Returning false tells Glide the event is not consumed, so its normal
                        // failure handling on the target still runs.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Returning false leaves delivery to the target's own onResourceReady.
                        return false;
                    }
                });
    }

    /**
     * Same configuration as bitmapRequest but decoded as a GlideDrawable; the raw builder type
     * means callers get no generic checking on into().
     */
    public static DrawableRequestBuilder drawableRequest(Context context, String url, Callback callback) {
        return Glide.with(context)
                .load(url)
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        callback.onException(R.drawable.ic_movie_white);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
    }

    /**
     * No size is passed, so SimpleTarget's default size applies; the anonymous target has no
     * failure override, so an error reaches callback only through the request listener.
     */
    public static void getBitmap(Context context, final String url, final OnBitmap callback) {
        bitmapRequest(context, url, callback).into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // A null resource is treated as a failure and gets the same fallback id.
                if (resource != null) callback.onReady(resource);
                else callback.onException(R.drawable.ic_movie_white);
            }
        });
    }

    public static void getDrawable(Context context, final String url, final OnDrawable callback) {
        drawableRequest(context, url, callback).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                if (resource != null) callback.onReady(resource);
                else callback.onException(R.drawable.ic_movie_white);
            }
        });
    }

    /**
     * width and height are passed to SimpleTarget and become the size Glide decodes and crops to,
     * which also separates disk-cache entries for the same URL at different sizes.
     */
    public static void getBitmap(Context context, String url, int width, int height, final OnBitmap callback) {
        bitmapRequest(context, url, callback).into(new SimpleTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (resource != null) callback.onReady(resource);
                else callback.onException(R.drawable.ic_movie_white);
            }
        });
    }

    /**
     * Sized variant of getDrawable; the dimensions control decoding and cropping as in the sized
     * getBitmap.
     */
    public static void getDrawable(Context context, String url, int width, int height, final OnDrawable callback) {
        drawableRequest(context, url, callback).into(new SimpleTarget<GlideDrawable>(width, height) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                if (resource != null) callback.onReady(resource);
                else callback.onException(R.drawable.ic_movie_white);
            }
        });
    }

    /**
     * The failure side shared by both result interfaces; error is a drawable resource id to show
     * in place of the image.
     */
    public interface Callback {
        void onException(@DrawableRes int error);
    }
    public interface OnBitmap extends Callback {
        void onReady(Bitmap resource);
    }

    public interface OnDrawable extends Callback {
        void onReady(Drawable drawable);
    }

}
