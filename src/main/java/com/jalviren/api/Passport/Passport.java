/*
 * Supplies the OkHttp client that signs API requests. Every request gets the stored Authorization
 * value, plus a User-Agent from UserAgent.bySystem when one can be built. The token lives in a
 * static field shared by all instances; it is loaded from preferences on construction and replaced
 * by getNewToken through AccessToken. The interceptor logs in first when the token is empty. On a
 * 401 it logs in again, closes the first response and replays the original request.
 */
package com.jalviren.api.Passport;

import android.content.Context;

import com.jalviren.api.core.UserAgent;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Passport {

    public Context context;
    /**
     * Static, so a refresh done by one client is seen by every Passport until the next constructor
     * reloads it from preferences.
     */
    public static String accessToken;
    public Preference preference;

    public Passport(Context context) {
        this.context = context;
        preference = new Preference(context);
        accessToken = preference.getAccessToken();
    }

    /**
     * Always starts from the original request, so a replay after a refresh carries the new token.
     */
    private Request.Builder createBuilderRequest(Request request){
        Request.Builder builder = request.newBuilder()
            .addHeader("Authorization", accessToken)
            .method(request.method(),request.body());

        // bySystem returns null on any failure; the header is then left out here.
        if(new UserAgent().bySystem(context) != null){
            builder.addHeader("User-Agent", new UserAgent().bySystem(context));
        }

        return builder;
    }

    private Interceptor createInterceptor() {
        return chain -> {
            if(accessToken.isEmpty()){
                getNewToken();
            }
            Request request = chain.request();
            Response response = chain.proceed(createBuilderRequest(request).build());
            // Only one replay: a second 401 goes back to the caller unchanged.
            if (response.code() == 401) {
                try {
                    // Released before a new token is asked for and the same chain proceeds again.
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getNewToken();
                response = chain.proceed(createBuilderRequest(request).build());
            }
            return response;
        };
    }

    private void getNewToken() throws IOException {
        accessToken = AccessToken.RefreshToken(context, preference.getAuthRequest());
    }

    public OkHttpClient Auth(){
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient().newBuilder();
        {
            // One minute to connect, thirty seconds for each read or write.
            httpClientBuilder.connectTimeout(1, TimeUnit.MINUTES);
            httpClientBuilder.readTimeout(30, TimeUnit.SECONDS);
            httpClientBuilder.writeTimeout(30, TimeUnit.SECONDS);
        }
        httpClientBuilder.interceptors().add(createInterceptor());
        return httpClientBuilder.build();
    }

}
