/*
 * Builds the music browse screen by loading a music list and turning it into Leanback rows.
 * loadData picks a network fetch or a cache read from the last concert sync stamp, and both paths
 * end in setMusicList. That stores the list in a static field and calls processMusic, which fills
 * the static genre and category maps and then calls buildAdapterRows to add rows and report
 * success through the CatalogCallback. The static fields are shared by all instances until
 * DUMP_CONTENTS clears them.
 */
package com.jalviren.tv.data.provider;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.DividerRow;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.SectionRow;

import com.jalviren.api.provider.MusicProvider;
import com.jalviren.domain.factory.AppSync;
import com.jalviren.domain.factory.CatalogCallback;
import com.jalviren.domain.factory.content.MusicCacheFactory;
import com.jalviren.domain.preference.ParentalControlPrefs;
import com.jalviren.entity.Category;
import com.jalviren.entity.DetailCardView;
import com.jalviren.entity.Music;
import com.jalviren.entity.User;
import com.jalviren.tv.MainApplication;
import com.jalviren.tv.R;
import com.jalviren.tv.data.comparator.MusicComparator;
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

public class MusicAdapterProvider extends AdapterProvider {

    /**
     * Local store used both as the fallback data source and as the target of every successful
     * network fetch.
     */
    public final MusicCacheFactory musicCache;

    /**
     * Static, so the last processed list and its maps are seen by every instance; processMusic
     * replaces both maps on each call.
     */
    public static List<Music> musicList;
    public static HashMap<String, List<Music>> musicByGenre;
    public static HashMap<String, List<Music>> musicByCategory;

    /**
     * Row keys are localized resource strings, so each one doubles as the map key and the visible
     * row title.
     */
    public final String lastAddedKey;
    public final String recentViewKey;
    public final String onlyEnglishKey;

    public MusicAdapterProvider(Context context, CatalogCallback catalogCallback, CardPresenter.OnCardViewPresenterListener presenterListener,
                                ArrayObjectAdapter arrayObjectAdapter, UpdateCallback updateCallback) {
        super(context, catalogCallback, presenterListener, arrayObjectAdapter, updateCallback);

        musicCache = new MusicCacheFactory(context);

        lastAddedKey = context.getString(R.string.last_added);
        recentViewKey = context.getString(R.string.recent_view);
        onlyEnglishKey = context.getString(R.string.only_english);
    }

    /**
     * The choice uses the concert sync stamp; either path ends in setMusicList or a failure
     * callback.
     */
    public void loadData() {
        if (isRemote(userPrefs.getLastSyncConcert()))
            fetchRemoteMusic();
        else
            loadCachedMusic();
    }

    /**
     * The cached list is posted through runOnUiThread so rows are built on the activity's UI
     * thread, which requires the context to be a BrowseActivity; a cache error falls back to the
     * network.
     */
    public final void loadCachedMusic() {
        try {
            musicCache.fetch(new MusicCacheFactory.Listener() {
                @Override
                public void onSuccess(List<Music> music) {
                    ((BrowseActivity)context).runOnUiThread(() -> setMusicList(music));
                }

                @Override
                public void onError(Exception e) {
                    fetchRemoteMusic();
                }
            });
        } catch (Exception e) {
            catalogCallback.onFailureCatalogLoad(e.getMessage());
        }
    }

    public final void fetchRemoteMusic() {
        try {
            ParentalControlPrefs controlPrefs = new ParentalControlPrefs(context);
            // Only the children flag is sent to the provider; it is true only when the stored mode
            // equals the CHILDREN ordinal.
            boolean children = controlPrefs.getModeSelect() == ParentalControlPrefs.Mode.CHILDREN.ordinal();

            new MusicProvider(context).get( children,
                    new MusicProvider.OnMusicProviderCallback() {
                        @Override
                        public void onProviderSuccess(List<Music> music, User user) {
                            // Rows are built only when AppSync.validation returns false, but the
                            // fetched music is cached either way.
                            if(!AppSync.validation(context, user, updateCallback))
                                setMusicList(music);

                            saveMusic(music);
                        }

                        @Override
                        public void onProviderFailure(String message) {
                            // Failures and exceptions from the provider both end the load with
                            // onFailureCatalogLoad and a message only.
                            catalogCallback.onFailureCatalogLoad(message);
                        }

                        @Override
                        public void onProviderException(Throwable e) {
                            catalogCallback.onFailureCatalogLoad(e.getMessage());
                        }
                    });
        } catch (Exception e) {
            catalogCallback.onFailureCatalogLoad(e.getMessage());
        }
    }

