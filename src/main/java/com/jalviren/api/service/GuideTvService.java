/*
 * Fetches a TV Guide from a full URL given at call time. The headers declare XML and ask for XML
 * in return.
 */
package com.jalviren.api.service;

import com.jalviren.entity.Guide;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

/**
 * @brief Interface of guide TV retrofit client
 */
public interface GuideTvService {
    @GET
    @Headers({"Content-Type: application/xml;charset=utf-8", "Accept: application/xml"})
    Call<Guide> get(@Url String url);
}
