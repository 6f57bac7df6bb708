/*
 * Caches movies as JSON rows through ContentCacheProvider and restores them, tagging each row with
 * both the adult and the children parental-control flags read at construction. fetch loads all
 * MOVIES rows and accepts them only if the first row's flags match the current mode on both
 * counts, then decodes each body into a Movie. save encodes on a background thread and passes the
 * rows to the provider with a MovieSaveCallback that holds the listener and the list.
 */
package com.jalviren.domain.factory.content;

import android.content.Context;
import android.os.AsyncTask;

import com.jalviren.domain.data.provider.ContentCacheProvider;
import com.jalviren.domain.factory.ContentType;
import com.jalviren.domain.model.Contents;
import com.jalviren.domain.preference.ParentalControlPrefs;
import com.jalviren.entity.Movie;
import com.google.appengine.repackaged.com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MovieCacheFactory {

    public final ContentCacheProvider cacheProvider;

    public final boolean adultMode;
    /**
     * Both flags come from the same selection, so at most one is true; any other mode leaves both
     * false.
     */
    public final boolean childrenMode;


    public MovieCacheFactory(Context context) {
        cacheProvider = new ContentCacheProvider(context);

        ParentalControlPrefs prefs = new ParentalControlPrefs(context);
        adultMode = prefs.getModeSelect() == ParentalControlPrefs.Mode.ADULT.ordinal();
        // getModeSelect is called twice, so each flag reflects the stored value at the moment of
        // its own read.
        childrenMode = prefs.getModeSelect() == ParentalControlPrefs.Mode.CHILDREN.ordinal();
    }

    public void fetch(final Listener listener) {
        try {
            final Type movieType = new TypeToken<Movie>() {
            }.getType();
            final Gson gson = new Gson();

            cacheProvider.fetchAll(ContentType.MOVIES, new ContentCacheProvider.Listener() {
                @Override
                public void onError(Exception exception) {
                    listener.onError(exception);
                }

                @Override
                public void onFetchSuccess(List<Contents> contentsList) {
                    if (contentsList != null && contentsList.size() > 0) {
                        // Both flags must match: rows written in adult mode (adult true, children
                        // false) read while children mode is active (false, true) fail the first
                        // test and the whole batch goes to onError.
                        if (contentsList.get(0).isAdult() != isAdultMode() || contentsList.get(0).isChildren() != isChildrenMode()) {
                            listener.onError(new Exception());
                        } else {
                            List<Movie> movieList = new ArrayList<>();
                            for (Contents movieContents : contentsList) {
                                Movie movie = gson.fromJson(movieContents.getBody(), movieType);
                                movieList.add(movie);
                            }
                            listener.onSuccess(movieList);
                        }
                    } else {
                        // A null or empty result also yields a bare Exception, so an empty cache
                        // and a mode mismatch look the same to the caller.
                        listener.onError(new Exception());
                    }
                }
            });
        } catch (Exception e) {
            // Covers only the synchronous part, the TypeToken, the Gson setup and the fetchAll
            // call itself.
            listener.onError(e);
        }
    }

    public void save(final List<Movie> movieList, final Listener listener) {
        try {
            // The body runs on AsyncTask's background executor, so this surrounding try catches
            // only scheduling failures, not errors while building or saving rows.
            AsyncTask.execute(() -> {
                final Gson gson = new Gson();
                List<Contents> contentsList = new ArrayList<>();
                for (final Movie movie : movieList) {
                    // Both current flags are stored in every row; they are what fetch compares on
                    // the next read.
                    contentsList.add(new Contents(movie.getId(), ContentType.MOVIES.get(), gson.toJson(movie, Movie.class), adultMode, childrenMode));
                }

                cacheProvider.save(ContentType.MOVIES, contentsList, new MovieSaveCallback(listener, movieList));
            });
        } catch (Exception e) {
            listener.onError(e);
        }
    }

    private boolean isAdultMode() {
        return adultMode;
    }

    private boolean isChildrenMode() {
        return childrenMode;
    }

    public interface Listener extends ErrorListener {
        void onSuccess(List<Movie> movieList);
    }

}
