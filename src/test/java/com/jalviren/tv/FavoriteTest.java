/*
 * Job 8: a movie added to the favourites from its details screen is listed in FavoriteActivity
 * (opened for the movie section as the catalogue's favourites button opens it), and once removed
 * from the details the list is empty; on a concert, which has no trailer button, the favourite
 * button is the one relabelled.
 */
package com.jalviren.tv;

import android.content.Intent;

import com.jalviren.entity.Music;
import com.jalviren.tv.data.model.enumeration.OptionId;
import com.jalviren.tv.data.provider.MusicAdapterProvider;
import com.jalviren.tv.ui.activity.BrowseActivity;
import com.jalviren.tv.ui.activity.FavoriteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h1600dp-television")
public class FavoriteTest {

    public AppDriver driver = new AppDriver();

    /**
     * Opens FavoriteActivity for the movie section, gives its list 1500 ms to load and reads every
     * shown text. It then finishes the activity, so the details screen beneath is in front again
     * for the next click on the favourite button.
     */
    public List<String> favorites() {
        FavoriteActivity list = driver.open(FavoriteActivity.class,
                new Intent().putExtra(BrowseActivity.optionId, OptionId.MOVIE.getValue()));
        driver.run(1500);
        List<String> texts = driver.texts();
        list.finish();
        driver.run(200);
        return texts;
    }

    @Test
    public void addedFromDetailsIsListedThenRemoved() {
        DetailsTest.start(driver, "luis", "luis2024");
        DetailsTest.details(driver, "Risas en la ciudad", "Comedia");
        // The click relabels the button to its removal text and shows the confirmation message;
        // both are checked after 1000 ms.
        driver.click("Agregar a favoritos");
        driver.run(1000);
        assertTrue(driver.texts().containsAll(List.of("Quitar de favoritos", "Se agregó a favoritos")));
        // One favourite gives three texts: its title, its year and the list's heading.
        assertEquals(List.of("Risas en la ciudad", "2022", "Favoritos"), favorites());

        driver.click("Quitar de favoritos");
        driver.run(1000);
        assertTrue(driver.texts().contains("Agregar a favoritos"));
        // With nothing left, only the heading and the empty-list message remain.
        assertEquals(List.of("Favoritos", "No hay datos para mostrar."), favorites());
    }

    @Test
    public void favoriteButtonIsRelabelledWhereNoTrailerButtonIs() {
        DetailsTest.start(driver, "luis", "luis2024");
        driver.open(BrowseActivity.class, new Intent().putExtra(BrowseActivity.optionId, OptionId.MUSIC.getValue()));
        // Polls until the music catalogue has loaded; if it never does, the test fails here rather
        // than at a missing card.
        assertTrue(TvChannelTest.until(driver, () -> MusicAdapterProvider.GET_CONTENTS() != null));
        // Opens the details of the concert found by title in the loaded contents, as a click in
        // its Pop row does; without a match no details open and the clicks below fail.
        for (Music music : MusicAdapterProvider.GET_CONTENTS()) {
            if (music.getTitle().equals("Concierto en vivo")) {
                DetailsTest.details(driver, OptionId.MUSIC, music, "Pop");
            }
        }
        assertFalse(driver.texts().contains("Ver tráiler"));
        driver.click("Agregar a favoritos");
        driver.run(1000);
        // Calidad still shown beside the new label shows that the favourite button itself was
        // relabelled, not the action next to it.
        assertTrue(driver.texts().containsAll(List.of("Quitar de favoritos", "Calidad")));
        driver.click("Quitar de favoritos");
        driver.run(1000);
        assertTrue(driver.texts().containsAll(List.of("Agregar a favoritos", "Calidad")));
    }
}
