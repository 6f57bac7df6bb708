/*
 * Starts loading one catalog section into a shared leanback ArrayObjectAdapter, chosen by OptionId
 * at construction. Each load builds a new adapter provider from the same context, callbacks,
 * presenter listener and adapter. Results therefore arrive through CatalogCallback and the card
 * presenter listener rather than as a return value. dumpDataAdapter calls the static DUMP_CONTENTS
 * of all five providers, whichever section was loaded.
 */
package com.jalviren.domain.factory;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.leanback.widget.ArrayObjectAdapter;

import com.jalviren.tv.data.model.enumeration.OptionId;
import com.jalviren.tv.data.provider.DiscoverAdapterProvider;
import com.jalviren.tv.data.provider.DocumentaryAdpaterProvider;
import com.jalviren.tv.data.provider.MovieAdapterProvider;
import com.jalviren.tv.data.provider.MusicAdapterProvider;
import com.jalviren.tv.data.provider.SerieAdapterProvider;
import com.jalviren.tv.ui.presenter.CardPresenter;
import com.jalviren.tv.util.update.UpdateCallback;

public class Catalog {

    public ArrayObjectAdapter adapter;
    public CatalogCallback callback;
    public Context context;
    public CardPresenter.OnCardViewPresenterListener presenterListener;
    public UpdateCallback updateCallback;

    public Catalog(Context context, OptionId id, @NonNull ArrayObjectAdapter adapter, @NonNull CatalogCallback callback,
                   @NonNull CardPresenter.OnCardViewPresenterListener presenterListener, UpdateCallback updateCallback) {
        // The fields are assigned before the switch because the load methods read them.
        this.context = context;
        this.adapter = adapter;
        this.callback = callback;
        this.presenterListener = presenterListener;
        this.updateCallback = updateCallback;

        // Loading starts inside the constructor; an OptionId outside these five cases builds a
        // Catalog that loads nothing.
        switch (id) {
            case MOVIE:
                // Movies go through loadMovies on MovieAdapterProvider, while the other sections
                // call loadData.
                loadMovies();
                break;
            case MUSIC:
                loadMusic();
                break;
            case SHOW:
                loadSeries();
                break;
            case DOCUMENT:
                loadDocumentary();
                break;
            case DISCOVER:
                loadDiscover();
                break;
            default:
                break;
        }
    }

    public final void loadMusic() {
        new MusicAdapterProvider(context, callback, presenterListener, adapter, updateCallback).loadData();
    }

    /**
     * These are static calls, so they reach every provider class, not just the section this
     * instance loaded.
     */
    public void dumpDataAdapter() {
        MovieAdapterProvider.DUMP_CONTENTS();
        SerieAdapterProvider.DUMP_CONTENTS();
        DocumentaryAdpaterProvider.DUMP_CONTENTS();
        MusicAdapterProvider.DUMP_CONTENTS();
        DiscoverAdapterProvider.DUMP_CONTENTS();
    }

    public final void loadDocumentary() {
        new DocumentaryAdpaterProvider(context, callback, presenterListener, adapter, updateCallback).loadData();
    }

    public final void loadSeries() {
        new SerieAdapterProvider(context, callback, presenterListener, adapter, updateCallback).loadData();
    }

    public final void loadDiscover() {
        new DiscoverAdapterProvider(context, callback, presenterListener, adapter, updateCallback).loadData();
    }

    public final void loadMovies(){
        new MovieAdapterProvider(context, callback, presenterListener, adapter, updateCallback).loadMovies();
    }
}
