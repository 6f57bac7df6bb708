/*
 * Builds the movie browse screen by loading a movie list and turning it into Leanback rows. The
 * list comes from the network or from a local cache, chosen by the inherited isRemote check on the
 * last movie sync stamp. Every load path ends in setMovieList, which stores the list in a static
 * field and calls processMovies. processMovies fills the static category and genre maps and then
 * calls buildAdapterRows, which adds the rows to the shared adapter and reports success through
 * the CatalogCallback. The static fields are shared by all instances and stay readable through
 * GET_CONTENTS and GET_CONTENTS_HASH until DUMP_CONTENTS clears them.
 */
package com.jalviren.tv.data.provider;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.DividerRow;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.SectionRow;

import com.jalviren.api.provider.MovieProvider;
import com.jalviren.domain.factory.AppSync;
import com.jalviren.domain.factory.CatalogCallback;
import com.jalviren.domain.factory.content.MovieCacheFactory;
import com.jalviren.domain.preference.ParentalControlPrefs;
import com.jalviren.entity.Category;
import com.jalviren.entity.DetailCardView;
import com.jalviren.entity.Movie;
import com.jalviren.entity.User;
import com.jalviren.tv.MainApplication;
import com.jalviren.tv.R;
import com.jalviren.tv.data.comparator.MovieComparator;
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

public class MovieAdapterProvider extends AdapterProvider {

    /**
     * Static, so the last processed list outlives this provider and is seen by every instance; it
     * is replaced on each setMovieList call and set to null by DUMP_CONTENTS.
     */
    public static List<Movie> movieList;
    /**
     * Maps a row key, either one of the fixed localized keys below or an active category
     * description, to its movies; rebuilt from scratch on each processMovies call.
     */
    public static HashMap<String, List<Movie>> moviesByCategory;
    /**
     * Maps a genre name, translated when the language is not Spanish, to its movies; these lists
     * become the rows below the categories section header.
     */
    public static HashMap<String, List<Movie>> moviesByGenre;

    public final MovieCacheFactory movieCache;

    /**
     * The keys are localized resource strings, so each one serves both as the map key and as the
     * visible row title.
     */
    public final String premierKey;
    public final String oscarKey;
    public final String lastAddedKey;
    public final String recentViewKey;
    public final String onlyEnglishKey;

    public MovieAdapterProvider(Context context, CatalogCallback catalogCallback, CardPresenter.OnCardViewPresenterListener presenterListener,
                                ArrayObjectAdapter arrayObjectAdapter, UpdateCallback updateCallback) {
        super(context, catalogCallback, presenterListener, arrayObjectAdapter, updateCallback);

        movieCache = new MovieCacheFactory(context);

        premierKey = context.getString(R.string.premier);
        oscarKey = context.getString(R.string.oscar);
        lastAddedKey = context.getString(R.string.last_added);
        recentViewKey = context.getString(R.string.recent_view);
        onlyEnglishKey = context.getString(R.string.only_english);
    }

    /**
     * Either path ends in setMovieList once data arrives; failures are reported through the
     * catalog callback instead.
     */
    public void loadMovies() {
        if (isRemote(userPrefs.getLastSyncMovie()))
            fetchRemoteMovies();
        else
            loadCachedMovies();
    }

    /**
     * Callers must pass the complete list, because processMovies rebuilds every map and row from
     * it.
     */
    public final void setMovieList(List<Movie> movies) {
        movieList = movies;
        processMovies(movieList);
    }

