/*
 * Loads the series catalog from the remote provider or the local cache, depending on when shows
 * were last synced. It stores the list and its category and genre groupings in static fields, then
 * turns those groups into Leanback rows in the shared arrayObjectAdapter. Control runs from
 * loadData to fetchRemote or fetchCache, then notifySeriesLoaded, onSeriesLoaded, groupSeries and
 * buildAdapter, which calls addRow for each group and finally reports success to catalogCallback.
 * A remote success is also written to the cache, and a cache error falls back to the remote fetch.
 */
package com.jalviren.tv.data.provider;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.DividerRow;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.SectionRow;

import com.jalviren.api.provider.SerieProvider;
import com.jalviren.domain.factory.AppSync;
import com.jalviren.domain.factory.CatalogCallback;
import com.jalviren.domain.factory.content.ShowCacheFactory;
import com.jalviren.domain.preference.ParentalControlPrefs;
import com.jalviren.entity.Category;
import com.jalviren.entity.DetailCardView;
import com.jalviren.entity.Serie;
import com.jalviren.entity.User;
import com.jalviren.tv.MainApplication;
import com.jalviren.tv.R;
import com.jalviren.tv.data.model.compare.Compare;
import com.jalviren.tv.data.model.compare.SerieCompare;
import com.jalviren.tv.data.model.enumeration.OptionId;
import com.jalviren.tv.data.provider.base.AdapterProvider;
import com.jalviren.tv.data.util.GenresTranslater;
import com.jalviren.tv.ui.activity.BrowseActivity;
import com.jalviren.tv.ui.presenter.CardPresenter;
import com.jalviren.tv.ui.presenter.card.base.CardSize;
import com.jalviren.tv.util.ISO8601DateParser;
import com.jalviren.tv.util.update.UpdateCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;

public class SerieAdapterProvider extends AdapterProvider {

    /**
     * Static, so it is shared by every instance; getSerieById needs it to be set by onSeriesLoaded
     * first.
     */
    public static List<Serie> series;

    /**
     * Keyed by row title: the recent-view title, the last-added title, or a category description;
     * groupSeries replaces the map on every call.
     */
    public static HashMap<String, List<Serie>> categoryGroups;

    /**
     * Keyed by genre text, which is translated when the language is not Spanish.
     */
    public static HashMap<String, List<Serie>> genreGroups;

    public final ShowCacheFactory showCache;

    public final String lastAddedTitle;

    public final String recentViewTitle;

    public SerieAdapterProvider(Context context,
                                CatalogCallback catalogCallback,
                                CardPresenter.OnCardViewPresenterListener cardViewCallback,
                                ArrayObjectAdapter arrayObjectAdapter,
                                UpdateCallback updateCallback) {

        super(context,
                catalogCallback,
                cardViewCallback,
                arrayObjectAdapter,
                updateCallback);

        this.showCache = new ShowCacheFactory(context);
        this.lastAddedTitle = context.getString(R.string.last_added);
        this.recentViewTitle = context.getString(R.string.recent_view);
    }

    /**
     * After this call, GET_CONTENTS returns null until onSeriesLoaded runs again.
     */
    public static void DUMP_CONTENTS() {
        series = null;
        categoryGroups = null;
        genreGroups = null;
    }

    public static List<Serie> GET_CONTENTS() {
        return series;
    }

    public void loadData() {
        // The remote-or-cache decision comes from the base-class isRemote check on the last show
        // sync value.
        boolean isRemote = isRemote(userPrefs.getLastSyncShow());
        if (isRemote) {
            fetchRemote();
        } else {
            fetchCache();
        }
    }

    /**
     * Grouping ends in buildAdapter, so each call adds a new set of rows to arrayObjectAdapter.
     */
    public final void onSeriesLoaded(List<Serie> list) {
        series = list;
        groupSeries(list);
    }

