/*
 * Creates, fetches and validates users, detaches a device from an account and changes a password.
 * post and get return Observables; the other methods return Calls.
 */
package com.jalviren.api.service;

import com.jalviren.api.model.PasswordChangeRequest;
import com.jalviren.entity.ResponseBody;
import com.jalviren.entity.User;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * @brief Interface of user retrofit client
 */
public interface UserService {
    @Headers("Content-Type:application/json")
    @POST("api/users")
    Observable<User> post(@Body User user);

    @GET("api/users/{id}")
    Observable<User> get(@Path("id") String id);

    /**
     * Sends the whole User as the body of a POST to the valide path.
     */
    @POST("api/users/valide")
    Call<User> validate(@Body User user);

    @PUT("api/users/detachDevice/{id}")
    Call<ResponseBody> detachAccount(@Path("id") String id);

    /**
     * The id goes into the path and the PasswordChangeRequest is sent as the body.
     */
    @PUT("api/users/{id}/password")
    Call<ResponseBody> changePassword(@Path("id") String id, @Body PasswordChangeRequest request);
}
