/*
 * Lists music filtered by the parentalControl flag, or fetches one Music by an id placed into the
 * path. Both return Calls.
 */
package com.jalviren.api.service;

import com.jalviren.api.model.MusicResponse;
import com.jalviren.entity.Music;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * @brief Interface of music retrofit client
 */
public interface MusicService {
    @GET("api/musics")
    Call<MusicResponse> get(@Query("parentalControl") boolean parentalControl);

    @GET("api/musics/{id}")
    Call<Music> getById(@Path("id") String id);
}