    public final void fetchRemote() {
        try {
            ParentalControlPrefs parentalControlPrefs = new ParentalControlPrefs(context);
            // True only when the selected mode's ordinal matches CHILDREN.
            boolean containsChildren = parentalControlPrefs.getModeSelect() ==
                    ParentalControlPrefs.Mode.CHILDREN.ordinal();

            new SerieProvider(context)
                    .get(containsChildren, parentalControlPrefs.isSpecialContent(),
                            new SerieProvider.OnSerieProviderCallback() {
                                @Override
                                public void onProviderSuccess(List<Serie> seriesList, User user) {
                                    // When AppSync.validation reports an update, the list is
                                    // neither grouped nor shown, but it is still cached below.
                                    boolean hasUpdate = AppSync.validation(getContext(), user, getUpdateCallback());

                                    if (!hasUpdate) {
                                        notifySeriesLoaded(seriesList);
                                    }

                                    // Runs whether or not hasUpdate is set, so the cache always
                                    // gets the latest remote list.
                                    saveToCache(seriesList);
                                }

                                @Override
                                public void onProviderFailure(String message) {
                                    getCatalogCallback().onFailureCatalogLoad(message);
                                }

                                @Override
                                public void onProviderException(Throwable throwable) {
                                    // getFailureCallback returns the same catalogCallback, so
                                    // failures and exceptions both end in onFailureCatalogLoad.
                                    getFailureCallback().onFailureCatalogLoad(throwable.getMessage());
                                }
                            });

        } catch (Exception exception) {
            // Only catches exceptions thrown while the prefs are built or the request is started,
            // not those raised later in the callbacks.
            this.catalogCallback.onFailureCatalogLoad(exception.getMessage());
        }
    }

    private void notifySeriesLoaded(List<Serie> seriesList) {
        onSeriesLoaded(seriesList);
    }

    public final void groupSeries(List<Serie> seriesList) {
        genreGroups = new HashMap<>();
        categoryGroups = new HashMap<>();

        List<String> genresList;
        String categoryDesc;

        // Viewing history is matched to series by comparing the serie id with getCvPreference.
        List<DetailCardView> historyList = getHistoriesCardview("Serie");
        JSONArray genresJson = GenresTranslater.getMoviesAndSeriesGenres();
        String genresDesc;

        for (Serie serie : seriesList) {
            serie.setDetailCardView();

            // Every history entry is checked against every serie; each match copies position,
            // favorite and viewed flags onto the serie.
            for (DetailCardView historyItem : historyList) {
                if (serie.getId().equals(historyItem.getCvPreference())) {
                    serie.setCvPosition(historyItem.getCvPosition());
                    serie.setPosition((int) historyItem.getCvPosition());
                    serie.setCvFavorite(historyItem.isCvFavorite());
                    serie.setCvView(historyItem.isCvView());
                    serie.setRecent(historyItem.isCvView());

                    // The view date is only set for viewed entries; if ISO8601DateParser.parse
                    // throws, the same string is parsed again with Iso8601Util.
                    try {
                        if (historyItem.isCvView())
                            serie.setDateView(ISO8601DateParser.parse(historyItem.getCvDateView()));
                    } catch (Exception exception) {
                        serie.setDateView(ISO8601DateParser.Iso8601Util(historyItem.getCvDateView()));
                    }

                    // If two viewed history entries match the same id, the serie is added to the
                    // recent row twice.
                    if (historyItem.isCvView())
                        addToGroup(recentViewTitle, serie, categoryGroups);
                }
            }

            // The last-added row gets a copy, so the card title changed by copySerie does not
            // affect the same serie shown in other rows.
            if (serie.isNew()) {
                addToGroup(lastAddedTitle, copySerie(serie, true), categoryGroups);
            }

            genresList = new ArrayList<>();
            // When not Spanish, each genre is translated and written back with setGenre;
            // setCategory ends up holding the last genre, and the same serie object is added to
            // every one of its genre groups.
            for (String genreItem : serie.getGenres()) {
                genresDesc = genreItem;
                if (!isSpanish) {
                    genresDesc = GenresTranslater.get(genresDesc, !isSpanish, genresJson);
                    serie.setGenre(genresDesc);
                }
                genresList.add(genresDesc);

                serie.setCategory(genresDesc);

                addToGroup(genresDesc, serie, genreGroups);
            }
            serie.setGenres(genresList);

            // An empty list makes the category loop below run zero times instead of iterating over
            // null.
            if (serie.getCategories() == null)
                serie.setCategories(new ArrayList<Category>());

            for (Category category : serie.getCategories()) {
                // Only active categories make rows; categoriesAdded records each description once,
                // and it later sets the order of the category rows.
                if (category.isStatus()) {
                    categoryDesc = isSpanish ? category.getDescription() : category.getDescriptionEnglish();
                    if (!categoriesAdded.contains(categoryDesc))
                        categoriesAdded.add(categoryDesc);

                    addToGroup(categoryDesc, serie, categoryGroups);
                }
            }
        }
        buildAdapter();
    }

