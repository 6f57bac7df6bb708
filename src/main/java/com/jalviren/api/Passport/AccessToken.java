/*
 * Logs in and turns a successful reply into a "Bearer <token>" header value, which is saved to
 * preferences and returned to Passport.
 */
package com.jalviren.api.Passport;

import android.content.Context;

import com.jalviren.api.ApiHelper;
import com.jalviren.api.core.ErrorParse;

import java.io.IOException;

import retrofit2.Response;

public class AccessToken {

    public static void savePrefs(Context context, String token){
        new Preference(context).saveAccessToken(token);
    }

    /**
     * Runs synchronously on the calling thread through the plain Retrofit client, so the login
     * request carries no Authorization header.
     */
    public static String RefreshToken(Context context, OAuthRequest request) throws IOException {
        final AuthService authService = new ApiHelper(context)
            .retrofitService().create(AuthService.class);
        Response<OAuthResponse> response = authService.authenticate(request).execute();
        return getToken(context,response);
    }

    /**
     * A failed status, an empty body or a null token each become an IOException, and only the
     * success path saves anything. For example, a token of abc becomes "Bearer abc".
     */
    public static String getToken(Context context, Response<OAuthResponse> response) throws IOException{
        String token;
        if (!response.isSuccessful()) {
            throw new IOException(new ErrorParse(context).getErrorMessage(response));
        }
        if (response.body() == null) {
            throw new IOException("error");
        }
        if (response.body().getAccessToken() == null) {
            throw new IOException("error");
        }
        token = String.format("%s %s","Bearer",response.body().getAccessToken());
        savePrefs(context,token);
        return token;
    }

}
