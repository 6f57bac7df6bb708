/*
 * Searches people by the text in q. The absolute URL given in url makes Retrofit ignore the
 * client's base URL, and the reply is kept as a raw Gson JsonArray.
 */
package com.jalviren.api.service;

import com.google.gson.JsonArray;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * @brief Interface of actor retrofit client
 */
public interface ActorService {
    @GET
    @Headers("Content-Type:application/json")
    Observable<JsonArray> get(
            @Url String url,
            @Query("q") String q
    );
}