    public final void saveToCache(List<Serie> seriesList) {
        try {
            // The sync status is recorded before the asynchronous save finishes, and save errors
            // are only printed.
            saveSyncStatus(OptionId.SHOW);
            showCache.save(seriesList, new ShowCacheFactory.Listener() {

                @Override
                public void onSuccess(List<Serie> seriesList) {
                }

                @Override
                public void onError(Exception exception) {
                    exception.printStackTrace();
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void fetchCache() {
        try {
            // Success is handed to the UI thread, which requires the context to be a
            // BrowseActivity; any cache error starts a remote fetch instead.
            showCache.fetch(new ShowCacheFactory.Listener() {
                @Override
                public void onSuccess(List<Serie> seriesList) {
                    ((BrowseActivity) getActivityContext())
                            .runOnUiThread(() -> notifySeriesLoaded(seriesList));
                }

                @Override
                public void onError(Exception exception) {
                    reloadRemote();
                }
            });
        } catch (Exception exception) {
            this.catalogCallback.onFailureCatalogLoad(exception.getMessage());
        }
    }

    public final void buildAdapter() {
        // Called before any row is added.
        formatAdapter();

        CardPresenter cardPresenter = new CardPresenter(CardSize.type.CARD_DEFAULT, cardViewCallback);
        CardPresenter cardPresenterInfo = new CardPresenter(CardSize.type.CARD_INFO, cardViewCallback);

        // LAST_EPISODE orders the last-added row; setComparePref runs afterwards, before the
        // category and genre rows, which use compare and isSortAsc.
        compare = Compare.LAST_EPISODE;
        int rowId = 0;
        // rowId only grows when a row is actually added, so it counts the rows added so far.
        // Example: no recent views and some new series gives 0, then 0, then 1. The recent row
        // uses CARD_INFO cards, DATE_VIEW order and a limit of ten.
        rowId = addRow(recentViewTitle, cardPresenterInfo, rowId, new SerieCompare(Compare.DATE_VIEW, false), true, categoryGroups);
        rowId = addRow(lastAddedTitle, cardPresenterInfo, rowId, new SerieCompare(compare, false), false, categoryGroups);

        setComparePref();
        // Category rows follow in alphabetical order of their descriptions.
        Collections.sort(categoriesAdded);
        for (String category : categoriesAdded)
            rowId = addRow(category, cardPresenterInfo, rowId, new SerieCompare(compare, isSortAsc), false, categoryGroups);


        // A section header and a divider separate the category rows from the genre rows.
        arrayObjectAdapter.add(new SectionRow(new HeaderItem(context.getString(R.string.categories))));
        arrayObjectAdapter.add(new DividerRow());

        // Genre rows all start from the same row id, which is also the one reported to the callback
        // The TreeMap copy puts the genre rows in key order; the HashMap itself has no order.
        for (Map.Entry<String, List<Serie>> item : new TreeMap<>(genreGroups).entrySet()) {
            addRow(item.getKey(), cardPresenter, rowId, new SerieCompare(compare, isSortAsc), false, genreGroups);
        }

        // The reported id equals the number of rows added before the genre section.
        catalogCallback.onSuccessCatalogLoad(arrayObjectAdapter, rowId);
    }

    /**
     * Creates the list on the first use of a key and appends after that; duplicates are not
     * filtered.
     */
    public final void addToGroup(String key, Serie serie, HashMap<String, List<Serie>> group) {
        if (group.containsKey(key)) {
            group.get(key).add(serie);
        } else {
            List<Serie> list = new ArrayList<>();
            list.add(serie);
            group.put(key, list);
        }
    }

    /**
     * Sorts the group's list in place, so the stored order changes. When limitTen is true, at most
     * ten cards are shown, for example ten of fifteen. The result is rowId+1 when a row is added,
     * and rowId unchanged when the key is missing or the list is empty.
     */
    public final int addRow(String name, CardPresenter presenter, int rowId,
                       SerieCompare compare, boolean limitTen, HashMap<String, List<Serie>> group) {

        if (!group.containsKey(name)) return rowId;

        ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(presenter);
        int index = 0;
        List<Serie> list = group.get(name);
        if (list != null) {
            if (compare != null)
                Collections.sort(list, compare);

            for (Serie show : list) {
                if (limitTen) {
                    if (index < MainApplication.MAX_RECENT_ITEM) {
                        listRowAdapter.add(show);
                        index++;
                    } else {
                        break;
                    }
                } else {
                    listRowAdapter.add(show);
                }
            }

            // An empty list adds no row and uses no id.
            if (listRowAdapter.size() > 0) {
                HeaderItem header = new HeaderItem(rowId, name);
                arrayObjectAdapter.add(new ListRow(header, listRowAdapter));
                rowId++;
            }
        } else {
            return 0;
        }

        return rowId;
    }

    /**
     * Copies each listed property through its getter and setter, then rebuilds the card data. The
     * cv history flags that groupSeries sets on the original are not passed on here.
     */
    public final Serie copySerie(Serie serie, boolean isNew) {
        Serie showCp = new Serie();

        showCp.setId(serie.getId());
        showCp.setTitle(serie.getTitle());
        showCp.setYear(serie.getYear());
        showCp.setReleased(serie.getReleased());
        showCp.setGenre(serie.getGenre());
        showCp.setRated(serie.getRated());
        showCp.setRating(serie.getRating());
        showCp.setSynopsis(serie.getSynopsis());
        showCp.setImdbId(serie.getImdbId());
        showCp.setCovertImage(serie.getCovertImage());
        showCp.setFullImage(serie.getFullImage());
        showCp.setActors(serie.getActors());
        showCp.setSeasons(serie.getSeasons());
        showCp.setView(serie.getView());
        showCp.setCategory(serie.getCategory());
        showCp.setSubTitle(serie.getSubTitle());
        showCp.setLastEpisode(serie.getLastEpisode());
        showCp.setTrailer(serie.getTrailer());
        showCp.setSynopsisEng(serie.getSynopsisEng());
        showCp.setCategories(serie.getCategories());
        showCp.setGenres(serie.getGenres());
        showCp.setEpisodes(serie.getEpisodes());
        showCp.setNew(serie.isNew());
        showCp.setRecent(serie.isRecent());
        showCp.setDateRelease(serie.getDateRelease());
        showCp.setLastEpisodeDate(serie.getLastEpisodeDate());
        showCp.setDateView(serie.getDateView());
        showCp.setPosition(serie.getPosition());
        showCp.setTrailerProvider(serie.getTrailerProvider());
        showCp.setProvider(serie.getProvider());

        showCp.setDetailCardView();
        // Builds the card title as the title and subtitle joined by a space, for example "A" and
        // "S2" give "A S2".
        if (isNew)
            showCp.setCvTitle(String.format("%s %s",
                    showCp.getTitle(),
                    showCp.getSubTitle()));

        return showCp;
    }

    /**
     * A linear search by id. When nothing matches, it returns a new empty Serie, never null.
     */
    public static Serie getSerieById(String idSerie) {
        Serie serie = new Serie();
        for (Serie item : series)
            if (item.getId().equals(idSerie)) {
                serie = item;
                break;
            }

        return serie;
    }

    private CatalogCallback getCatalogCallback() {
        return this.catalogCallback;
    }

    /**
     * The same callback as getCatalogCallback, used on the exception path.
     */
    private CatalogCallback getFailureCallback() {
        return this.catalogCallback;
    }

    private Context getContext() {
        return this.context;
    }

    private UpdateCallback getUpdateCallback() {
        return this.updateCallback;
    }

    /**
     * Used when the cache fetch fails.
     */
    private void reloadRemote() {
        fetchRemote();
    }

    /**
     * fetchCache casts this context to BrowseActivity.
     */
    private Context getActivityContext() {
        return this.context;
    }
}
