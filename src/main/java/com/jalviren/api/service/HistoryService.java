/*
 * Creates, reads and updates viewing-history records and changes their status. create and update
 * return Calls, while getByUser, getByUserAndMedia and both desableStatus overloads return
 * Observables that send the request when subscribed.
 */
package com.jalviren.api.service;

import com.jalviren.api.model.HistoryResponse;
import com.jalviren.entity.History;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * @brief Interface of history retrofit client
 */
public interface HistoryService {
    @Headers("Content-Type:application/json")
    @POST("api/histories")
    Call<History> create(@Body History dto);

    @GET("api/histories/byuser")
    @Headers("Content-Type:application/json")
    Observable<List<HistoryResponse>> getByUser(@Query("userId") String userId);

    /**
     * Uses the same endpoint as getByUser and adds mediaType to narrow the result.
     */
    @GET("api/histories/byuser")
    @Headers("Content-Type:application/json")
    Observable<List<HistoryResponse>> getByUserAndMedia(
            @Query("userId") String userId,
            @Query("mediaType") String mediaType);

    /**
     * Sends a PUT with no body; userId and contentId travel only as query parameters.
     * Response<ResponseBody> exposes both the status and the raw reply.
     */
    @Headers("Content-Type:application/json")
    @PUT("api/histories/status")
    Observable<Response<ResponseBody>> desableStatus(
            @Query("userId") String userId,
            @Query("contentId") String contentId);

    /**
     * Sends the same request plus an episode query parameter.
     */
    @Headers("Content-Type:application/json")
    @PUT("api/histories/status")
    Observable<Response<ResponseBody>> desableStatus(
            @Query("userId") String userId,
            @Query("contentId") String contentId,
            @Query("episode") String episode);

    @Headers("Content-Type:application/json")
    @PUT("api/histories")
    Call<History> update(@Body History history);
}
