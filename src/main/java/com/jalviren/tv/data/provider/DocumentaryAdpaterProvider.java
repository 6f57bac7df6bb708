/*
 * Loads the documentary catalog and turns it into Leanback rows for the browse screen. loadData
 * picks the cache or the remote DocumentaryProvider based on the last documentary sync time.
 * Either path ends in publishContents, which goes to indexDocumentaries and then buildRows, which
 * calls addRow/addRowWithLimit and finally reports the filled adapter through catalogCallback. The
 * static contents, genreMap and categoryMap hold the last indexed catalog for every instance until
 * DUMP_CONTENTS clears them. indexDocumentaries must run before buildRows, because buildRows only
 * reads the maps it fills.
 */
package com.jalviren.tv.data.provider;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.DividerRow;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.SectionRow;

import com.jalviren.api.provider.DocumentaryProvider;
import com.jalviren.domain.factory.AppSync;
import com.jalviren.domain.factory.CatalogCallback;
import com.jalviren.domain.factory.content.DocumentaryCacheFactory;
import com.jalviren.domain.preference.ParentalControlPrefs;
import com.jalviren.entity.Category;
import com.jalviren.entity.DetailCardView;
import com.jalviren.entity.Documentary;
import com.jalviren.entity.User;
import com.jalviren.tv.MainApplication;
import com.jalviren.tv.R;
import com.jalviren.tv.data.comparator.DocumentaryComparator;
import com.jalviren.tv.data.model.compare.Compare;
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

public class DocumentaryAdpaterProvider extends AdapterProvider {

    /**
     * Documentaries grouped by genre name (translated when not Spanish); rebuilt from scratch on
     * every indexing and shared by all instances.
     */
    public static HashMap<String, List<Documentary>> genreMap = null;
    public static List<Documentary> contents = null;
    /**
     * Documentaries grouped by row label: the recent-view, last-added and only-English labels plus
     * each active category description.
     */
    public static HashMap<String, List<Documentary>> categoryMap = null;
    public final DocumentaryCacheFactory cacheFactory;
    /**
     * These labels are both keys in categoryMap and row header titles, so the same strings must be
     * used when grouping and when building rows.
     */
    public final String lastAddedLabel;
    public final String recentViewLabel;
    public final String onlyEnglishLabel;


    public DocumentaryAdpaterProvider(Context context, CatalogCallback catalogCallback, CardPresenter.OnCardViewPresenterListener listener, ArrayObjectAdapter arrayObjectAdapter, UpdateCallback updateCallback) {
        super(context, catalogCallback, listener, arrayObjectAdapter, updateCallback);

        this.cacheFactory = new DocumentaryCacheFactory(context);
        this.lastAddedLabel = context.getString(R.string.last_added);
        this.recentViewLabel = context.getString(R.string.recent_view);
        this.onlyEnglishLabel = context.getString(R.string.only_english);
    }

    /**
     * Clears all three static caches; GET_CONTENTS and GET_CONTENTS_HASH return null until the
     * next publishContents.
     */
    public static void DUMP_CONTENTS() {
        contents = null;
        categoryMap = null;
        genreMap = null;
    }

    public static List<Documentary> GET_CONTENTS() {
        return contents;
    }

    /**
     * Returns the genre map, not the flat list returned by GET_CONTENTS.
     */
    public static HashMap<String, List<Documentary>> GET_CONTENTS_HASH() {
        return genreMap;
    }

    public void loadData() {

        // isRemote, from the base class, judges the stored last documentary sync time; when it is
        // true the cache is skipped.
        if (isRemote(userPrefs.getLastSyncDocu())) {
            loadFromRemote();

        } else {
            loadFromCache();
        }
    }

