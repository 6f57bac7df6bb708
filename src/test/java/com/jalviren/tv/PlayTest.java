/*
 * Job 6: playing from the details screen (the movie's Google Cloud Storage content is signed by
 * URLFactory, the server accepts the signature and PlayerActivity gets the stream ready), the
 * YouTube trailer in YoutubePlayer, and the settings tutorial video, a YouTube link resolved by
 * URLFactory and played in PlayerActivity.
 */
package com.jalviren.tv;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalviren.tv.player.PlayerActivity;
import com.jalviren.tv.ui.activity.SettingActivity;
import com.jalviren.tv.ui.activity.YoutubePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h1600dp-television")
public class PlayTest {

    public AppDriver driver = new AppDriver();

    /** Plays what the front PlayerActivity was given; returns its stream's link. */
    public String played() throws Exception {
        PlayerActivity player = driver.waitFor(PlayerActivity.class, 5000);
        driver.run(500);
        assertEquals(View.GONE, player.posterView.getVisibility());
        String link = player.getIntent().getDataString();
        assertEquals(link, 200, ((HttpURLConnection) new URL(link).openConnection()).getResponseCode());
        player.finish();
        driver.run(200);
        return link;
    }

    public static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void contentTrailerAndTutorialPlay() throws Exception {
        DetailsTest.start(driver, "luis", "luis2024");
        DetailsTest.details(driver, "Risas en la ciudad", "Comedia");
        driver.click("Ver");
        assertTrue(played().startsWith(AppDriver.server.url() + "gcs/data/video.mp4?GoogleAccessId=stub-access-key&"));

        DetailsTest.details(driver, "El último viaje", "Acción");
        driver.click("Ver tráiler");
        YoutubePlayer trailer = driver.waitFor(YoutubePlayer.class, 2000);
        // The player starts once told the connectivity state, which the system tells a new receiver.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        driver.run(500);
        assertEquals("https://www.youtube.com/watch?v=jvTrailer01", trailer.getIntent().getStringExtra(YoutubePlayer.TRAILER_URL));
        // The player's page, which loads the video once ready, is in its web view.
        WebView page = webView(trailer.playerView);
        assertEquals("https://www.youtube.com", shadowOf(page).getLastLoadDataWithBaseURL().baseUrl);
        trailer.finish();

        driver.open(SettingActivity.class, new Intent());
        driver.click("Tutorial");
        assertEquals(AppDriver.server.url() + "data/video.mp4", played());
    }
}
