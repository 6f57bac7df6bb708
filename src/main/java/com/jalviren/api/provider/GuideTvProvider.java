/*
 * Downloads the TV guide for one ChannelGuide from the URL it carries, choosing the gzip or plain
 * service from ApiHelper by the guide's isGzip flag. It passes the parsed Guide, or the failure,
 * to OnGuideTvProviderListener.
 */
package com.jalviren.api.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalviren.api.ApiHelper;
import com.jalviren.entity.ChannelGuide;
import com.jalviren.entity.Guide;
import com.jalviren.tv.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GuideTvProvider {

    public Context context;
    public ApiHelper apiHelper;

    public GuideTvProvider(Context context) {
        this.context = context;
        this.apiHelper = new ApiHelper(context);
    }

    public void get(final ChannelGuide channelGuide, final OnGuideTvProviderListener listener) {
        try {
            if (channelGuide == null) {
                Exception exception = new Exception("ChannelGuide don't should null");
                listener.onGuideTvProviderFailure(exception);
                return;
            }
            // An empty URL ends the call without notifying the listener, unlike a null
            // ChannelGuide, which reports a failure.
            if (channelGuide.getUrl().isEmpty()){
                return;
            }

            Call<Guide> call = apiHelper.guideTvInterface(channelGuide.isGzip()).get(channelGuide.getUrl());
            call.enqueue(new Callback<Guide>() {
                @Override
                public void onResponse(@NonNull Call<Guide> call, @NonNull Response<Guide> response) {
                    if (!response.isSuccessful()) {
                        // A non-successful status is reported as a Throwable carrying only the
                        // HTTP reason phrase; transport errors pass through as received.
                        listener.onGuideTvProviderFailure(new Throwable(response.message()));
                        return;
                    }
                    listener.onGuideTvProviderSuccess(response.body());
                }

                @Override
                public void onFailure(@NonNull Call<Guide> call, @NonNull Throwable t) {
                    listener.onGuideTvProviderFailure(t);
                }
            });
        } catch (Exception e) {
            // Exceptions while building the request, including any from the guide's getters,
            // become the generic conect_server_failure message.
            Exception exception = new Exception(context.getString(R.string.conect_server_failure));
            listener.onGuideTvProviderFailure(exception);
        }
    }



    public interface OnGuideTvProviderListener {
        void onGuideTvProviderSuccess(Guide guide);
        void onGuideTvProviderFailure(Throwable failure);
    }
}
