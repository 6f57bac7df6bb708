/*
 * Requests discovery content from DiscoverService, created once in the constructor through
 * ApiHelper. It reports the discoveries plus the user object from the same reply to
 * OnDiscoverProviderCallback.
 */
package com.jalviren.api.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalviren.api.ApiHelper;
import com.jalviren.api.core.ErrorParse;
import com.jalviren.api.model.DiscoverResponse;
import com.jalviren.api.service.DiscoverService;
import com.jalviren.entity.Discover;
import com.jalviren.entity.User;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiscoverProvider {

    public Context context;
    public DiscoverService service;

    public DiscoverProvider(Context context) {
        this.context = context;
        this.service = new ApiHelper(context).getService(DiscoverService.class);
    }

    /**
     * Failures are split three ways. A non-successful status gives ErrorParse text. A transport
     * error gives the raw Throwable message, which may be null. Anything thrown while issuing the
     * call goes to onProviderException.
     */
    public void get(boolean parentalControl, final OnDiscoverProviderCallback callback){
        try {
            this.service.get(parentalControl).enqueue(new Callback<DiscoverResponse>() {
                @Override
                public void onResponse(@NonNull Call<DiscoverResponse> call, @NonNull Response<DiscoverResponse> response) {
                    if (!response.isSuccessful()){
                        String errorMessage = new ErrorParse(context).getErrorMessage(response);
                        callback.onProviderFailure(errorMessage);
                        return;
                    }
                    DiscoverResponse discoverResponse = response.body();
                    // An empty DiscoverResponse stands in for a missing body, so success still
                    // fires with whatever its getters return.
                    if (discoverResponse == null) {
                        discoverResponse = new DiscoverResponse();
                    }
                    callback.onProviderSuccess(discoverResponse.getDiscoveries(), discoverResponse.getUser());
                }

                @Override
                public void onFailure(@NonNull Call<DiscoverResponse> call, @NonNull Throwable t) {
                    callback.onProviderFailure(t.getMessage());
                }
            });
        } catch (Exception e){
            callback.onProviderException(e);
        }
    }



    public interface OnDiscoverProviderCallback {
        void onProviderSuccess(List<Discover> discoveries, User user);
        void onProviderFailure(String errorMessage);
        void onProviderException(Throwable throwable);
    }
}
