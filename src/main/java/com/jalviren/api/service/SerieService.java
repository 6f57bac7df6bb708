/*
 * Lists series filtered by parentalControl and specialContent, or fetches one Serie by an id
 * placed into the path.
 */
package com.jalviren.api.service;

import com.jalviren.api.model.SerieResponse;
import com.jalviren.entity.Serie;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * @brief Interface of serie retrofit client
 */
public interface SerieService {
    @GET("api/series")
    Call<SerieResponse> get(
            @Query("parentalControl") boolean parentalControl,
            @Query("specialContent") boolean specialContent);

    @GET("api/series/{id}")
    Call<Serie> getById(@Path("id") String id);

    /**
     * Returns a single Serie, not a list, from the episodes path for the given id.
     */
    @GET("api/series/episodes/{id}")
    Call<Serie> getEpisodes(@Path("id") String id);
}