    /**
     * The sync status is saved first and whatever the cache write does; cache errors are only
     * printed.
     */
    public final void saveMusic(List<Music> musics) {
        try {
            saveSyncStatus(OptionId.MUSIC);

            musicCache.save(musics, new MusicCacheFactory.Listener() {
                @Override
                public void onSuccess(List<Music> music) {}

                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers must pass the complete list, since processMusic rebuilds every map and row from it.
     */
    public final void setMusicList(List<Music> musics) {
        musicList = musics;
        processMusic(musicList);
    }

    /**
     * For each item, copies matching watch history onto it, files it under the fixed keys, its
     * genres and its active categories, then builds the rows. Example: a new item that is not
     * English-only, with genre Rock and no categories, lands in last added and Rock only.
     */
    public final void processMusic(List<Music> musics) {

        musicByGenre = new HashMap<>();
        musicByCategory = new HashMap<>();

        // History entries are matched by id in a nested loop, so work grows with items times
        // history entries.
        List<DetailCardView> historyList = getHistoriesCardview("Music");
        JSONArray jsonArray = GenresTranslater.getMusicsGenres();

        for (Music music : musics) {

            music.setDetailCardView();

            for(DetailCardView historyItem : historyList) {
                // On a match the position, favorite and viewed flags come from the history entry;
                // items without a match keep their own values.
                if (music.getId().equals(historyItem.getCvId())) {
                    music.setCvPosition(historyItem.getCvPosition());
                    music.setPosition((int) historyItem.getCvPosition());

                    music.setCvFavorite(historyItem.isCvFavorite());

                    music.setCvView(historyItem.isCvView());
                    music.setRecent(historyItem.isCvView());

                    // The view date is parsed with parse first and, if that throws, with
                    // Iso8601Util on the same string.
                    try {
                        if (historyItem.isCvView())
                            music.setDateView(ISO8601DateParser.parse(historyItem.getCvDateView()));
                    } catch (Exception e) {
                        music.setDateView(ISO8601DateParser.Iso8601Util(historyItem.getCvDateView()));
                    }

                    // Only entries marked as viewed put the item into the recent view list.
                    if (historyItem.isCvView())
                        addToCategory(recentViewKey, music, musicByCategory);
                }
            }

            // English-only items skip last added and appear in the only English row instead.
            if (music.getNew() && !music.isOnlyEnglish())
                addToCategory(lastAddedKey, music, musicByCategory);

            if (music.isOnlyEnglish())
                addToCategory(onlyEnglishKey, music, musicByCategory);

            String genre;
            List<String> genreList = new ArrayList<>();

            // Genres are translated through the music JSON table unless the language is Spanish;
            // setCategory, and setGenre when translating, end up holding the last genre of the
            // loop.
            for (String genreName : music.getGenres()) {
                if(isSpanish)
                    genre = genreName;
                else {
                    genre = GenresTranslater.get(genreName, !isSpanish, jsonArray);
                    music.setGenre(genre);
                }

                genreList.add(genre);

                music.setCategory(genre);

                addToCategory(genre, music, musicByGenre);
            }

            // The genre list is replaced so it matches the genre row keys.
            music.setGenres(genreList);

            // A null category list becomes an empty one so the loop below and later readers need
            // no null check.
            if(music.getCategories() == null)
                music.setCategories(new ArrayList<>());

            String category;
            for (Category cat : music.getCategories()) {

                // Only categories with a true status produce a row; isSpanish picks which
                // description becomes the key.
                if (cat.isStatus()) {

                    if (isSpanish)
                        category = cat.getDescription();
                    else
                        category = cat.getDescriptionEnglish();

                    // categoriesAdded keeps each name once and decides which category rows are
                    // drawn.
                    if (!categoriesAdded.contains(category))
                        categoriesAdded.add(category);

                    addToCategory(category, music, musicByCategory);
                }
            }
        }

        buildAdapterRows();
    }

    /**
     * Adds rows in a fixed order: recent view, last added, only English, the categories in
     * alphabetical order, a categories section header with a divider, then genres in TreeMap key
     * order. The counter i grows once per row added and is passed to onSuccessCatalogLoad.
     */
    public final void buildAdapterRows() {

        formatAdapter();

        CardPresenter cardPresenterMusic = new CardPresenter(CardSize.type.CARD_DEFAULT, cardViewCallback);
        CardPresenter cardPresenterStandard = new CardPresenter(CardSize.type.CARD_INFO, cardViewCallback);

        int i = 0;

        // Reset before the fixed rows; setComparePref then applies the user's sort choice, used
        // from only English onward.
        compare = Compare.LAST_ADDED;

        // Recent view is the only capped row, holding at most ten cards sorted by view date with
        // the direction flag false.
        i = addRowWithLimit(recentViewKey, cardPresenterStandard, i, new MusicComparator(Compare.DATE_VIEW, false), true, musicByCategory);
        i = addRow(lastAddedKey, cardPresenterStandard, i, new MusicComparator(Compare.LAST_ADDED, false), musicByCategory);

        setComparePref();

        i = addRow(onlyEnglishKey, cardPresenterStandard, i, new MusicComparator(compare, isSortAsc), musicByCategory);

        Collections.sort(categoriesAdded);

        for (String category : categoriesAdded) {
            i = addRow(category, cardPresenterStandard, i, new MusicComparator(compare, isSortAsc), musicByCategory);
        }

        arrayObjectAdapter.add(new SectionRow(new HeaderItem(context.getString(R.string.categories))));
        arrayObjectAdapter.add(new DividerRow());

        Map<String, List<Music>> sortedGenres = new TreeMap<>(musicByGenre);

        // Each genre row takes the next header id and counts in the row count
        for (Map.Entry<String, List<Music>> entry : sortedGenres.entrySet()) {
            i = addRow(entry.getKey(), cardPresenterMusic, i, new MusicComparator(compare, isSortAsc), musicByGenre);
        }

        catalogCallback.onSuccessCatalogLoad(arrayObjectAdapter, i);
    }

    /**
     * Appends the item under the key, creating the list on first use; duplicates are kept. The map
     * parameter shadows the static field, so this writes into whichever map the caller passes.
     */
    public final void addToCategory(String categoryDescription, Music music, HashMap<String, List<Music>> musicByCategory) {
        if (musicByCategory.containsKey(categoryDescription)) {
            List<Music> musicList = musicByCategory.get(categoryDescription);
            musicList.add(music);
        } else {
            List<Music> musics = new ArrayList<>();
            musics.add(music);
            musicByCategory.put(categoryDescription, musics);
        }
    }

    /**
     * Full-length variant: every item under the key becomes a card.
     */
    public final int addRow(String key, CardPresenter cardPresenter, int position, MusicComparator comparator, HashMap<String, List<Music>> category) {
        return addRowWithLimit(key, cardPresenter, position, comparator, false, category);
    }

    /**
     * Returns position unchanged for an absent key, so calls chain and only keys with items take a
     * header id. Example: position 0, shortRow true and 4 items gives one row of 4 cards and
     * returns 1.
     */
    public final int addRowWithLimit(String key, CardPresenter cardPresenter, int position, MusicComparator comparator, boolean shortRow, HashMap<String, List<Music>> category) {

        if (!category.containsKey(key)) return position;

        ArrayObjectAdapter adapter = new ArrayObjectAdapter(cardPresenter);
        List<Music> musicList = category.get(key);
        int count = 0;

        if (musicList == null)
            return 0;

        // The sort is in place, so the list in the map keeps this order afterwards.
        if (comparator != null)
            Collections.sort(musicList, comparator);

        for (Music music : musicList) {
            if (!shortRow)
                adapter.add(music);
            else {
                if (count < MainApplication.MAX_RECENT_ITEM) {
                    adapter.add(music);
                    count++;
                } else
                    break;
            }
        }

        // An empty row gets no header and leaves the position unchanged.
        if (adapter.size() > 0) {
            HeaderItem headerItem = new HeaderItem(position, key);
            arrayObjectAdapter.add(new ListRow(headerItem, adapter));
            position++;
        }

        return position;
    }

    /**
     * Return null before the first load and after DUMP_CONTENTS; only the genre map is exposed.
     */
    public static List<Music> GET_CONTENTS() {
        return musicList;
    }

    public static HashMap<String, List<Music>> GET_CONTENTS_HASH() {
        return musicByGenre;
    }

    /**
     * Clears all three static fields until the next setMusicList.
     */
    public static void DUMP_CONTENTS() {
        musicList = null;
        musicByCategory = null;
        musicByGenre = null;
    }
}
