/*
 * Fetches discoveries as a DiscoverResponse. parentalControl is always sent in the query as true
 * or false.
 */
package com.jalviren.api.service;

import com.jalviren.api.model.DiscoverResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * @brief Interface of discover retrofit client
 */
public interface DiscoverService {
    @GET("api/discoveries")
    Call<DiscoverResponse> get(@Query("parentalControl") boolean parentalControl);
}
