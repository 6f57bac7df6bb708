/*
 * Loads all radios in one request and hands the parsed RadioResponse to OnRadioProviderCallback
 * unchanged. HTTP errors carry the ErrorParse message. Transport failures and exceptions thrown
 * before enqueuing both get the same localized connection-failure string.
 */
package com.jalviren.api.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalviren.api.ApiHelper;
import com.jalviren.api.core.ErrorParse;
import com.jalviren.api.model.RadioResponse;
import com.jalviren.entity.Radio;
import com.jalviren.tv.R;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RadioProvider {

    /**
     * Final and set once. It is used for ApiHelper, ErrorParse and string lookups.
     */
    public final Context context;

    public RadioProvider(Context context) {
        this.context = context;
    }

    /**
     * Listener with two success overloads: one takes a flat list, the other a map from String keys
     * to lists. get reports through OnRadioProviderCallback instead.
     */
    public interface OnRadioProviderListener {

        void onRadioProviderSuccess(List<Radio> radioList);
        void onRadioProviderSuccess(HashMap<String, List<Radio>> radioListMap);
        void onRadioProviderFailure(String errorMessage);

    }
    public interface OnRadioProviderCallback {

        void onRadioProviderSuccess(RadioResponse radioResponse);
        void onRadioProviderFailure(String errorMessage);

    }

    public void get(OnRadioProviderCallback callback) {
        try {
            // A fresh ApiHelper is created on every call rather than kept in a field.
            new ApiHelper(context).radioInterface().getRadios().enqueue(new Callback<RadioResponse>() {
                @Override
                public void onResponse(@NonNull Call<RadioResponse> call, @NonNull Response<RadioResponse> response) {
                    if (!response.isSuccessful()) {
                        callback.onRadioProviderFailure(new ErrorParse(context).getErrorMessage(response));
                        return;
                    }
                    RadioResponse radioResponse = response.body();
                    if (radioResponse == null) {
                        // An empty body becomes a new RadioResponse, so success is still reported
                        // and the callback never receives null.
                        radioResponse = new RadioResponse();
                    }
                    callback.onRadioProviderSuccess(radioResponse);
                }

                @Override
                public void onFailure(@NonNull Call<RadioResponse> call, @NonNull Throwable throwable) {
                    // The throwable is discarded, so callers see only the fixed message.
                    callback.onRadioProviderFailure(context.getString(R.string.conect_server_failure));
                }
            });
        } catch (Exception e) {
            callback.onRadioProviderFailure(context.getString(R.string.conect_server_failure));
        }
    }

}
