/*
 * Fetches channel lists and channels, both filtered by the adult and children query flags. Each
 * returns a Call, which sends its request only when executed or enqueued.
 */
package com.jalviren.api.service;

import com.jalviren.api.model.ChannelListResponse;
import com.jalviren.api.model.ChannelResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * @brief Interface of channels retrofit client
 */
public interface ChannelService {
    /**
     * The flags are primitives, so they are always sent, for example as adult=false&children=true.
     */
    @GET("api/channel_lists")
    Call<ChannelListResponse> getChannelList(
            @Query("adult") boolean adult,
            @Query("children") boolean children
    );

    @GET("api/channels")
    Call<ChannelResponse> getChannels(
            @Query("adult") boolean adult,
            @Query("children") boolean children
    );
}
