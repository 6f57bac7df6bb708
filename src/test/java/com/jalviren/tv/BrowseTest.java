/*
 * Job 4: browsing the movie catalogue as the demo user, whose history has a viewed and a favourite
 * movie. BrowseActivity opened from the dashboard shows the recent-history row and rows by genre
 * from the API (with the normal mode's parental-control flags) with viewed and favourite marks on
 * the cards, caches the movies in the Room contents table, and a new sort order chosen in
 * PrefeOrderDialgFragment reopens it from the cache with the genre rows sorted.
 */
package com.jalviren.tv;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Row;

import com.jalviren.domain.data.AppDatabase;
import com.jalviren.domain.factory.ContentType;
import com.jalviren.entity.Movie;
import com.jalviren.tv.ui.CardView.ImageCardView;
import com.jalviren.tv.ui.activity.BrowseActivity;
import com.jalviren.tv.ui.fragment.BrowseFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class BrowseTest {

    public AppDriver driver = new AppDriver();

    @Before
    public void setUp() {
        AppDriver.startServer();
    }

    /** The movies of the last row with this header, in order. */
    public List<Movie> row(BrowseActivity browse, String header) {
        ObjectAdapter rows = ((BrowseFragment) browse.getFragmentManager().findFragmentById(R.id.main_frame)).getAdapter();
        List<Movie> items = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            Row row = (Row) rows.get(i);
            if (row instanceof ListRow && header.equals(row.getHeaderItem().getName())) {
                items.clear();
                ObjectAdapter cards = ((ListRow) row).getAdapter();
                for (int j = 0; j < cards.size(); j++) {
                    items.add((Movie) cards.get(j));
                }
            }
        }
        return items;
    }

    public void cards(View v, String title, List<ImageCardView> out) {
        if (v instanceof ImageCardView && title.contentEquals(((ImageCardView) v).getTitleText())) {
            out.add((ImageCardView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                cards(((ViewGroup) v).getChildAt(i), title, out);
            }
        }
    }

    @Test
    public void moviesWithHistoryMarksCacheAndSortOrder() {
        driver.login("demo", "demo2024");
        driver.click("PELÍCULAS");
        BrowseActivity browse = driver.waitFor(BrowseActivity.class, 5000);
        driver.run(3000);

        assertEquals("m1", row(browse, "Vistos recientemente").get(0).getId());
        List<ImageCardView> viewed = new ArrayList<>();
        cards(browse.getWindow().getDecorView(), "El último viaje", viewed);
        assertTrue(driver.describe(), !viewed.isEmpty() && viewed.get(0).isShowViewIcon() && !viewed.get(0).isShowFavoriteIcon());
        assertTrue(row(browse, "Comedia").get(0).isCvFavorite());
        assertEquals("El último viaje", row(browse, "Drama").get(0).getTitle());
        // Five: in the normal mode the API hides the porn and special-content movies. (Room
        // refuses the main thread.)
        assertEquals(5, (int) CompletableFuture.supplyAsync(() ->
                AppDatabase.getInstance(browse).contentsDbo().getByType(ContentType.MOVIES.get()).size()).join());

        driver.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        driver.key(KeyEvent.KEYCODE_DPAD_CENTER);
        driver.click("Año");
        driver.click("Ascendente");
        driver.click("Aceptar");
        driver.run(3000);
        BrowseActivity sorted = (BrowseActivity) driver.front();
        assertNotSame(browse, sorted);
        List<Movie> drama = row(sorted, "Drama");
        assertEquals("Noches prohibidas", drama.get(0).getTitle());
        assertEquals("El último viaje", drama.get(2).getTitle());
    }

    @Test
    public void failureWithoutMessageShowsTheConnectionError() {
        driver.login("luis", "luis2024");
        driver.click("PELÍCULAS");
        BrowseActivity browse = driver.waitFor(BrowseActivity.class, 5000);
        ((BrowseFragment) browse.getFragmentManager().findFragmentById(R.id.main_frame)).onUpdateFailure(new Exception());
        assertTrue(driver.describe(), TvChannelTest.until(driver, () -> driver.texts().contains(browse.getString(R.string.error_api_connect))));
    }
}
