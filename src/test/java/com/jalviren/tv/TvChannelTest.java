/*
 * Job 10, live TV: from the dashboard to TvChannelActivity against the API replacement: the
 * channels of the parental mode, the channel list dialog, playing a channel with its guide (XML
 * guide stored in the Room epgguide table) and the replay question on coming back.
 */
package com.jalviren.tv;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.jalviren.domain.model.Epgguide;
import com.jalviren.entity.GuideTv;
import com.jalviren.tv.data.provider.EpgguideProvider;
import com.jalviren.tv.ui.activity.TvChannelActivity;
import com.jalviren.tv.ui.adapter.GuidetvListAdapter;
import com.jalviren.tv.ui.adapter.viewholder.GuidetvListViewholder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app through Robolectric against the local HTTP server that AppDriver starts before
 * each test. The first test walks from login to the live TV screen and plays a channel. It checks
 * the guide rows saved in the database, switches channel through the list dialog, and replays
 * after a pause and resume. It then reopens the screen with no guide link. The second test binds
 * one guide row twice and checks that no text carries over from the first binding.
 */
@RunWith(RobolectricTestRunner.class)
public class TvChannelTest {

    public AppDriver driver = new AppDriver();

    @Before
    public void setUp() {
        AppDriver.startServer();
    }

    /** Runs the app until the condition holds, at most five seconds. */
    public static boolean until(AppDriver driver, BooleanSupplier condition) {
        // The condition is tested before each 100-unit run, so one that already holds costs no
        // run; after 50 runs the last check alone decides the result.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            driver.run(100);
        }
        return condition.getAsBoolean();
    }

    /** Logs in, moves right along the dashboard buttons to the one given and opens it. */
    public static <T extends Activity> T walkTo(AppDriver driver, String button, Class<T> screen) {
        driver.login("luis", "luis2024");
        // At most eight right presses, stopping as soon as the button's text is on screen;
        // clicking still happens if it never appears.
        for (int i = 0; i < 8 && !driver.texts().contains(button); i++) {
            driver.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        driver.click(button);
        return driver.waitFor(screen, 3000);
    }

    @Test
    public void channelsPlayWithTheirGuideAndAskToReplay() {
        TvChannelActivity tv = walkTo(driver, "TV EN VIVO", TvChannelActivity.class);
        // A programme title from the guide is shown only after the guide has been downloaded and
        // parsed, so this wait covers the network round trip.
        assertTrue(until(driver, () -> driver.texts().toString().contains(" - Noticias en vivo")));
        List<String> shown = driver.texts();
        assertTrue(shown.toString(), shown.containsAll(asList("Noticias 24", "Deportes HD", "Kids Club", "1 - Noticias 24")));
        // This channel must be left out by the parental mode the account runs in.
        assertFalse(shown.contains("Canal Nocturno"));
        assertTrue(until(driver, () -> {
            List<Epgguide> stored = new ArrayList<>();
            // The provider is read on its own thread and joined, keeping the database query off
            // the main thread the test runs on.
            Thread query = new Thread(() -> stored.addAll(new EpgguideProvider(tv).getAll()));
            query.start();
            try {
                query.join();
            } catch (InterruptedException e) {
                return false;
            }
            // Four stored guide rows are expected from the served guide; fewer means it is still
            // being saved, so until keeps polling.
            return stored.size() == 4;
        }));

        driver.click(tv.getString(R.string.chanel_list));
        driver.key(KeyEvent.KEYCODE_DPAD_DOWN);
        driver.key(KeyEvent.KEYCODE_DPAD_CENTER);
        // Choosing the second entry of the list dialog changes the channels shown, and this one
        // must drop out.
        assertFalse(driver.texts().contains("Kids Club"));
        driver.click("Deportes HD");
        assertTrue(until(driver, () -> driver.texts().contains("2 - Deportes HD")));
        assertTrue(driver.describe(), driver.texts().toString().contains(" - Fútbol en directo"));
        // The played address is the server's video file, which proves the channel link was
        // resolved against the running server.
        assertEquals(AppDriver.server.url() + "data/video.mp4", shadowOf(tv.videoView).getVideoURIString());

        // Taking the front activity through pause, stop, restart, start and resume imitates
        // leaving the app and coming back, which must leave the video paused behind the replay
        // question.
        driver.stack.get(driver.stack.size() - 1).pause().stop().restart().start().resume();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(tv.videoView).getCurrentVideoState());
        driver.click(tv.getString(R.string.ok));
        assertEquals(ShadowVideoView.START, shadowOf(tv.videoView).getCurrentVideoState());

        // Without a guide to download, the next visit shows the one kept in the table
        JsonObject guide = AppDriver.server.data.getAsJsonArray("channelGuides").get(0).getAsJsonObject();
        String url = guide.get("url").getAsString();
        // An empty url means there is no guide to download. The shared server data is put back in
        // finally, so later tests still see the original link.
        guide.addProperty("url", "");
        try {
            driver.open(TvChannelActivity.class, new Intent());
            assertTrue(until(driver, () -> driver.texts().toString().contains(" - Noticias en vivo")));
        } finally {
            guide.addProperty("url", url);
        }
    }

    @Test
    public void aGuideRowReboundToAnEndedProgrammeKeepsNoEarlierText() {
        GuideTv live = new GuideTv(), ended = new GuideTv();
        live.setTitle("Fútbol en directo");
        // The live programme stops in 2099, so it is running now; the ended one stopped six hours
        // after it started in 2024.
        live.setStart("20240101000000 +0000");
        live.setStop("20991231235959 +0000");
        ended.setTitle("Resumen de la noche");
        ended.setStart("20240101000000 +0000");
        ended.setStop("20240101060000 +0000");
        GuidetvListAdapter adapter = new GuidetvListAdapter(asList(live, ended));
        GuidetvListViewholder row = (GuidetvListViewholder) adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // Binding the same holder first to the live row and then to the ended one checks that the
        // second bind clears the text set by the first.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals("", row.text.getText().toString());
    }
}
