/*
 * Caches documentaries as JSON rows through ContentCacheProvider and reads them back, tagging each
 * row with the children-mode flag read from ParentalControlPrefs once at construction. fetch loads
 * every DOCUMENTARY row, rejects the batch when its children flag disagrees with the current mode,
 * and otherwise turns each body into a Documentary. save serializes on a background thread and
 * hands the rows, with a DocumentarySaveCallback, to the provider. Both methods report through the
 * one Listener.
 */
package com.jalviren.domain.factory.content;

import android.content.Context;
import android.os.AsyncTask;

import com.jalviren.domain.data.provider.ContentCacheProvider;
import com.jalviren.domain.factory.ContentType;
import com.jalviren.domain.model.Contents;
import com.jalviren.domain.preference.ParentalControlPrefs;
import com.jalviren.entity.Documentary;
import com.google.appengine.repackaged.com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DocumentaryCacheFactory {

    public final ContentCacheProvider cacheProvider;

    /**
     * Fixed at construction, so a later mode change in ParentalControlPrefs is seen only by a new
     * instance.
     */
    public final boolean childrenMode;


    public DocumentaryCacheFactory(Context context) {
        cacheProvider = new ContentCacheProvider(context);

        ParentalControlPrefs prefs = new ParentalControlPrefs(context);
        int modeSelection = prefs.getModeSelect();
        // The stored mode is an int matched against the enum ordinal, so it must have been written
        // as an ordinal for this to be true.
        childrenMode = modeSelection == ParentalControlPrefs.Mode.CHILDREN.ordinal();
    }

    public void fetch(final Listener listener) {
        try {
            // For the non-generic Documentary this Type equals Documentary.class; it is built once
            // per fetch and captured by the callback below.
            final Type documentType = new TypeToken<Documentary>() {
            }.getType();
            final Gson gson = new Gson();

            cacheProvider.fetchAll(ContentType.DOCUMENTARY, new ContentCacheProvider.Listener() {
                @Override
                public void onError(Exception exception) {
                    listener.onError(exception);
                }

                @Override
                public void onFetchSuccess(List<Contents> contentsList) {
                    if (contentsList != null && contentsList.size() > 0) {
                        // Only the first row's flag is checked and taken as the mode of the whole
                        // batch: rows saved in children mode (isChildren true) read while another
                        // mode is active go to onError instead of being returned.
                        if (contentsList.get(0).isChildren() != isChildrenMode()) {
                            listener.onError(new Exception());
                        } else {
                            List<Documentary> documentaryList = new ArrayList<>();
                            for (Contents documentaryContents : contentsList) {
                                Documentary documentary = gson.fromJson(documentaryContents.getBody(), documentType);
                                documentaryList.add(documentary);
                            }
                            listener.onSuccess(documentaryList);
                        }
                    } else {
                        // A null or empty result ends in a bare Exception, the same as a mode
                        // mismatch, so the caller cannot tell the two apart.
                        listener.onError(new Exception());
                    }
                }
            });
        } catch (Exception e) {
            // Catches only what is thrown while starting the fetch; exceptions raised later inside
            // the callback do not pass through here.
            listener.onError(e);
        }
    }

    public void save(final List<Documentary> documentaryList, final Listener listener) {
        try {
            // The lambda runs on AsyncTask's shared executor, so this try covers only scheduling;
            // a failure during serialization or the save call is not routed to listener by this
            // catch.
            AsyncTask.execute(() -> {
                final Gson gson = new Gson();
                List<Contents> contentsList = new ArrayList<>();
                for (final Documentary documentary : documentaryList) {
                    // The adult slot, which MovieCacheFactory fills with adultMode, is always
                    // false here, and the children flag records the current mode for fetch to
                    // compare on the next read.
                    contentsList.add(new Contents(documentary.getId(), ContentType.DOCUMENTARY.get(), gson.toJson(documentary, Documentary.class), false, childrenMode));
                }

                cacheProvider.save(ContentType.DOCUMENTARY, contentsList, new DocumentarySaveCallback(listener, documentaryList));
            });
        } catch (Exception e) {
            listener.onError(e);
        }
    }

    private boolean isChildrenMode() {
        return childrenMode;
    }

    public interface Listener extends ErrorListener {
        void onSuccess(List<Documentary> documentaryList);
    }

}