    public final void fetchRemoteMovies() {
        try {
            ParentalControlPrefs controlPrefs = new ParentalControlPrefs(context);
            // Both flags compare the stored mode with enum ordinals, so at most one of them is
            // true and both are false for any other mode.
            boolean porn = controlPrefs.getModeSelect() == ParentalControlPrefs.Mode.ADULT.ordinal();
            boolean children = controlPrefs.getModeSelect() == ParentalControlPrefs.Mode.CHILDREN.ordinal();
            boolean special = controlPrefs.isSpecialContent();

            new MovieProvider(context).get(children, porn, special,
                    new MovieProvider.OnMovieProviderCallback() {
                        @Override
                        public void onProviderSuccess(List<Movie> movies, User user) {

                            // The rows are built only when AppSync.validation returns false, but
                            // the movies are cached in either case.
                            if(!AppSync.validation(context, user, updateCallback))
                                setMovieList(movies);

                            saveMovies(movies);
                        }

                        @Override
                        public void onProviderFailure(String message) {
                            // Provider failures and exceptions both end the load through
                            // onFailureCatalogLoad with a message only.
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
     * Appends the movie under the key, creating the list on first use; a movie added twice under
     * one key appears twice. The map parameter shadows the static field of the same name, so this
     * writes into whichever map the caller passes, category or genre.
     */
    public final void addToCategory(String categoryDescription, Movie movie, HashMap<String, List<Movie>> moviesByCategory) {
        if (moviesByCategory.containsKey(categoryDescription)) {
            List<Movie> movieList = moviesByCategory.get(categoryDescription);
            movieList.add(movie);
        } else {
            List<Movie> movies = new ArrayList<>();
            movies.add(movie);
            moviesByCategory.put(categoryDescription, movies);
        }
    }

    /**
     * A cached result is posted through runOnUiThread, so row building runs on the activity's UI
     * thread; the cast requires the context to be a BrowseActivity. A cache error falls back to a
     * network fetch.
     */
    public final void loadCachedMovies() {
        try {
            movieCache.fetch(new MovieCacheFactory.Listener() {
                @Override
                public void onSuccess(List<Movie> movies) {
                    ((BrowseActivity)context)
                            .runOnUiThread(() -> setMovieList(movies));
                }

                @Override
                public void onError(Exception exception) {
                    fetchRemoteMovies();
                }
            });
        } catch (Exception e) {
            catalogCallback.onFailureCatalogLoad(e.getMessage());
        }
    }

    public final void saveMovies(List<Movie> movies) {
        try {
            // The sync status is recorded before the cache write starts and whatever its outcome;
            // cache errors are only printed.
            saveSyncStatus(OptionId.MOVIE);

            movieCache.save(movies, new MovieCacheFactory.Listener() {
                @Override
                public void onSuccess(List<Movie> movies){}

                @Override
                public void onError(Exception exception) {
                    exception.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * For each movie, copies matching watch history onto it, files it under the fixed keys, its
     * genres and its active categories, then builds the rows. Example: a new, English-only movie
     * with an Oscar and genre Drama lands in the only-English, Oscar and Drama lists, but not in
     * last added.
     */
    public final void processMovies(List<Movie> movies) {

        moviesByGenre = new HashMap<>();
        moviesByCategory = new HashMap<>();

        // History entries are matched to movies by id in a nested loop, so the work grows with
        // movies times history entries.
        List<DetailCardView> historyList = getHistoriesCardview("Movie");
        JSONArray jsonArray = GenresTranslater.getMoviesAndSeriesGenres();

        for (Movie movie : movies) {

            movie.setDetailCardView();

            for(DetailCardView historyItem : historyList) {

                // On a match the position, favorite and viewed flags come from the history entry;
                // movies with no matching entry keep their own values.
                if (movie.getId().equals(historyItem.getCvId())) {

                    movie.setCvPosition(historyItem.getCvPosition());
                    // The history position is narrowed to int by the cast for setPosition, while
                    // setCvPosition keeps the original value.
                    movie.setPosition((int) historyItem.getCvPosition());

                    movie.setCvFavorite(historyItem.isCvFavorite());

                    movie.setCvView(historyItem.isCvView());
                    movie.setRecent(historyItem.isCvView());

                    // The view date is parsed with parse first; if that throws, Iso8601Util is
                    // applied to the same string instead.
                    try {
                        if (historyItem.isCvView())
                            movie.setDateView(ISO8601DateParser.parse(historyItem.getCvDateView()));
                    } catch (Exception e) {
                        movie.setDateView(ISO8601DateParser.Iso8601Util(historyItem.getCvDateView()));
                    }

                    // Only entries marked as viewed put the movie into the recent view list.
                    if (historyItem.isCvView())
                        addToCategory(recentViewKey, movie, moviesByCategory);

                }
            }

            // English-only movies are kept out of last added and get their own row instead.
            if (movie.isNew() && !movie.isOnlyEnglish())
                addToCategory(lastAddedKey, movie, moviesByCategory);

            if (movie.isPremiere())
                addToCategory(premierKey, movie, moviesByCategory);

            if (movie.isOnlyEnglish())
                addToCategory(onlyEnglishKey, movie, moviesByCategory);

            if (movie.isHasOscar())
                addToCategory(oscarKey, movie, moviesByCategory);

            String genre;
            List<String> genreList = new ArrayList<>();

            // When the language is not Spanish each genre is translated through the JSON table;
            // setCategory, and setGenre when translating, are overwritten on each pass, so they
            // end up holding the last genre.
            for (String genreName : movie.getGenres()) {
                if(isSpanish)
                    genre = genreName;
                else {
                    genre = GenresTranslater.get(genreName, !isSpanish, jsonArray);
                    movie.setGenre(genre);
                }

                movie.setCategory(genre);

                addToCategory(genre, movie, moviesByGenre);

                genreList.add(genre);
            }

            // The genres are replaced with the names used as genre row keys, so later readers see
            // the same names as the rows.
            movie.setGenres(genreList);

            // A null category list becomes an empty one, so the loop below and later readers need
            // no null check.
            if(movie.getCategories() == null)
                movie.setCategories(new ArrayList<>());

            String category;
            for (Category cat : movie.getCategories()) {

                // Only categories whose status is true produce a row; isSpanish picks the Spanish
                // or English description as the key.
                if (cat.isStatus()) {

                    if (isSpanish)
                        category = cat.getDescription();
                     else
                        category = cat.getDescriptionEnglish();

                    // categoriesAdded keeps each name once and decides which category rows
                    // buildAdapterRows draws.
                    if (!categoriesAdded.contains(category))
                        categoriesAdded.add(category);

                    addToCategory(category, movie, moviesByCategory);
                }
            }
        }

        buildAdapterRows();
    }

    /**
     * Adds rows in a fixed order: recent view, last added, premiere, only English, Oscar, the
     * categories in alphabetical order, a categories section header with a divider, then the
     * genres in TreeMap key order. The counter i grows by one per row added and is handed to
     * onSuccessCatalogLoad.
     */
    public final void buildAdapterRows() {

        formatAdapter();

        CardPresenter cardPresenterMovie = new CardPresenter(CardSize.type.CARD_DEFAULT, cardViewCallback);
        CardPresenter cardPresenterStandard = new CardPresenter(CardSize.type.CARD_INFO, cardViewCallback);

        int i = 0;

        // Set before the first rows; setComparePref then applies the user's sort choice, which is
        // used for every row from only English onward.
        compare = Compare.LAST_ADDED;

        // Recent view is the only short row, capped at ten cards and sorted by view date with the
        // direction flag false.
        i = addRowWithLimit(recentViewKey, cardPresenterStandard, i, new MovieComparator(Compare.DATE_VIEW, false), true, moviesByCategory);
        i = addRow(lastAddedKey, cardPresenterStandard, i, new MovieComparator(Compare.LAST_ADDED, false), moviesByCategory);
        // Premiere keeps the last-added sort but takes its direction from isSortAsc.
        i = addRow(premierKey, cardPresenterStandard, i, new MovieComparator(Compare.LAST_ADDED, isSortAsc), moviesByCategory);

        setComparePref();

        i = addRow(onlyEnglishKey, cardPresenterStandard, i, new MovieComparator(compare, isSortAsc), moviesByCategory);
        i = addRow(oscarKey, cardPresenterStandard, i, new MovieComparator(compare, isSortAsc), moviesByCategory);

        Collections.sort(categoriesAdded);

        for (String category : categoriesAdded) {
            i = addRow(category, cardPresenterStandard, i, new MovieComparator(compare, isSortAsc), moviesByCategory);
        }

        arrayObjectAdapter.add(new SectionRow(new HeaderItem(context.getString(R.string.categories))));
        arrayObjectAdapter.add(new DividerRow());

        Map<String, List<Movie>> sortedGenres = new TreeMap<>(moviesByGenre);

        // Each genre row takes the next header id and counts in the row count
        for (Map.Entry<String, List<Movie>> entry : sortedGenres.entrySet()) {
            i = addRow(entry.getKey(), cardPresenterMovie, i, new MovieComparator(compare, isSortAsc), moviesByGenre);
        }

        catalogCallback.onSuccessCatalogLoad(arrayObjectAdapter, i);
    }

    /**
     * Full-length variant: every movie under the key becomes a card.
     */
    public final int addRow(String key, CardPresenter cardPresenter, int position, MovieComparator comparator, HashMap<String, List<Movie>> category) {
        return addRowWithLimit(key, cardPresenter, position, comparator, false, category);
    }

    /**
     * Returns position unchanged when the key is absent, so calls can be chained and only keys
     * with movies take a header id. Example: with position 2, shortRow true and 15 movies under
     * the key, the list is sorted, the first ten become cards and 3 is returned.
     */
    public final int addRowWithLimit(String key, CardPresenter cardPresenter, int position, MovieComparator comparator, boolean shortRow, HashMap<String, List<Movie>> category) {

        if (!category.containsKey(key)) return position;

        ArrayObjectAdapter adapter = new ArrayObjectAdapter(cardPresenter);
        List<Movie> movieList = category.get(key);
        int count = 0;

        if (movieList == null)
            return 0;

        // The sort is in place, so the list stored in the map keeps this order afterwards.
        if (comparator != null)
            Collections.sort(movieList, comparator);

        for (Movie movie : movieList) {
            if (!shortRow)
                adapter.add(movie);
            else {
                if (count < MainApplication.MAX_RECENT_ITEM) {
                    adapter.add(movie);
                    count++;
                } else
                    break;
            }
        }

        // A row with no cards gets no header and does not advance the position.
        if (adapter.size() > 0) {
            HeaderItem headerItem = new HeaderItem(position, key);
            arrayObjectAdapter.add(new ListRow(headerItem, adapter));
            position++;
        }

        return position;
    }

    /**
     * Returns the last processed list, or null before the first load and after DUMP_CONTENTS.
     */
    public static List<Movie> GET_CONTENTS() {
        return movieList;
    }

    /**
     * Returns the genre map only; the category map has no accessor here.
     */
    public static HashMap<String, List<Movie>> GET_CONTENTS_HASH() {
        return moviesByGenre;
    }

    /**
     * Clears all three static fields, so the accessors return null until the next setMovieList.
     */
    public static void DUMP_CONTENTS() {
        movieList = null;
        moviesByCategory = null;
        moviesByGenre = null;
    }
}
