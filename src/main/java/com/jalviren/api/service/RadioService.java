/*
 * Fetches all radios in a single request with no filter, returned as a RadioResponse.
 */
package com.jalviren.api.service;

import com.jalviren.api.model.RadioResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * @brief Interface of radios retrofit client
 */
public interface RadioService {
    @GET("api/radios")
    Call<RadioResponse> getRadios();
}
