/*
 * Lists documentaries filtered by parentalControl and specialContent, or fetches one Documentary
 * by id. Both return Calls that run only when executed or enqueued.
 */
package com.jalviren.api.service;

import com.jalviren.api.model.DocumentaryResponse;
import com.jalviren.entity.Documentary;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * @brief Interface of documentary retrofit client
 */
public interface DocumentaryService {
    @GET("api/documentaries")
    Call<DocumentaryResponse> get(
            @Query("parentalControl") boolean parentalControl,
            @Query("specialContent") boolean specialContent);

    /**
     * The id is URL-encoded into the path, so an id of 7 requests api/documentaries/7.
     */
    @GET("api/documentaries/{id}")
    Call<Documentary> getById(
            @Path("id") String id);
}
