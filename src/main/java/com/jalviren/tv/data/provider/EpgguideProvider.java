/*
 * Reads and replaces the stored EPG guide entries through the AppDatabase singleton's epgguideDbo.
 * get queries on the AsyncTask executor and calls the callback on that background thread, while
 * getAll queries on the caller's thread.
 */
package com.jalviren.tv.data.provider;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.jalviren.domain.data.AppDatabase;
import com.jalviren.domain.model.Epgguide;

import java.util.List;

public class EpgguideProvider {

    public Context context;

    public interface EpgguideCallback {
        void onGetAllCallback(List<Epgguide> epgguides);
    }

    public EpgguideProvider(Context context) {
        this.context = context;
    }

    public void get(final EpgguideCallback callback) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                callback.onGetAllCallback(AppDatabase.getInstance(getContext()).epgguideDbo().getAll());
            }
        });
    }

    public List<Epgguide> getAll() {
        return AppDatabase.getInstance(getContext()).epgguideDbo().getAll();
    }

    public void save(final List<Epgguide> epgguides) {
        try {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    // Deleting before inserting, in one transaction, leaves the table holding
                    // exactly the new list, or the old one if the insert fails. The surrounding
                    // try only catches scheduling errors, not errors thrown inside run.
                    AppDatabase.getInstance(getContext()).runInTransaction(() -> {
                        AppDatabase.getInstance(getContext()).epgguideDbo().deleteAll();
                        AppDatabase.getInstance(getContext()).epgguideDbo().insertAll(epgguides);
                    });
                }
            });
        } catch (Exception e) {
            Log.e("EpgguideProvider", e.getMessage(), e);
        }
    }

    private Context getContext() {
        return this.context;
    }
}
