/*
 * Job 9: searching. From the documentaries the search button opens SearchTextActivity, a typed
 * query lists the matching loaded documentaries and a result opens its details; the channel screen
 * filters through SearchDialog. The rule: Search.getQuery searches the loaded list of the section
 * asked for, by title or actor, ignoring case.
 */
package com.jalviren.tv;

import android.content.Intent;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.jalviren.entity.Discover;
import com.jalviren.entity.Documentary;
import com.jalviren.entity.Movie;
import com.jalviren.entity.Music;
import com.jalviren.entity.Serie;
import com.jalviren.tv.data.logic.seach.Search;
import com.jalviren.tv.data.model.enumeration.OptionId;
import com.jalviren.tv.data.provider.DiscoverAdapterProvider;
import com.jalviren.tv.data.provider.DocumentaryAdpaterProvider;
import com.jalviren.tv.data.provider.MovieAdapterProvider;
import com.jalviren.tv.data.provider.MusicAdapterProvider;
import com.jalviren.tv.data.provider.SerieAdapterProvider;
import com.jalviren.tv.ui.activity.DetailsActivity;
import com.jalviren.tv.ui.activity.SearchTextActivity;
import com.jalviren.tv.ui.activity.TvChannelActivity;
import com.jalviren.tv.ui.fragment.SearchTextFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The tests run in a 960x540 dp landscape television configuration for the leanback screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class SearchTest {

    /**
     * JUnit builds one instance for each test, so each test gets its own driver.
     */
    public AppDriver driver = new AppDriver();

    @Before
    public void setUp() {
        AppDriver.startServer();
        // Every media source reports a 60000 ms duration and no preparation delay, so no real
        // media is needed.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @Test
    public void documentarySearchOpensDetails() {
        // The test logs in through the UI and opens the documentaries. It then gives that
        // catalogue three seconds to load, because the search only covers lists already loaded.
        driver.login("luis", "luis2024");
        driver.click("DOCUMENTALES");
        driver.run(3000);
        // title_orb is the search orb of the leanback title view, and clicking it is expected to
        // open SearchTextActivity.
        driver.front().findViewById(androidx.leanback.R.id.title_orb).performClick();
        SearchTextActivity search = driver.waitFor(SearchTextActivity.class, 2000);
        // The section travels as the OPTION_ID extra. The default of -1 makes a missing extra fail
        // this check.
        assertEquals(OptionId.DOCUMENT.getValue(), search.getIntent().getIntExtra("OPTION_ID", -1));
        driver.type("SELVA");
        driver.run(2000);
        // describe() supplies a dump of the screen as the failure message.
        assertTrue(driver.describe(), driver.texts().contains("Resultados de \"SELVA\""));
        assertFalse(driver.texts().contains("Océanos profundos"));
        driver.click("Selvas del mundo");
        driver.waitFor(DetailsActivity.class, 5000);
        driver.run(1000);
        assertTrue(driver.describe(), driver.texts().contains("Sinopsis de Selvas del mundo."));
    }

    /**
     * This helper follows the same path as the test above, up to typing the query. It does not run
     * the looper afterwards, so the search has not run yet. It returns the fragment found by its
     * layout id, so a test can reach its runnable and adapter.
     */
    public SearchTextFragment searchDocumentaries(String query) {
        driver.login("luis", "luis2024");
        driver.click("DOCUMENTALES");
        driver.run(3000);
        driver.front().findViewById(androidx.leanback.R.id.title_orb).performClick();
        SearchTextActivity search = driver.waitFor(SearchTextActivity.class, 2000);
        driver.type(query);
        return (SearchTextFragment) search.getFragmentManager().findFragmentById(R.id.search_text_fragment);
    }

    @Test
    public void searchesKeepOneRowAndResultsStayClickable() {
        SearchTextFragment fragment = searchDocumentaries("SELVA");
        driver.run(2000);
        // Running searchRunnable twice more for the same query must still leave exactly one
        // results row. Each search therefore replaces the row instead of adding another.
        fragment.searchRunnable.run();
        fragment.searchRunnable.run();
        driver.run(1000);
        assertEquals(1, fragment.rowsAdapter.size());

        // An item that is not a detail card only shows a toast and leaves the results clickable.
        fragment.onItemClicked(null, "SELVA", null, null);
        // After that toast-only click, a real result must still open the details.
        driver.click("Selvas del mundo");
        driver.waitFor(DetailsActivity.class, 5000);
    }

    @Test
    public void searchTypedJustBeforeLeavingDoesNotRun() {
        // This swaps in a default handler that collects anything thrown while the screen goes
        // away. The original handler is put back before the assertion, so a failure cannot leak
        // into later tests.
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler host = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        searchDocumentaries("SELVA");
        // Finishing the front screen right after typing leaves the delayed search pending. The two
        // seconds of looper time let it come due after the screen is gone.
        driver.front().finish();
        driver.run(2000);
        Thread.setDefaultUncaughtExceptionHandler(host);
        // An empty list means nothing was thrown.
        assertEquals(List.of(), crashes);
    }

    @Test
    public void channelSearchDialogFiltersTheList() {
        driver.login("luis", "luis2024");
        // The channel screen is opened directly with an empty intent after the log in.
        driver.open(TvChannelActivity.class, new Intent());
        driver.run(3000);
        // The search key is expected to show SearchDialog. Typing "kids" and pressing "Aceptar"
        // filters the list, so Kids Club must remain and Deportes HD must go.
        driver.key(KeyEvent.KEYCODE_SEARCH);
        driver.type("kids");
        driver.click("Aceptar");
        assertTrue(driver.describe(), driver.texts().contains("Kids Club"));
        assertFalse(driver.texts().contains("Deportes HD"));
    }

    /**
     * Builds the same two items as any given entity class from JSON. The first has a title
     * containing "selva" and a comma-separated actors list. The second has a title containing
     * "rock" and an empty actors field.
     */
    public static <T> List<T> loaded(Class<T> type) {
        Gson gson = new Gson();
        return Arrays.asList(gson.fromJson("{\"_id\":\"a\",\"title\":\"Selvas del mundo\",\"actors\":\"Ana Torres, Luis Romero\"}", type),
                gson.fromJson("{\"_id\":\"b\",\"title\":\"Noche de rock\",\"actors\":\"\"}", type));
    }

    @Test
    public void getQuerySearchesTheLoadedSectionByTitleOrActor() {
        // The same two items are put into each provider's static list, which Search.getQuery reads
        // for that section.
        MovieAdapterProvider.movieList = loaded(Movie.class);
        SerieAdapterProvider.series = loaded(Serie.class);
        DocumentaryAdpaterProvider.contents = loaded(Documentary.class);
        MusicAdapterProvider.musicList = loaded(Music.class);
        DiscoverAdapterProvider.contents = loaded(Discover.class);
        Object[][] sections = {{OptionId.MOVIE, Movie.class}, {OptionId.SHOW, Serie.class},
                {OptionId.DOCUMENT, Documentary.class}, {OptionId.MUSIC, Music.class}, {OptionId.DISCOVER, Discover.class}};
        for (Object[] section : sections) {
            OptionId option = (OptionId) section[0];
            // Worked example: "ROCK" matches "Noche de rock" when case is ignored, so exactly one
            // item comes back, of the section's own class.
            List<?> found = (List<?>) Search.getQuery("ROCK", option);
            assertEquals(option.name(), 1, found.size());
            assertTrue(option.name(), ((Class<?>) section[1]).isInstance(found.get(0)));
            // "viaje" is in neither a title nor an actors list. The next query starts with a
            // space, which matches the space after the comma in the first item's actors, so one
            // hit is expected.
            assertTrue(((List<?>) Search.getQuery("viaje", option)).isEmpty());
            // Documentaries carry no actors.
            assertEquals(option.name(), option == OptionId.DOCUMENT ? 0 : 1, ((List<?>) Search.getQuery(" luis romero", option)).size());
        }
        // The final check expects nothing to be found after these calls.
        MovieAdapterProvider.DUMP_CONTENTS();
        SerieAdapterProvider.DUMP_CONTENTS();
        DocumentaryAdpaterProvider.DUMP_CONTENTS();
        MusicAdapterProvider.DUMP_CONTENTS();
        DiscoverAdapterProvider.DUMP_CONTENTS();
        // Before a catalogue has loaded nothing is found.
        assertTrue(((List<?>) Search.getQuery("rock", OptionId.MOVIE)).isEmpty());
    }
}
