/*
 * The app's two local stores through the classes that use them. Room: ContentCacheProvider
 * replaces the contents rows of one type only, EpgguideProvider the whole guide, EpisodeProvider
 * serves a serie cached in shows while fresh and fetches it again once stale, and a version 1 file
 * keeps its guide through the upgrade. GestorDb: HistoryFactory keeps a position only for viewed
 * content and gives each serie's newest episode, and the clean-up at start drops disabled entries
 * but keeps favourites and viewed ones, and empties the content table.
 */
package com.jalviren.tv;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jalviren.api.model.HistoryResponse;
import com.jalviren.domain.data.AppDatabase;
import com.jalviren.domain.data.provider.CacheProviderListener;
import com.jalviren.domain.data.provider.ContentCacheProvider;
import com.jalviren.domain.factory.ContentType;
import com.jalviren.domain.factory.HistoryFactory;
import com.jalviren.domain.model.Contents;
import com.jalviren.domain.model.Epgguide;
import com.jalviren.domain.model.Shows;
import com.jalviren.domain.preference.SessionPrefs;
import com.jalviren.entity.DetailCardView;
import com.jalviren.entity.Serie;
import com.jalviren.tv.data.dbo.ContentDbo;
import com.jalviren.tv.data.provider.EpgguideProvider;
import com.jalviren.tv.data.provider.EpisodeProvider;
import com.jalviren.tv.data.provider.base.Interface.EpisodeProviderCallback;
import com.jalviren.tv.ui.activity.DetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The tests call the storage classes directly. They block on worker threads for Room queries and
 * run the main looper through the driver until callbacks arrive.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    public Context app = RuntimeEnvironment.getApplication();
    public AppDriver driver = new AppDriver();

    @Before
    public void setUp() {
        AppDriver.startServer();
        // Each test opens the Room file of its own application.
        AppDatabase.instance = null;
    }

    /** Runs the call on a worker thread, where the app queries Room, and waits for its result. */
    public static <T> T worker(Callable<T> call) throws Exception {
        // FutureTask returns the call's result or its exception to the caller. The ten-second
        // limit turns a stuck query into a failed test instead of a hang.
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        return task.get(10, TimeUnit.SECONDS);
    }

    /**
     * Builds one Contents row for each id, with "{}" as its JSON and both flags false. It saves
     * them on a worker thread and fails if onError stored an error.
     */
    public void save(ContentType type, String... ids) throws Exception {
        List<Contents> rows = new ArrayList<>();
        for (String id : ids) {
            rows.add(new Contents(id, type.get(), "{}", false, false));
        }
        // A one-element array lets the listener store the error.
        Exception[] error = new Exception[1];
        worker(() -> {
            new ContentCacheProvider(app).save(type, rows, new CacheProviderListener() {
                public void onSaveSuccess(boolean allAdded) {
                }

                public void onError(Exception ex) {
                    error[0] = ex;
                }
            });
            return null;
        });
        assertEquals(null, error[0]);
    }

    public List<String> fetch(ContentType type) {
        List<String> ids = new ArrayList<>();
        boolean[] done = new boolean[1];
        // fetchAll answers through the listener. The loop runs the looper up to 50 times for 100
        // ms, so five seconds in all, and the ids come back empty on an error or a timeout.
        new ContentCacheProvider(app).fetchAll(type, new ContentCacheProvider.Listener() {
            public void onFetchSuccess(List<Contents> list) {
                list.forEach(row -> ids.add(row.id));
                done[0] = true;
            }

            public void onError(Exception ex) {
                done[0] = true;
            }
        });
        for (int t = 0; t < 50 && !done[0]; t++) {
            driver.run(100);
        }
        return ids;
    }

    public List<String> guide() throws Exception {
        List<String> titles = new ArrayList<>();
        // getAll runs on a worker, and the titles keep the order in which the rows come back.
        worker(() -> new EpgguideProvider(app).getAll()).forEach(row -> titles.add(row.getTitle()));
        return titles;
    }

    /**
     * Builds a minimal guide row on channel c1, with its start and stop left unset.
     */
    public static Epgguide programme(int uid, String title) {
        Epgguide programme = new Epgguide();
        programme.uid = uid;
        programme.channel = "c1";
        programme.title = title;
        return programme;
    }

    @Test
    public void contentsCacheReplacesTheRowsOfOneTypeOnly() throws Exception {
        // Worked example: movies m1 and m2, then show s1, then movie m3. The movie rows become m3
        // alone, while s1 survives because only the rows of the saved type are replaced.
        save(ContentType.MOVIES, "m1", "m2");
        save(ContentType.SHOW, "s1");
        save(ContentType.MOVIES, "m3");
        assertEquals(List.of("m3"), fetch(ContentType.MOVIES));
        assertEquals(List.of("s1"), fetch(ContentType.SHOW));
    }

    @Test
    public void guideSaveReplacesTheWholeGuide() throws Exception {
        EpgguideProvider provider = new EpgguideProvider(app);
        // Polling for up to five seconds means the two saves need not have finished when they
        // return.
        provider.save(List.of(programme(1, "Noticias"), programme(2, "Cine")));
        provider.save(List.of(programme(3, "Deportes")));
        for (int t = 0; t < 50 && !guide().equals(List.of("Deportes")); t++) {
            driver.run(100);
        }
        assertEquals(List.of("Deportes"), guide());
    }

    @Test
    public void versionOneFileKeepsItsGuideThroughTheUpgrade() throws Exception {
        // Builds a version-1 bluemax_guide file by hand, with its table, index and one row.
        // guide() then opens it through Room, which must keep the row through the upgrade, and the
        // contents table must work afterwards.
        File file = app.getDatabasePath("bluemax_guide");
        file.getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null);
        v1.execSQL("CREATE TABLE epgguide (uid INTEGER NOT NULL, channel TEXT, title TEXT, start TEXT, stop TEXT, PRIMARY KEY(uid))");
        v1.execSQL("CREATE INDEX index_epgguide_channel ON epgguide (channel)");
        v1.execSQL("INSERT INTO epgguide (uid, channel, title) VALUES (7, 'c1', 'Noticias')");
        v1.setVersion(1);
        v1.close();
        assertEquals(List.of("Noticias"), guide());
        save(ContentType.MOVIES, "m1");
        assertEquals(List.of("m1"), fetch(ContentType.MOVIES));
    }

    /** The serie EpisodeProvider hands the details screen. */
    public Serie episodes(String id) {
        // An unstarted DetailsActivity serves as the context, and a failure callback fails the
        // test. Polling for five seconds returns null if no serie arrives.
        Serie[] serie = new Serie[1];
        EpisodeProvider.get(Robolectric.buildActivity(DetailsActivity.class).get(), id, new EpisodeProviderCallback() {
            public void onEpisodeSuccess(Serie loaded) {
                serie[0] = loaded;
            }

            public void onEpisodeFailure(Exception e) {
                throw new AssertionError(e);
            }
        });
        for (int t = 0; t < 50 && serie[0] == null; t++) {
            driver.run(100);
        }
        return serie[0];
    }

    @Test
    public void showsCacheServesAFreshSerieAndFetchesAStaleOne() throws Exception {
        // The stored credentials let EpisodeProvider fetch from the server once the cached row is
        // stale.
        SessionPrefs session = new SessionPrefs(app);
        session.setName("luis");
        session.setPassword("luis2024");
        session.save();
        // The test treats this as 30 minutes. A row stamped now is within it, and one stamped 31
        // minutes (31 * 60000 ms) back is past it.
        MainApplication.syncTimeToContent = 30;
        long now = System.currentTimeMillis();
        worker(() -> {
            // A row stamped now is fresh, so the cached title "En caché" must be served without a
            // fetch.
            AppDatabase.getInstance(app).showsDbo().insert(new Shows("s1", "{\"title\":\"En caché\"}", now));
            return null;
        });
        assertEquals("En caché", episodes("s1").getTitle());
        worker(() -> {
            // The same id stamped 31 minutes back is stale, so the next look-up is expected to
            // return the server's serie.
            AppDatabase.getInstance(app).showsDbo().insert(new Shows("s1", "{\"title\":\"En caché\"}", now - 31 * 60000));
            return null;
        });
        assertEquals("Misterios del puerto", episodes("s1").getTitle());
        // The fetched serie is cached again, so the next look-up reads it from shows. The row is
        // deleted and inserted again, so a poll may find none between the two.
        for (int t = 0; t < 50 && worker(() -> {
            // The row's sync time is read, with 0 when no row exists. Polling continues until the
            // time is at least now, showing that the fetched serie has been stored again.
            List<Shows> rows = AppDatabase.getInstance(app).showsDbo().getById("s1");
            return rows.isEmpty() ? 0L : rows.get(0).getTimeSync();
        }) < now; t++) {
            driver.run(100);
        }
        // This look-up reads the newly cached copy, which holds the server's three episodes.
        assertEquals(3, episodes("s1").getEpisodes().size());
    }

    @Test
    public void historyKeepsAPositionOnlyForViewedContent() throws Exception {
        HistoryFactory history = new HistoryFactory(app);
        // m1 is viewed and keeps its 5000 ms position. m2 is only a favourite, so it is stored at
        // 0 but stays a favourite.
        history.createHistory("m1", "Movie", 5000L, true, false, "");
        history.createHistory("m2", "Movie", 5000L, false, true, "");
        assertEquals(5000, history.getById("m1").getCvPosition());
        assertEquals(0, history.getById("m2").getCvPosition());
        assertTrue(history.getById("m2").isCvFavorite());
    }

    @Test
    public void seriesHistoryGivesTheNewestEpisodeOfEachSerie() {
        HistoryFactory history = new HistoryFactory(app);
        // Worked example: s1 has two episodes, and s1e2 has the later timestamp. s2 has only s2e1,
        // and the movie is not of type Serie, so the list is s1e2 then s2e1.
        history.saveHistories("u0", List.of(
                new HistoryResponse("s1e1", "Serie", "2024-05-01T10:00:00.000Z", 0L, true, false, "s1"),
                new HistoryResponse("s1e2", "Serie", "2024-05-03T10:00:00.000Z", 0L, true, false, "s1"),
                new HistoryResponse("s2e1", "Serie", "2024-05-02T10:00:00.000Z", 0L, true, false, "s2"),
                new HistoryResponse("m1", "Movie", "2024-05-04T10:00:00.000Z", 0L, true, false, "")),
                new HistoryFactory.OnHistoryFactory() {
                    public void onSuccess() {
                    }

                    public void onFailure(Throwable error) {
                    }
                });
        List<String> ids = new ArrayList<>();
        for (DetailCardView card : history.getByType("Serie")) {
            ids.add(card.getCvId());
        }
        assertEquals(List.of("s1e2", "s2e1"), ids);
    }

    @Test
    public void cleanUpAtStartDropsDisabledEntriesOnly() throws Exception {
        HistoryFactory history = new HistoryFactory(app);
        // m1 is viewed, m2 is viewed and a favourite, and m3 is viewed and also stored in the
        // ContentDbo content table.
        history.createHistory("m1", "Movie", 5000L, true, false, "");
        history.createHistory("m2", "Movie", 5000L, true, true, "");
        history.createHistory("m3", "Movie", 5000L, true, false, "");
        new ContentDbo().Save("m3", true, 5000L);
        // Disabled as a card's menu key does: not viewed and back at the start.
        history.disableHistory("m1");
        history.disableHistory("m2");
        ((MainApplication) app).cleanContentHistory();
        assertEquals("", history.getById("m1").getCvId());
        assertTrue(history.getById("m2").isCvFavorite());
        assertFalse(history.getById("m2").isCvView());
        assertTrue(history.getById("m3").isCvView());
        assertTrue(new ContentDbo().getList().isEmpty());
    }
}
