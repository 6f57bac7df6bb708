/*
 * Fetches music data from MusicService and reports it through OnMusicProviderCallback, which
 * carries a list with an optional user, an error string, or an exception. get loads the full list
 * together with the user from a MusicResponse. getById wraps a single Music in a one-element list
 * and passes a null user. Exceptions thrown while starting a request go to onProviderException,
 * while HTTP and transport failures arrive as strings.
 */
package com.jalviren.api.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalviren.api.ApiHelper;
import com.jalviren.api.core.ErrorParse;
import com.jalviren.api.model.MusicResponse;
import com.jalviren.api.service.MusicService;
import com.jalviren.entity.Music;
import com.jalviren.entity.User;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MusicProvider {


    public MusicService musicService;
    public Context context;

    public MusicProvider(Context context) {
        this.context = context;
        this.musicService = new ApiHelper(context).musicInterface();
    }

    public interface OnMusicProviderCallback {

        void onProviderSuccess(List<Music> musics, User user);

        void onProviderFailure(String error);

        void onProviderException(Throwable throwable);
    }

    /**
     * Get all musics
     */
    public void get(boolean parentalControl, OnMusicProviderCallback callback) {
        try {
            // parentalControl is forwarded to MusicService.get unchanged.
            musicService.get(parentalControl).enqueue(new Callback<MusicResponse>() {
                @Override
                public void onResponse(@NonNull Call<MusicResponse> call, @NonNull Response<MusicResponse> response) {
                    if (!response.isSuccessful()) {
                        callback.onProviderFailure(new ErrorParse(context).getErrorMessage(response));
                        return;
                    }
                    MusicResponse data = response.body();
                    if (data == null) {
                        // An empty body is replaced by a new MusicResponse, so success is still
                        // reported with its default contents.
                        data = new MusicResponse();
                    }
                    callback.onProviderSuccess(data.getMusics(), data.getUser());
                }

                @Override
                public void onFailure(@NonNull Call<MusicResponse> call, @NonNull Throwable t) {
                    callback.onProviderFailure(t.getMessage());
                }
            });
        } catch (Exception e) {
            callback.onProviderException(e);
        }
    }

    /**
     * Get music by id
     */
    public void getById(String id, OnMusicProviderCallback callback) {
        try {
            musicService.getById(id).enqueue(new Callback<Music>() {
                @Override
                public void onResponse(@NonNull Call<Music> call, @NonNull Response<Music> response) {
                    if (!response.isSuccessful()) {
                        callback.onProviderFailure(new ErrorParse(context).getErrorMessage(response));
                        return;
                    }
                    // The list always has exactly one element, and that element is null if the
                    // body was empty. The user is null because this endpoint returns only a Music.
                    List<Music> data = new ArrayList<>();
                    data.add(response.body());
                    callback.onProviderSuccess(data, null);
                }

                @Override
                public void onFailure(@NonNull Call<Music> call, @NonNull Throwable t) {
                    // Transport failures pass the throwable's message, which may be null.
                    callback.onProviderFailure(t.getMessage());
                }
            });
        } catch (Exception e) {
            callback.onProviderException(e);
        }
    }
}
