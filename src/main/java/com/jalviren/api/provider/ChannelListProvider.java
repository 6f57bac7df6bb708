/*
 * Supplies the channel list either from the local content cache or from the channel API, and keeps
 * that cache filled. get picks the source from the last channel-list sync time kept in UserPrefs.
 * fromCache falls back to fromRemote whenever the cache is empty, fails, or was stored for other
 * adult or children flags. fromRemote writes every successful reply back through
 * saveChannelListToCache, and all outcomes reach one OnChannelListProviderCallback.
 */
package com.jalviren.api.provider;

import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.jalviren.api.ApiHelper;
import com.jalviren.api.core.ErrorParse;
import com.jalviren.api.model.ChannelListResponse;
import com.jalviren.domain.data.provider.CacheProviderListener;
import com.jalviren.domain.data.provider.ContentCacheProvider;
import com.jalviren.domain.factory.ContentType;
import com.jalviren.domain.model.Contents;
import com.jalviren.domain.preference.UserPrefs;
import com.jalviren.entity.ChannelList;
import com.jalviren.tv.MainApplication;
import com.jalviren.tv.R;
import com.jalviren.tv.data.util.TimeCompare;
import com.google.appengine.repackaged.com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChannelListProvider {

    public final FragmentActivity activity;
    public final UserPrefs userPrefs;
    /**
     * Built from the same activity in the constructor; this is where saveChannelListToCache writes
     * its entry under ContentType.CHANNEL_LIST.
     */
    public final ContentCacheProvider contentCache;

    public ChannelListProvider(FragmentActivity activity, UserPrefs userPrefs) {
        this.activity = activity;
        this.userPrefs = userPrefs;
        this.contentCache = new ContentCacheProvider(activity);
    }

    /**
     * Only the first cached entry is read, and its stored flags must equal both requested flags. A
     * list cached for allowAdultContent false therefore cannot answer a request with true, and a
     * network call is made instead.
     */
    public void fromCache(final boolean allowAdultContent, final boolean allowKidsContent, final OnChannelListProviderCallback callback){
        try {
            Type type = new TypeToken<List<ChannelList>>(){}.getType();
            Gson gson = new Gson();

            this.contentCache.fetchAll(ContentType.CHANNEL_LIST, new ContentCacheProvider.Listener() {
                @Override
                public void onFetchSuccess(List<Contents> results) {
                    if (results != null && results.size() > 0){
                        if (results.get(0).isAdult() != allowAdultContent || results.get(0).isChildren() != allowKidsContent){
                            fromRemote(allowAdultContent, allowKidsContent, callback);
                            return;
                        }

                        // The cached body is the Gson JSON written by saveChannelListToCache, so
                        // the same List<ChannelList> type reads it back. The result is posted with
                        // runOnUiThread so the callback runs on the UI thread, like the remote
                        // path.
                        final List<ChannelList> channelLists = gson.fromJson(results.get(0).getBody(), type);
                        activity.runOnUiThread(() -> {
                            ChannelListResponse channelListResponse = new ChannelListResponse();
                            channelListResponse.setChannelLists(channelLists);
                            callback.onChannelListProviderSuccess(channelListResponse);
                        });
                    } else {
                        fromRemote(allowAdultContent, allowKidsContent, callback);
                    }
                }

                @Override
                public void onError(Exception ex) {
                    fromRemote(allowAdultContent, allowKidsContent, callback);
                }
            });
        } catch (Exception e){
            // Any exception while setting up the cache read also degrades to a network request
            // instead of reaching the caller.
            fromRemote(allowAdultContent, allowKidsContent, callback);
        }
    }

    public void fromRemote(final boolean allowAdultContent, final boolean allowChildrenContent, final OnChannelListProviderCallback callback){
        try {
            Call<ChannelListResponse> call = new ApiHelper(activity).channelInterface().getChannelList(allowAdultContent, allowChildrenContent);
            call.enqueue(new Callback<ChannelListResponse>() {
                @Override
                public void onResponse(@NonNull Call<ChannelListResponse> call, @NonNull Response<ChannelListResponse> response) {
                    // A non-successful HTTP status is turned into text by ErrorParse, and the
                    // cache is left untouched.
                    if (!response.isSuccessful()){
                        String errorMessage = new ErrorParse(activity).getErrorMessage(response);
                        callback.onChannelListProviderFailure(errorMessage);
                        return;
                    }
                    ChannelListResponse channelListResponse = response.body();
                    // A missing body becomes an empty ChannelListResponse, which is still reported
                    // as success and still saved to the cache.
                    if (channelListResponse == null) {
                        channelListResponse = new ChannelListResponse();
                    }

                    // The caller is notified before the cache write, so the save cannot change the
                    // result already delivered.
                    callback.onChannelListProviderSuccess(channelListResponse);

                    // Save on cache
                    saveChannelListToCache(allowAdultContent, allowChildrenContent, channelListResponse.getChannelLists());
                }

                @Override
                public void onFailure(@NonNull Call<ChannelListResponse> call, @NonNull Throwable t) {
                    callback.onChannelListProviderFailure(activity.getString(R.string.conect_server_failure));
                }
            });
        } catch (Exception e){
            callback.onChannelListProviderFailure(activity.getString(R.string.conect_server_failure));
        }
    }

    /**
     * Reads the sync window from MainApplication. Goes to the network when TimeCompare.isBefore
     * reports the last channel-list sync as before it; otherwise tries the cache first.
     */
    public void get(final boolean allowAdultContent, final boolean allowChildrenContent, final OnChannelListProviderCallback callback){
        final int timeSync = MainApplication.getSyncTimeToContent();
        if (TimeCompare.isBefore(this.userPrefs.getLastSyncChannelList(), timeSync)){
            fromRemote(allowAdultContent, allowChildrenContent, callback);
        } else {
            fromCache(allowAdultContent, allowChildrenContent, callback);
        }
    }


    /* CACHE */

    public final void saveChannelListToCache(final boolean allowAdultContent, final boolean allowChildrenContent, final List<ChannelList> channelLists){
        // The sync time is stored on the calling thread before the background write, so a later
        // get may choose the cache even before that write finishes.
        userPrefs.setLastSyncChannelList(Calendar.getInstance().getTimeInMillis());
        userPrefs.save();

        AsyncTask.execute(() -> {
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<List<ChannelList>>(){}.getType();

                List<Contents> contents = new ArrayList<>();

                // One Contents entry under a fixed id carries the JSON list together with both
                // flags, which fromCache later compares against the request.
                contents.add(new Contents("1234", ContentType.CHANNEL_LIST.get(), gson.toJson(channelLists, type), allowAdultContent, allowChildrenContent));

                contentCache.save(ContentType.CHANNEL_LIST, contents, new CacheProviderListener() {
                    @Override
                    public void onSaveSuccess(boolean allAdded) {

                    }

                    @Override
                    public void onError(Exception ex) {
                        ex.printStackTrace();
                    }
                });
            } catch (Exception e){
                // Serialization or save errors are only printed; this path has no callback.
                e.printStackTrace();
            }
        });
    }

    public interface OnChannelListProviderCallback {
        void onChannelListProviderSuccess(ChannelListResponse channelListResponse);
        void onChannelListProviderFailure(String errorMessage);
    }
}