    public final void loadFromCache() {
        try {
            // A cache read error falls back to the remote load. A cache hit is published on the UI
            // thread of the hosting BrowseActivity, so the context must be that activity.
            cacheFactory.fetch(new DocumentaryCacheFactory.Listener() {
                @Override
                public void onError(Exception exception) {
                    loadFromRemote();
                }

                @Override
                public void onSuccess(final List<Documentary> cached) {

                    ((BrowseActivity) getActivityContext()).runOnUiThread(() -> publishContents(cached));
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while starting the fetch land here; errors inside the fetch
            // go to onError above.
            catalogCallback.onFailureCatalogLoad(e.getMessage());
        }

    }

    public final void loadFromRemote() {
        try {
            final ParentalControlPrefs prefs = new ParentalControlPrefs(context);
            // Children mode holds when the stored mode equals the ordinal of Mode.CHILDREN.
            final boolean childrenMode = prefs.getModeSelect() == ParentalControlPrefs.Mode.CHILDREN.ordinal();
            final DocumentaryProvider provider = new DocumentaryProvider(context);
            provider.get(childrenMode, prefs.isSpecialContent(), new DocumentaryProvider.OnDocumentaryProviderCallback() {
                @Override
                public void onProviderSuccess(List<Documentary> response, User user) {
                    // Rows are published only when AppSync.validation returns false for this user;
                    // the response is cached in either case.
                    if (!AppSync.validation(getContext(), user, getUpdateCallback())) {
                        publishContents(response);
                    }

                    saveToCache(response);
                }

                @Override
                public void onProviderFailure(String errorMessage) {

                    catalogCallback.onFailureCatalogLoad(errorMessage);
                }

                @Override
                public void onProviderException(Throwable t) {

                    // Thrown exceptions are reported through the same catalog callback as provider
                    // failures, using the throwable's message.
                    getErrorCallback().onFailureCatalogLoad(t.getMessage());
                }
            });
        } catch (Exception e) {
            catalogCallback.onFailureCatalogLoad(e.getMessage());
        }
    }

    /**
     * Appends to the existing list for the key or starts a one-element list. The same Documentary
     * object can sit in several lists and maps at once.
     */
    public final void addToGroup(String category, Documentary documentary, HashMap<String, List<Documentary>> categories) {

        if (categories.containsKey(category)) {

            categories.get(category).add(documentary);

        } else {
            List<Documentary> documentaries = new ArrayList<>();
            documentaries.add(documentary);

            categories.put(category, documentaries);
        }
    }

    public final void saveToCache(final List<Documentary> data) {

        try {

            // The sync status is recorded before the save starts, so it is updated even if the
            // cache write later fails.
            saveSyncStatus(OptionId.DOCUMENT);

            // A successful save needs no action; a failed one is only printed.
            cacheFactory.save(data, new DocumentaryCacheFactory.Listener() {
                @Override
                public void onSuccess(List<Documentary> value) {

                }

                @Override
                public void onError(Exception exception) {

                    exception.printStackTrace();
                }
            });

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public final void publishContents(final List<Documentary> contents) {

        // Stored before indexing so GET_CONTENTS already returns the new list while rows are being
        // built.
        DocumentaryAdpaterProvider.contents = contents;

        indexDocumentaries(contents);
    }

    private CatalogCallback getCatalogCallback() {

        return catalogCallback;
    }

    private CatalogCallback getErrorCallback() {

        return catalogCallback;
    }

    private Context getContext() {

        return context;
    }

    /**
     * Returns the plain context; loadFromCache casts it to BrowseActivity.
     */
    private Context getActivityContext() {

        return context;
    }

    private UpdateCallback getUpdateCallback() {

        return updateCallback;
    }

    public final void buildRows() {

        formatAdapter();

        // Default-size cards are used only for genre rows; info cards are used for the labelled
        // and category rows.
        CardPresenter presenter = new CardPresenter(CardSize.type.CARD_DEFAULT, cardViewCallback);
        CardPresenter presenterInfo = new CardPresenter(CardSize.type.CARD_INFO, cardViewCallback);

        // Running header id: each row actually added takes the current value and raises it by one.
        int id = 0;

        //Add last view category
        //Add last added category
        compare = Compare.LAST_ADDED;
        // The recent-view row is capped at ten cards and sorted by DATE_VIEW with the false flag;
        // the last-added row is sorted by LAST_ADDED.
        id = addRowWithLimit(recentViewLabel, presenterInfo, id, new DocumentaryComparator(Compare.DATE_VIEW, false), true, categoryMap);
        id = addRow(lastAddedLabel, presenterInfo, id, new DocumentaryComparator(Compare.LAST_ADDED, false), categoryMap);

        // Called after the two fixed rows, so those keep their own comparators while every later
        // row uses compare and isSortAsc as this call leaves them.
        setComparePref();

        id = addRow(onlyEnglishLabel, presenterInfo, id, new DocumentaryComparator(compare, isSortAsc), categoryMap);

        //Add rows from categories
        Collections.sort(categoriesAdded);
        // Category titles are sorted in natural String order before their rows are added.
        for (String category : categoriesAdded) {
            id = addRow(category, presenterInfo, id, new DocumentaryComparator(compare, isSortAsc), categoryMap);
        }

        //Categories section header
        arrayObjectAdapter.add(new SectionRow(new HeaderItem(getContext().getString(R.string.categories))));
        // The section header and divider come after all category rows and before the genre rows.
        arrayObjectAdapter.add(new DividerRow());

        //Add rows from genre, all with the same header id
        for (Map.Entry<String, List<Documentary>> entry : new TreeMap<>(genreMap).entrySet()) {
            addRow(entry.getKey(), presenter, id, new DocumentaryComparator(compare, isSortAsc), genreMap);

        }
        //Inform adapter and header rows builded
        getCatalogCallback().onSuccessCatalogLoad(arrayObjectAdapter, id);
    }

    /**
     * Rebuilds both maps from contents. For each documentary it merges view history, files it
     * under recent, last-added and only-English labels, translates and groups its genres, then
     * groups it under each active category. It finishes by building rows.
     */
    public final void indexDocumentaries(List<Documentary> contents) {

        genreMap = new HashMap<>();
        categoryMap = new HashMap<>();

        // History card views of type "Documentary" are matched to documentaries by id.
        List<DetailCardView>  historyList = getHistoriesCardview("Documentary");

        JSONArray genres = GenresTranslater.getDocumentaryGenres();

        for (Documentary documentary : contents) {

            documentary.setDetailCardView();

            for (DetailCardView detailCardView : historyList) {
                if (documentary.getId().equals(detailCardView.getCvId())){
                    documentary.setCvPosition(detailCardView.getCvPosition());
                    // The stored card position is cast to int for the playback position.
                    documentary.setPosition((int) detailCardView.getCvPosition());
                    documentary.setCvFavorite(detailCardView.isCvFavorite());
                    documentary.setCvView(detailCardView.isCvView());
                    documentary.setRecent(detailCardView.isCvView());
                    try {
                        // The date is parsed with parse first; if that throws, Iso8601Util is used
                        // on the same string.
                        if (detailCardView.isCvView())  documentary.setDateView(ISO8601DateParser.parse(detailCardView.getCvDateView()));
                    } catch (Exception e) {
                        documentary.setDateView(ISO8601DateParser.Iso8601Util(detailCardView.getCvDateView()));
                    }
                    // Only viewed items enter the recent row; two history entries with the same id
                    // add the documentary twice.
                    if (detailCardView.isCvView()) addToGroup(recentViewLabel, documentary, categoryMap);
                }
            }

            // New documentaries that are only in English stay out of the last-added row; they
            // appear in the only-English row instead.
            if (documentary.getNew() && !documentary.isOnlyEnglish()) {

                //Add last added Documentaries
                addToGroup(lastAddedLabel, documentary, categoryMap);
            }

            if (documentary.isOnlyEnglish()) addToGroup(onlyEnglishLabel, documentary, categoryMap);

            final List<String> translated = new ArrayList<>();
            String genreTranslated;

            //Translate genres when the language is not Spanish
            for (String genre : documentary.getGenres()) {

                // In Spanish the raw genre is kept; otherwise it is looked up in the documentary
                // genre table.
                genreTranslated = isSpanish ? genre : GenresTranslater.get(genre, !isSpanish, genres);

                // setGenre and setCategory run for every genre, so each ends up holding the last
                // genre in the list.
                if (!isSpanish) documentary.setGenre(genreTranslated);

                translated.add(genreTranslated);

                //Set genre category and group Documentary
                documentary.setCategory(genreTranslated);
                addToGroup(genreTranslated, documentary, genreMap);
            }

            //Set all genres translated
            documentary.setGenres(translated);

            // A null category list is replaced by an empty one, so the loop below and later
            // readers see an empty list instead of null.
            if (documentary.getCategories() == null) documentary.setCategories(new ArrayList<Category>());

            for (Category category : documentary.getCategories()) {

                // Categories whose status is false are ignored and produce no row.
                if (category.isStatus()) {

                    //Group documentaries for each cetagory title
                    String categoryDescription = isSpanish ? category.getDescription() : category.getDescriptionEnglish();

                    //Remember the category title for its row
                    if (!categoriesAdded.contains(categoryDescription)) {
                        // categoriesAdded comes from the base class and is not cleared here; the
                        // contains check keeps each title once across repeated indexing.
                        categoriesAdded.add(categoryDescription);
                    }

                    addToGroup(categoryDescription, documentary, categoryMap);
                }
            }

        }

        //Build content rows
        buildRows();
    }

    public final int addRow(String category, CardPresenter presenter, int id, DocumentaryComparator comparator, HashMap<String, List<Documentary>> map) {

        // Same as addRowWithLimit without the ten-card cap.
        return addRowWithLimit(category, presenter, id, comparator, false, map);
    }

    /**
     * Adds one ListRow for the key and returns the next header id. A key missing from the map
     * returns id unchanged; a key mapped to null returns 0. The stored list is sorted in place, so
     * its order in the map changes too. With limit set, only the first ten sorted items are shown:
     * for example id 2 and fifteen entries give ten cards under header 2, and 3 is returned.
     */
    public final int addRowWithLimit(String category, CardPresenter presenter, int id, DocumentaryComparator comparator, boolean limit, HashMap<String, List<Documentary>> map) {

        if (!map.containsKey(category)) {

            return id;
        }

        int i = 0;

        final ArrayObjectAdapter rowAdapter = new ArrayObjectAdapter(presenter);
        final List<Documentary> documentaries = map.get(category);

        if (documentaries == null) {

            return 0;
        }
        if (comparator != null) {
            Collections.sort(documentaries, comparator);
        }

        for (Documentary documentary : documentaries) {

            if (!limit) {
                rowAdapter.add(documentary);
                continue;
            }
            if (i == MainApplication.MAX_RECENT_ITEM) {
                break;
            }
            rowAdapter.add(documentary);
            i++;
        }
        // An empty list adds no row and leaves id unchanged.
        if (rowAdapter.size() > 0) {
            HeaderItem headerItem = new HeaderItem(id, category);

            arrayObjectAdapter.add(new ListRow(headerItem, rowAdapter));

            id = id + 1;
        }

        return id;
    }
}
