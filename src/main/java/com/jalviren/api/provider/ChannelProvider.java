/*
 * Fetches the channel set for the given adult and children flags from the channel API in one
 * asynchronous Retrofit call and reports it through OnChannelProviderCallback.
 * OnChannelProviderListener describes a separate listener shape with guide, list and grouped-map
 * success callbacks.
 */
package com.jalviren.api.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalviren.api.ApiHelper;
import com.jalviren.api.core.ErrorParse;
import com.jalviren.api.model.ChannelResponse;
import com.jalviren.entity.Channel;
import com.jalviren.entity.ChannelGuide;
import com.jalviren.tv.R;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChannelProvider {

    public Context context;

    public ChannelProvider(Context context) {
        this.context = context;
    }

    /**
     * Every path ends in one callback: ErrorParse text for a non-successful status,
     * conect_server_failure for transport errors or exceptions thrown while building the call, and
     * success otherwise.
     */
    public void get(boolean allowAdultContent, boolean allowChildrenContent, final OnChannelProviderCallback callback){
        try {
            Call<ChannelResponse> call = new ApiHelper(context).channelInterface().getChannels(allowAdultContent, allowChildrenContent);
            call.enqueue(new Callback<ChannelResponse>() {
                @Override
                public void onResponse(@NonNull Call<ChannelResponse> call, @NonNull Response<ChannelResponse> response) {
                    if (!response.isSuccessful()){
                        String errorMessage = new ErrorParse(context).getErrorMessage(response);
                        callback.onChannelProviderFailure(errorMessage);
                        return;
                    }

                    ChannelResponse channelResponse = response.body();
                    // A missing body is replaced by an empty ChannelResponse, so the success
                    // callback never receives null.
                    if (channelResponse == null) {
                        channelResponse = new ChannelResponse();
                    }
                    callback.onChannelProviderSuccess(channelResponse);
                }

                @Override
                public void onFailure(@NonNull Call<ChannelResponse> call, @NonNull Throwable t) {
                    callback.onChannelProviderFailure(context.getString(R.string.conect_server_failure));
                }
            });
        } catch (Exception e){
            callback.onChannelProviderFailure(context.getString(R.string.conect_server_failure));
        }
    }


    public interface OnChannelProviderCallback {
        void onChannelProviderSuccess(ChannelResponse channelResponse);
        void onChannelProviderFailure(String message);
    }
    public interface OnChannelProviderListener {
        void onChannelGuidesProviderSuccess(List<ChannelGuide> channelGuideList);
        void onChannelProviderSuccess(List<Channel> channelList);
        /**
         * Overloads onChannelProviderSuccess with a map from a String key to channel lists
         * alongside the plain list form; implementers must supply both.
         */
        void onChannelProviderSuccess(HashMap<String, List<Channel>> channelsList);
        void onChannelProviderFailure(String errorMessage);
    }
}
