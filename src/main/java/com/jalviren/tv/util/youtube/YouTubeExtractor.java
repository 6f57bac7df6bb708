/*
 * Resolves a YouTube link to a playable stream URL. Construction starts the work: the video id is
 * sent as ?video_id=ID to the video-information server (the jalviren.youtube system property),
 * which answers JSON {"url": "..."}. The request runs on OkHttp's background thread and the result
 * or the error is reported to the listener on the activity's UI thread.
 */
package com.jalviren.tv.util.youtube;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalviren.tv.MainApplication;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class YouTubeExtractor {

    public final Activity activity;
    public final ExtractorListener listener;

    public YouTubeExtractor(Activity activity, String youtubeLink, ExtractorListener listener) {
        this.activity = activity;
        this.listener = listener;
        try {
            String videoId = YouTubeData.getYouTubeVideoId(youtubeLink);
            String server = System.getProperty("jalviren.youtube", "https://www.youtube.com/get_video_info");
            Request request = new Request.Builder()
                    .url(server + "?video_id=" + URLEncoder.encode(videoId, "UTF-8"))
                    .build();
            MainApplication.getHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    try {
                        if (!response.isSuccessful())
                            throw new IOException(response.message());
                        JsonObject info = new Gson().fromJson(response.body().string(), JsonObject.class);
                        String videoUrl = info.get("url").getAsString();
                        activity.runOnUiThread(() -> listener.onSuccess(videoUrl));
                    } catch (Exception e) {
                        onFailure(call, new IOException(e.getMessage(), e));
                    } finally {
                        response.close();
                    }
                }

                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    activity.runOnUiThread(() -> listener.onFailure(e.getMessage()));
                }
            });
        } catch (Exception e) {
            listener.onFailure(e.getMessage());
        }
    }

    public interface ExtractorListener {
        void onSuccess(String videoUrl);

        void onFailure(String error);
    }
}
