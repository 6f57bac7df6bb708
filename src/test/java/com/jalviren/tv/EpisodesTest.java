/*
 * Job 7: a serie's episodes on its details screen, opened as a click on its card opens it
 * (DetailLogic): the season and its episodes from api/series/episodes, the viewed marks from the
 * history synced at login, an episode's EpisodeOptionDialog and its watch entry, which plays the
 * episode and, back on the details screen, marks it viewed. Also the steps HistoryTest and
 * UpdateTest share.
 */
package com.jalviren.tv;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.ListView;

import androidx.leanback.widget.Presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalviren.entity.Serie;
import com.jalviren.tv.data.model.enumeration.OptionId;
import com.jalviren.tv.data.provider.base.Interface.ProviderCallback;
import com.jalviren.tv.player.PlayerActivity;
import com.jalviren.tv.ui.CardView.ImageCardView;
import com.jalviren.tv.ui.activity.DetailsActivity;
import com.jalviren.tv.ui.activity.LoginActivity;
import com.jalviren.tv.ui.fragment.base.detail.DetailLogic;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EpisodesTest {

    public AppDriver driver = new AppDriver();
    public static JsonObject data;

    /** Logs the user in through LoginActivity; the media framework plays any stream it is given. */
    public static void login(AppDriver driver, String name, String password) {
        AppDriver.startServer();
        data = AppDriver.server.data.deepCopy();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        driver.login(name, password);
    }

    /** Puts back what the test changed on the server. */
    @After
    public void restore() {
        AppDriver.server.data = data;
    }

    /** The catalogue item as the API sends it. */
    public static <T> T item(String list, String id, Class<T> type) {
        return new Gson().fromJson(new String(AppDriver.server.byId(list, id).body, StandardCharsets.UTF_8), type);
    }

    /** Opens the item's details screen as a click on its card does. */
    public static DetailsActivity details(AppDriver driver, OptionId option, Object item) {
        new DetailLogic(driver.front(), option, new ProviderCallback() {
            public void onEndTransation() {
            }

            public void onFailure(String error) {
                throw new AssertionError(error);
            }
        }).Call(new Presenter.ViewHolder(new ImageCardView(driver.front())), item);
        DetailsActivity details = driver.waitFor(DetailsActivity.class, 5000);
        // The system shows the window in front, which lets the screen's entrance transition end.
        ((ViewRootImpl) details.getWindow().getDecorView().getParent()).dispatchAppVisibility(true);
        driver.run(1000);
        return details;
    }

    /** The visibility of the viewed mark on the episode's row. */
    public int viewed(String row) {
        View title = driver.find(driver.root(), row, new ArrayList<>()).get(0);
        return ((View) title.getParent()).findViewById(R.id.iv_episode_viewed).getVisibility();
    }

    @Test
    public void episodesShowViewedMarksAndPlay() {
        login(driver, "demo", "demo2024");
        details(driver, OptionId.SHOW, item("series", "s1", Serie.class));
        for (int t = 0; t < 50 && !driver.texts().contains("3 - El faro"); t++) {
            driver.run(100);
        }
        assertEquals(List.of("Temporada 1", "1 - La llegada", "2 - La tormenta", "3 - El faro"),
                driver.texts().subList(driver.texts().indexOf("Temporada 1"), driver.texts().size()));
        // demo's history has the first episode viewed.
        assertEquals(View.VISIBLE, viewed("1 - La llegada"));
        assertEquals(View.GONE, viewed("2 - La tormenta"));

        driver.click("2 - La tormenta");
        assertEquals(List.of("Opciones del episodio", "La tormenta", "Calificación", "8.0", "Ver", "Audio", "Subtítulos", "Volver"),
                driver.texts());
        // A press on the watch row.
        ListView options = driver.root().findViewById(R.id.lv_episode_option);
        options.performItemClick(options.getChildAt(0), 0, 0);
        PlayerActivity player = driver.waitFor(PlayerActivity.class, 5000);
        driver.run(1000);
        assertEquals("La tormenta", player.titleView.getText().toString());
        assertEquals(AppDriver.server.url() + "data/video.mp4", player.getIntent().getDataString());
        driver.key(KeyEvent.KEYCODE_BACK);
        driver.run(500);
        assertEquals(View.VISIBLE, viewed("2 - La tormenta"));
    }
}
