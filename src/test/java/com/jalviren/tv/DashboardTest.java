/*
 * Job 3: the dashboard after logging in. DashboardActivity shows the slide from the settings over
 * its background image and the option buttons; focusing the slide plays its trailer in the
 * background PlayerView and leaving it stops it; each option button opens its section.
 */
package com.jalviren.tv;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.jalviren.entity.Content;
import com.jalviren.tv.player.PlayerView;
import com.jalviren.tv.ui.activity.BaseActivity;
import com.jalviren.tv.ui.activity.BrowseActivity;
import com.jalviren.tv.ui.activity.DashboardActivity;
import com.jalviren.tv.ui.activity.RadioActivity;
import com.jalviren.tv.ui.activity.SettingActivity;
import com.jalviren.tv.ui.activity.TvChannelActivity;
import com.jalviren.tv.ui.fragment.DashboardFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Runs under Robolectric on a landscape television screen of 960 by 540 dp, the layout the
 * dashboard's focus moves below depend on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class DashboardTest {

    /**
     * JUnit makes a new instance for each test, so each test starts with an empty activity stack
     * and no remembered permission answer.
     */
    public AppDriver driver = new AppDriver();

    @Before
    public void setUp() {
        // The API replacement starts only once and is then reused, but each test points the app's
        // URL properties at it again.
        AppDriver.startServer();
        // The host decodes no video: every stream opens as a one-minute one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @Test
    public void slideTrailerAndEverySection() {
        DashboardActivity dashboard = driver.login("luis", "luis2024");
        DashboardFragment fragment = (DashboardFragment) dashboard.getFragmentManager().findFragmentById(R.id.dashboard_browse);
        // describe() puts the screen's class and texts into the failure message.
        assertTrue(driver.describe(), driver.texts().containsAll(Arrays.asList("El último viaje", "Acción - Drama", "PELÍCULAS", "CONCIERTOS")));
        assertNotNull(fragment.backgroundManager.getDrawable());

        driver.key(KeyEvent.KEYCODE_DPAD_UP);
        // Two seconds keeps the focus on the slide long enough for the trailer to start; the next
        // test shows that leaving within a second starts none.
        driver.run(2000);
        View player = dashboard.findViewById(R.id.fragment_player);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertTrue(((PlayerView) dashboard.findViewById(R.id.playerview)).getPresenter().isPlaying());
        driver.key(KeyEvent.KEYCODE_DPAD_DOWN);
        // key() already runs the app for 200 ms, so the player is hidden without a further run.
        assertEquals(View.GONE, player.getVisibility());

        // The focus walks the option buttons left to right; an Integer is the OPTION_ID that
        // BrowseActivity must receive, and a class is the activity that button opens directly.
        Object[] sections = {0, 1, TvChannelActivity.class, RadioActivity.class, 10, 12, SettingActivity.class};
        for (Object section : sections) {
            driver.key(KeyEvent.KEYCODE_DPAD_CENTER);
            driver.run(500);
            Activity opened = driver.front();
            if (section instanceof Integer) {
                assertTrue(driver.describe(), opened instanceof BrowseActivity);
                assertEquals(section, opened.getIntent().getIntExtra("OPTION_ID", -1));
            } else {
                assertEquals(section, opened.getClass());
            }
            // Finishing and then running lets startPending drop and destroy this activity, so the
            // dashboard is in front again for the next DPAD_RIGHT.
            opened.finish();
            driver.run(300);
            driver.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        }
    }

    @Test
    public void slideLeftWithinASecondStartsNoTrailer() {
        DashboardActivity dashboard = driver.login("luis", "luis2024");
        DashboardFragment fragment = (DashboardFragment) dashboard.getFragmentManager().findFragmentById(R.id.dashboard_browse);
        // This is the content the presenter holds before any trailer; the same object afterwards
        // means no trailer was loaded.
        Content none = fragment.playerPresenter.content;
        driver.key(KeyEvent.KEYCODE_DPAD_UP);
        driver.key(KeyEvent.KEYCODE_DPAD_DOWN);
        driver.run(1500);
        assertSame(none, fragment.playerPresenter.content);
    }

    @Test
    public void closedSectionLeavesNoTimer() {
        driver.login("luis", "luis2024");
        driver.key(KeyEvent.KEYCODE_DPAD_CENTER);
        Activity section = driver.waitFor(BrowseActivity.class, 2000);
        section.finish();
        driver.run(300);
        assertTrue(section.isDestroyed());
        // myHandler is static and outlives the section, so destroying the section must also remove
        // its pending auto-finish task.
        assertFalse(BaseActivity.myHandler.hasCallbacks(((BaseActivity) section).autoFinishTask));
    }
}
