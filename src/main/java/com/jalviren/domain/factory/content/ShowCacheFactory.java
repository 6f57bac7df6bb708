/*
 * Caches series as JSON rows under ContentType.SHOW and restores them, tagging rows with the
 * children-mode flag read from ParentalControlPrefs at construction. fetch loads every SHOW row,
 * rejects the batch when the first row's children flag differs from the current mode, and
 * otherwise decodes each body into a Serie. save serializes on a background thread and gives the
 * rows to the provider with a ShowSaveCallback that holds the listener and list.
 */
package com.jalviren.domain.factory.content;

import android.content.Context;
import android.os.AsyncTask;

import com.jalviren.domain.data.provider.ContentCacheProvider;
import com.jalviren.domain.factory.ContentType;
import com.jalviren.domain.model.Contents;
import com.jalviren.domain.preference.ParentalControlPrefs;
import com.jalviren.entity.Serie;
import com.google.appengine.repackaged.com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ShowCacheFactory {

    public final ContentCacheProvider cacheProvider;

    /**
     * Captured once at construction; a new instance is needed to see a changed mode.
     */
    public final boolean childrenMode;


    public ShowCacheFactory(Context context) {
        cacheProvider = new ContentCacheProvider(context);

        ParentalControlPrefs prefs = new ParentalControlPrefs(context);
        childrenMode = prefs.getModeSelect() == ParentalControlPrefs.Mode.CHILDREN.ordinal();
    }

    public void fetch(final Listener listener) {
        try {
            final Type seriesType = new TypeToken<Serie>() {
            }.getType();
            final Gson gson = new Gson();

            // Must use the same ContentType.SHOW key that save writes with, or saved rows are
            // never found.
            cacheProvider.fetchAll(ContentType.SHOW, new ContentCacheProvider.Listener() {
                @Override
                public void onError(Exception exception) {
                    listener.onError(exception);
                }

                @Override
                public void onFetchSuccess(List<Contents> contentsList) {
                    if (contentsList != null && contentsList.size() > 0) {
                        // The first row's flag stands for the whole batch: rows written in
                        // children mode (true) read while another mode is active (false) make the
                        // fetch fail.
                        if (contentsList.get(0).isChildren() != isChildrenMode()) {
                            listener.onError(new Exception());
                        } else {
                            List<Serie> seriesList = new ArrayList<>();
                            for (Contents seriesContents : contentsList) {
                                Serie series = gson.fromJson(seriesContents.getBody(), seriesType);
                                seriesList.add(series);
                            }
                            listener.onSuccess(seriesList);
                        }
                    } else {
                        // Null or empty also yields a bare Exception, so an empty cache looks like
                        // a mismatch to the caller.
                        listener.onError(new Exception());
                    }
                }
            });
        } catch (Exception e) {
            // Catches only synchronous setup and fetchAll failures, not exceptions raised inside
            // the callback.
            listener.onError(e);
        }
    }

    public void save(final List<Serie> seriesList, final Listener listener) {
        try {
            // The lambda runs on AsyncTask's background executor; this try covers only scheduling,
            // so errors while serializing or saving do not reach listener from here.
            AsyncTask.execute(() -> {
                final Gson gson = new Gson();
                List<Contents> contentsList = new ArrayList<>();
                for (final Serie series : seriesList) {
                    // The adult slot is always false for series; the children flag records the
                    // mode that fetch checks on the next read.
                    contentsList.add(new Contents(series.getId(), ContentType.SHOW.get(), gson.toJson(series, Serie.class), false, childrenMode));
                }

                cacheProvider.save(ContentType.SHOW, contentsList, new ShowSaveCallback(listener, seriesList));
            });
        } catch (Exception e) {
            listener.onError(e);
        }
    }

    private boolean isChildrenMode() {
        return childrenMode;
    }

    public interface Listener extends ErrorListener {
        void onSuccess(List<Serie> seriesList);
    }

}
