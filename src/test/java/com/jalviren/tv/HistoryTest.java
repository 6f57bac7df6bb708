/*
 * Job 15: the watch history. Login syncs api/histories/byuser into the local history table; a
 * movie left halfway resumes there and, left again, records the new position locally, on the
 * server and on its details screen; disabling the entry (as a card's menu key does) resets it here
 * and through api/histories/status, also after a catalogue has loaded, and the clean-up at start
 * drops it.
 */
package com.jalviren.tv;

import android.content.Intent;
import android.view.KeyEvent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalviren.api.provider.HistoryProvider;
import com.jalviren.domain.factory.HistoryFactory;
import com.jalviren.entity.Movie;
import com.jalviren.tv.data.model.enumeration.OptionId;
import com.jalviren.tv.data.provider.MovieAdapterProvider;
import com.jalviren.tv.player.PlayerActivity;
import com.jalviren.tv.ui.activity.BrowseActivity;
import com.jalviren.tv.ui.activity.DetailsActivity;
import com.jalviren.tv.ui.fragment.DetailsFragmentView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    public AppDriver driver = new AppDriver();

    /**
     * Puts back the server data copied by EpisodesTest.login, which each test here calls first, so
     * the history and user changes below do not reach later tests.
     */
    @After
    public void restore() {
        AppDriver.server.data = EpisodesTest.data;
    }

    /** demo's record of the content on the server. */
    public JsonObject onServer(String content) {
        for (JsonElement e : AppDriver.server.data.getAsJsonArray("histories")) {
            if (e.getAsJsonObject().get("content").getAsString().equals(content)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void historySyncsResumesRecordsDisablesAndCleansUp() throws Exception {
        EpisodesTest.login(driver, "demo", "demo2024");
        HistoryFactory history = new HistoryFactory(RuntimeEnvironment.getApplication());
        // The login sync has copied demo's server record of m1, left at 600000 ms, into the local
        // table.
        assertEquals(600000, history.getById("m1").getCvPosition());

        DetailsActivity details = EpisodesTest.details(driver, OptionId.MOVIE, EpisodesTest.item("movies", "m1", Movie.class));
        driver.click("Ver");
        PlayerActivity player = driver.waitFor(PlayerActivity.class, 5000);
        // After 2000 ms of playing from the resumed 600000 ms, the position must sit inside a
        // 10-second window, which also shows the player did not start from zero; the media info
        // set at login makes the stream 3600000 ms long.
        driver.run(2000);
        long at = player.playerView.getPresenter().getCurrentPosition();
        assertTrue(String.valueOf(at), at > 600000 && at < 610000);
        driver.key(KeyEvent.KEYCODE_BACK);
        driver.run(500);
        // Leaving with back records the position; playback may run on after it was read, so only
        // saved >= at is required, and the server and the details element must then carry that
        // same value.
        long saved = history.getById("m1").getCvPosition();
        assertTrue(saved >= at);
        assertEquals(saved, onServer("m1").get("position").getAsLong());
        DetailsFragmentView view = (DetailsFragmentView) details.getFragmentManager().findFragmentById(R.id.details_fragment);
        assertEquals(saved, (long) view.detailPresenter.getDetailElement().getPosition());

        // A null callback disables m1 as the card's menu key does; the 500 ms lets the status call
        // reach the server.
        history.removeHistories("m1", null);
        driver.run(500);
        assertFalse(history.getById("m1").isCvView());
        assertEquals(0, history.getById("m1").getCvPosition());
        assertFalse(onServer("m1").get("status").getAsBoolean());
        ((MainApplication) RuntimeEnvironment.getApplication()).cleanContentHistory();
        // The clean-up drops only the disabled m1 entry, which now reads an empty id, while s1e1,
        // not disabled here, keeps its own.
        assertEquals("", history.getById("m1").getCvId());
        assertEquals("s1e1", history.getById("s1e1").getCvId());
    }

    @Test
    public void disablingAfterACatalogueLoadReachesTheServer() {
        EpisodesTest.login(driver, "demo", "demo2024");
        // The catalogue's reply carries the user without a password; the stored one keeps it.
        MovieAdapterProvider.DUMP_CONTENTS();
        // Waits until the movie catalogue has loaded before disabling, so the disable runs after
        // that reply.
        driver.open(BrowseActivity.class, new Intent().putExtra(BrowseActivity.optionId, OptionId.MOVIE.getValue()));
        assertTrue(TvChannelTest.until(driver, () -> MovieAdapterProvider.GET_CONTENTS() != null));
        new HistoryFactory(RuntimeEnvironment.getApplication()).removeHistories("m1", null);
        driver.run(500);
        assertFalse(onServer("m1").get("status").getAsBoolean());
    }

    @Test
    public void aRefusedDisableIsReportedAsAFailure() {
        EpisodesTest.login(driver, "demo", "demo2024");
        // Bound to another device, the account is refused with 403.
        AppDriver.server.findUser("demo").addProperty("macAddress", "00:00:00:00:00:01");
        // Collects the outcome each callback reports; both the history disable and the direct
        // status call must end in failure, giving exactly two failures and no success.
        List<String> got = new ArrayList<>();
        new HistoryFactory(RuntimeEnvironment.getApplication()).removeHistories("m1", new HistoryFactory.OnHistoryFactory() {
            public void onSuccess() {
                got.add("success");
            }

            public void onFailure(Throwable error) {
                got.add("failure");
            }
        });
        // Calls the provider directly with s1 and s1e1, bypassing HistoryFactory, so the refusal
        // is also seen at the provider level.
        new HistoryProvider(RuntimeEnvironment.getApplication()).desableStatus("s1", "s1e1", new HistoryProvider.OnProviderCallback() {
            public void onProviderSuccess(String content) {
                got.add("success");
            }

            public void onProviderFailure(Throwable throwable) {
                got.add("failure");
            }
        });
        // The 500 ms gives both refused requests time to answer before the list is checked.
        driver.run(500);
        assertEquals(List.of("failure", "failure"), got);
    }
}
