/*
 * Lists movies filtered by the parentalControl, porn and specialContent query flags, or fetches
 * one Movie by an id placed into the path.
 */
package com.jalviren.api.service;

import com.jalviren.api.model.MovieResponse;
import com.jalviren.entity.Movie;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * @brief Interface of movie retrofit client
 */
public interface MovieService {
    /**
     * Each flag is a primitive, so it is always sent as true or false and never left out.
     */
    @GET("api/movies")
    Call<MovieResponse> get(
            @Query("parentalControl") boolean parentalControl,
            @Query("porn") boolean porn,
            @Query("specialContent") boolean specialContent);

    @GET("api/movies/{id}")
    Call<Movie> getById(@Path("id") String id);
}
