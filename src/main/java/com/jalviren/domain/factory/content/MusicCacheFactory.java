/*
 * Caches music as JSON rows under ContentType.CONCERT and restores it, tagging rows with the
 * children-mode flag read from ParentalControlPrefs at construction. fetch loads all CONCERT rows,
 * rejects the batch if the first row's children flag differs from the current mode, and otherwise
 * decodes each body into Music. save builds the rows on a background thread and hands them to the
 * provider with a MusicSaveCallback carrying the listener and list.
 */
package com.jalviren.domain.factory.content;

import android.content.Context;
import android.os.AsyncTask;

import com.jalviren.domain.data.provider.ContentCacheProvider;
import com.jalviren.domain.factory.ContentType;
import com.jalviren.domain.model.Contents;
import com.jalviren.domain.preference.ParentalControlPrefs;
import com.jalviren.entity.Music;
import com.google.appengine.repackaged.com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MusicCacheFactory {

    public final ContentCacheProvider cacheProvider;

    /**
     * Set once in the constructor; only a new instance picks up a changed mode.
     */
    public final boolean childrenMode;


    public MusicCacheFactory(Context context) {
        cacheProvider = new ContentCacheProvider(context);

        ParentalControlPrefs prefs = new ParentalControlPrefs(context);
        childrenMode = prefs.getModeSelect() == ParentalControlPrefs.Mode.CHILDREN.ordinal();
    }

    public void fetch(final Listener listener) {
        try {
            final Type musicType = new TypeToken<Music>() {
            }.getType();
            final Gson gson = new Gson();

            // Music rows live under ContentType.CONCERT, the same key save writes with, so the two
            // must stay in step.
            cacheProvider.fetchAll(ContentType.CONCERT, new ContentCacheProvider.Listener() {
                @Override
                public void onError(Exception exception) {
                    listener.onError(exception);
                }

                @Override
                public void onFetchSuccess(List<Contents> contentsList) {
                    if (contentsList != null && contentsList.size() > 0) {
                        // Only the first row is checked: rows saved outside children mode read
                        // while children mode is active fail here and the batch goes to onError.
                        if (contentsList.get(0).isChildren() != isChildrenMode()) {
                            listener.onError(new Exception());
                        } else {
                            List<Music> musicList = new ArrayList<>();
                            for (Contents musicContents : contentsList) {
                                Music music = gson.fromJson(musicContents.getBody(), musicType);
                                musicList.add(music);
                            }
                            listener.onSuccess(musicList);
                        }
                    } else {
                        // Null or empty results end in a bare Exception, indistinguishable from a
                        // mode mismatch.
                        listener.onError(new Exception());
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while setting up or calling fetchAll land here.
            listener.onError(e);
        }
    }

    public void save(final List<Music> musicList, final Listener listener) {
        try {
            // Runs on AsyncTask's shared background executor; exceptions inside it bypass this
            // catch and never reach listener.onError from here.
            AsyncTask.execute(() -> {
                final Gson gson = new Gson();
                List<Contents> contentsList = new ArrayList<>();
                for (final Music music : musicList) {
                    // The adult slot is always false for music; the children flag stores the
                    // current mode so fetch can compare it later.
                    contentsList.add(new Contents(music.getId(), ContentType.CONCERT.get(), gson.toJson(music, Music.class), false, childrenMode));
                }

                cacheProvider.save(ContentType.CONCERT, contentsList, new MusicSaveCallback(listener, musicList));
            });
        } catch (Exception e) {
            listener.onError(e);
        }
    }

    private boolean isChildrenMode() {
        return childrenMode;
    }

    public interface Listener extends ErrorListener {
        void onSuccess(List<Music> musicList);
    }

}
