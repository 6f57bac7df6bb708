/*
 * Fetches the short settings as an Observable, which sends its request when subscribed.
 */
package com.jalviren.api.service;

import com.jalviren.entity.Setting;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * @brief Interface of setting retrofit client
 */
public interface SettingService {
    @GET("api/settings/short")
    Observable<Setting> get();
}
