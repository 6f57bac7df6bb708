/*
 * Job 11, radio: from the dashboard to RadioActivity against the API replacement: the stations of
 * api/radios, a category chosen from the menu, a station played with its number and title line, and
 * the last-channel key going back and forth between the last two stations.
 */
package com.jalviren.tv;

import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.jalviren.tv.ui.activity.RadioActivity;
import com.jalviren.tv.ui.adapter.viewholder.ChannelListViewholder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test reaches RadioActivity from the dashboard through TvChannelTest.walkTo, and reads the
 * screen through the shared AppDriver.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {

    /**
     * JUnit builds one instance for each test method, so each test gets its own driver.
     */
    public AppDriver driver = new AppDriver();

    @Before
    public void setUp() {
        AppDriver.startServer();
        // Every media source reports a 60000 ms duration and no preparation delay, so the shadow
        // MediaPlayer can prepare and start a station without real media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @Test
    public void stationsOfACategoryPlayWithTheirLine() {
        RadioActivity radio = TvChannelTest.walkTo(driver, "RADIO", RadioActivity.class);
        // The first station's line is "number - title". This wait shows the api/radios list has
        // loaded before the next checks run.
        assertTrue(TvChannelTest.until(driver, () -> driver.texts().contains("101 - Radio Sol")));
        assertTrue(driver.texts().containsAll(asList("Radio Sol", "Noticias FM", "Clásica 24")));

        // The menu key opens the category PopupMenu. The loop finds the item titled "Música" and
        // passes it to the popup's own click listener, because the shadow popup is not clicked
        // through a view.
        driver.key(KeyEvent.KEYCODE_MENU);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            MenuItem item = menu.getMenu().getItem(i);
            if (item.getTitle().equals("Música")) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
            }
        }
        // This gives the category filter time to apply. After it the news station must no longer
        // be listed.
        driver.run(200);
        assertFalse(driver.texts().contains("Noticias FM"));
        driver.click("Clásica 24");
        assertTrue(driver.texts().contains("103 - Clásica 24"));
        // The chosen station is expected to stream the server's data/video.mp4 and leave the
        // player in STARTED.
        assertEquals(DataSource.toDataSource(AppDriver.server.url() + "data/video.mp4"), shadowOf(radio.player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(radio.player).getState());
    }

    @Test
    public void lastChannelKeyAlternatesBetweenTheLastTwoStations() {
        // Clicking the two stations in turn makes 103 the previous station and 102 the current
        // one. The first last-channel key must go back to 103, and the second key forward again to
        // 102.
        TvChannelTest.walkTo(driver, "RADIO", RadioActivity.class);
        assertTrue(TvChannelTest.until(driver, () -> driver.texts().contains("Clásica 24")));
        driver.click("Clásica 24");
        driver.click("Noticias FM");
        driver.key(KeyEvent.KEYCODE_LAST_CHANNEL);
        assertTrue(driver.texts().contains("103 - Clásica 24"));
        driver.key(KeyEvent.KEYCODE_LAST_CHANNEL);
        assertTrue(driver.texts().contains("102 - Noticias FM"));
    }

    @Test
    public void aRowReboundBeforeItsIconArrivesDropsThatIcon() {
        RadioActivity radio = TvChannelTest.walkTo(driver, "RADIO", RadioActivity.class);
        assertTrue(TvChannelTest.until(driver, () -> driver.texts().contains("Radio Sol")));
        // This is the holder of the first row. A setIcon call with a server image starts a load,
        // and setIcon("") rebinds the row before that load can arrive.
        ChannelListViewholder row = (ChannelListViewholder) radio.listView.findViewHolderForAdapterPosition(0);
        row.setIcon(AppDriver.server.url() + "data/image.png");
        // The station the row is bound to next has no image
        row.setIcon("");
        // Two seconds let the image request finish. The row must still have no drawable, so the
        // late image is dropped.
        driver.run(2000);
        assertNull(row.icon.getDrawable());
    }
}
