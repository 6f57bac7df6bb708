/*
 * Retrofit endpoint that posts OAuthRequest credentials as JSON to auth/local and parses the reply
 * as OAuthResponse.
 */
package com.jalviren.api.Passport;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AuthService {

    @POST("auth/local")
    @Headers({"Content-Type:application/json"})
    Call<OAuthResponse> authenticate(@Body OAuthRequest credentials);

}
