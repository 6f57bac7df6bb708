/*
 * Caches Contents rows by content type through the app database's contents DAO. Saving runs on the
 * caller's thread and reports there, while fetching runs on a background AsyncTask and calls the
 * listener from that background thread.
 */
package com.jalviren.domain.data.provider;

import android.content.Context;
import android.os.AsyncTask;

import com.jalviren.domain.data.AppDatabase;
import com.jalviren.domain.factory.ContentType;
import com.jalviren.domain.model.Contents;

import java.util.List;

public class ContentCacheProvider {
    public final Context context;

    public ContentCacheProvider(Context context) {
        this.context = context;
    }

    public void save(ContentType type, List<Contents> contents, CacheProviderListener listener){
        try {
            // The delete comes first so a type's rows are replaced, not merged; if the insert then
            // throws, that type is left without rows and onError is called.
            AppDatabase.getInstance(context).contentsDbo().deleteByType(type.get());
            AppDatabase.getInstance(context).contentsDbo().insertAll(contents);
            listener.onSaveSuccess(true);
        }catch (Exception ex){
            listener.onError(ex);
        }
    }

    public void fetchAll(ContentType type, Listener listener){
        AsyncTask.execute(() -> {
            try{
                List<Contents> list = AppDatabase.getInstance(context).contentsDbo().getByType(type.get());

                listener.onFetchSuccess(list);
            }catch (Exception ex){
                listener.onError(ex);
            }
        });
    }

    public interface Listener extends ErrorCacheProviderListener {
        void onFetchSuccess(List<Contents> list);
    }
}
