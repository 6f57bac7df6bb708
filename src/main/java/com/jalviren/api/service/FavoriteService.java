/*
 * Creates, lists and removes a user's favorites. Every method returns an RxJava Observable, which
 * sends its request when it is subscribed.
 */
package com.jalviren.api.service;

import com.jalviren.entity.Favorite;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * @brief Interface of favorite retrofit client
 */
public interface FavoriteService {
    @POST("api/favorites")
    Observable<Favorite> create(@Body Favorite dto);

    /**
     * get and getByMedia call the same endpoint; getByMedia only adds the mediaType filter.
     */
    @GET("api/favorites")
    Observable<List<Favorite>> get(@Query("userId") String userId);

    @GET("api/favorites")
    Observable<List<Favorite>> getByMedia(
            @Query("userId") String userId,
            @Query("mediaType") String mediaType);

    /**
     * Response<Void> keeps the HTTP status visible and discards any body. Both id and userId go
     * into the path.
     */
    @DELETE("api/favorites/byContent/{id}/{userId}")
    Observable<Response<Void>> remove(@Path("id") String id, @Path("userId") String userId);
}
