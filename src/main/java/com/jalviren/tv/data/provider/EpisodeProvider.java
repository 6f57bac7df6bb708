/*
 * Supplies a series with its episodes to the details screen, preferring a JSON copy cached in the
 * shows table over the remote SerieProvider. loadSerie checks the cache on a background thread and
 * calls fetchRemoteSerie when the row is missing, older than the app's content sync time, or fails
 * to load or parse. A remote result is persisted with the current time, which later lookups
 * compare against, and then delivered. Successes always reach the callback on the UI thread of the
 * context, which must be a DetailsActivity.
 */
package com.jalviren.tv.data.provider;

import android.content.Context;
import android.os.AsyncTask;

import com.jalviren.api.provider.SerieProvider;
import com.jalviren.domain.data.AppDatabase;
import com.jalviren.domain.model.Shows;
import com.jalviren.entity.Serie;
import com.jalviren.tv.MainApplication;
import com.jalviren.tv.data.provider.base.Interface.EpisodeProviderCallback;
import com.jalviren.tv.data.util.TimeCompare;
import com.jalviren.tv.ui.activity.DetailsActivity;
import com.google.appengine.repackaged.com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.List;

public class EpisodeProvider {

    /**
     * The cast means every caller of get must pass a DetailsActivity context.
     */
    public static void notifySuccess(Context context, final Serie serie, final EpisodeProviderCallback callback) {

        ((DetailsActivity) context).runOnUiThread(() -> callback.onEpisodeSuccess(serie));
    }

    public static void get(Context context, String serieId, EpisodeProviderCallback callback) {
        loadSerie(context,serieId,callback);
    }

    public static void cacheSerie(Context context, Serie serie) {

        persistSerie(context,serie);
    }

    public static void deliverSerie(Context context, Serie serie, EpisodeProviderCallback callback) {

        notifySuccess(context, serie, callback);
    }

    public static void fetchRemoteSerie(final Context context, final String serieId, final EpisodeProviderCallback callback) {

        SerieProvider provider = new SerieProvider(context);

        provider.getEpisodes(serieId, new SerieProvider.SerieProviderCallback() {
            @Override
            public void onSerieSuccess(Serie value) {

                // The requested id is set on the result, so the cached row and later getById
                // lookups use the same key.
                value.setId(serieId);

                cacheSerie(context,value);

                deliverSerie(context, value, callback);
            }

            @Override
            public void onSerieFailure(Exception exception) {

                // Remote failures go straight to the callback, on whatever thread the provider
                // calls back on.
                callback.onEpisodeFailure(exception);
            }
        });
    }

    public static void loadSerie(final Context context, final String serieId, final EpisodeProviderCallback callback) {

        try {
            AsyncTask.execute(() -> {
                try {
                    List<Shows> shows = AppDatabase.getInstance(context).showsDbo().getById(serieId);

                    // A null or empty result counts as a cache miss.
                    if (shows == null || shows.size() <= 0) {

                        fetchRemoteSerie(context, serieId, callback);

                        return;

                    }

                    Shows cacheSerie = shows.get(0);
                    int syncTimeToContent = MainApplication.getSyncTimeToContent();
                    // A row whose sync time fails the TimeCompare check against the configured
                    // content sync time is treated as stale and fetched again.
                    if (TimeCompare.isBefore(cacheSerie.getTimeSync(), syncTimeToContent)) {

                        fetchRemoteSerie(context, serieId, callback);

                        return;

                    }

                    Serie serie = new Gson()
                            .fromJson(cacheSerie.getBody(), new TypeToken<Serie>() {
                            }.getType());

                    // The requested id is set again after parsing, whatever the cached JSON holds.
                    serie.setId(serieId);

                    notifySuccess(context, serie, callback);
                } catch (Exception e) {
                    // Any failure while reading or parsing the cache falls back to the remote
                    // fetch rather than reporting an error.
                    fetchRemoteSerie(context, serieId, callback);
                }

            });

        } catch (Exception e) {

            // Only reached if scheduling the background task throws; errors inside the task are
            // handled above.
            callback.onEpisodeFailure(e);
        }
    }

    public static void persistSerie(final Context context, final Serie serie) {

        AsyncTask.execute(() -> {

            try {

                // Deleting by id first keeps at most one cached row per series.
                AppDatabase.getInstance(context).showsDbo().deleteById(serie.getId());

                // The series is stored as Gson JSON, stamped with the current time in milliseconds
                // for the staleness check in loadSerie.
                Shows shows = new Shows(serie.getId(),
                        new Gson().toJson(serie, Serie.class),
                        Calendar.getInstance().getTimeInMillis());

                AppDatabase.getInstance(context).showsDbo().insert(shows);

            } catch (Exception e){

                e.printStackTrace();

            }

        });

    }

}
