/*
 * Job 5: the details screen of a movie opened from its catalogue row as a card click opens it
 * (DetailLogic): overview, action buttons, the quality/audio/subtitle choices, the cast row with
 * the photo from the people search, and the related row. Also the steps the other details-based
 * job tests share (log in, open a movie's details, the stand-in for the media framework).
 */
package com.jalviren.tv;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.jalviren.entity.Movie;
import com.jalviren.tv.data.model.enumeration.OptionId;
import com.jalviren.tv.data.provider.MovieAdapterProvider;
import com.jalviren.tv.data.provider.base.Interface.ProviderCallback;
import com.jalviren.tv.ui.activity.BrowseActivity;
import com.jalviren.tv.ui.activity.DetailsActivity;
import com.jalviren.tv.ui.activity.LoginActivity;
import com.jalviren.tv.ui.fragment.DetailsFragmentView;
import com.jalviren.tv.ui.fragment.base.detail.DetailLogic;
import com.jalviren.tv.ui.presenter.CardPresenter;
import com.jalviren.tv.ui.presenter.CharacterCardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h1600dp-television")
public class DetailsTest {

    public AppDriver driver = new AppDriver();

    @Before
    public void setUp() {
        start(driver, "luis", "luis2024");
    }

    /** Logs the user in through LoginActivity; the media framework plays any stream it is given. */
    public static void start(AppDriver driver, String name, String password) {
        AppDriver.startServer();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        driver.login(name, password);
    }

    /** Opens the movie catalogue, then the movie's details as a click on its card in the row. */
    public static DetailsFragmentView details(AppDriver driver, String title, String row) {
        MovieAdapterProvider.DUMP_CONTENTS();
        driver.open(BrowseActivity.class, new Intent().putExtra(BrowseActivity.optionId, OptionId.MOVIE.getValue()));
        for (int t = 0; t < 100 && (MovieAdapterProvider.GET_CONTENTS_HASH() == null
                || !MovieAdapterProvider.GET_CONTENTS_HASH().containsKey(row)); t++) {
            driver.run(100);
        }
        driver.run(300);
        Movie movie = null;
        for (Movie m : MovieAdapterProvider.GET_CONTENTS()) {
            movie = m.getTitle().equals(title) ? m : movie;
        }
        return details(driver, OptionId.MOVIE, movie, row);
    }

    /** Opens the details of an item of the catalogue in front as a click on its card in the row. */
    public static DetailsFragmentView details(AppDriver driver, OptionId option, Object item, String row) {
        CardPresenter.ViewHolder card = new CardPresenter().onCreateViewHolder(driver.root().findViewById(android.R.id.content));
        new DetailLogic(driver.front(), option, new ProviderCallback() {
            public void onEndTransation() {
            }

            public void onFailure(String error) {
                throw new AssertionError(error);
            }
        }).Call(card, item, row);
        DetailsActivity details = driver.waitFor(DetailsActivity.class, 5000);
        driver.run(1000);
        return (DetailsFragmentView) details.getFragmentManager().findFragmentById(R.id.details_fragment);
    }

    /** Picks the entry of the choice dialog in front, as a tap on its row does. */
    public static void choose(AppDriver driver, String entry) {
        ListView list = ((AlertDialog) driver.dialog()).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (entry.equals(list.getItemAtPosition(i).toString())) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        driver.run(500);
    }

    @Test
    public void movieDetailsShowOverviewActionsChoicesCastAndRelated() {
        DetailsFragmentView details = details(driver, "El último viaje", "Acción");
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("El último viaje", "Sinopsis de El último viaje.", "Ver",
                "Ver tráiler", "Agregar a favoritos", "Calidad", "Audio", "Subtítulos")));

        driver.click("Audio");
        assertEquals(List.of("Seleccione el audio", "Español", "Inglés", "Cancelar"), driver.texts());
        choose(driver, "Inglés");
        driver.click("Subtítulos");
        assertEquals(List.of("Seleccione los subtítulos", "Desactivado", "Español", "Cancelar"), driver.texts());
        driver.click("Cancelar");
        assertEquals("Inglés", details.detailPresenter.getDetailElement().getAudioSelect());

        driver.click("Calidad");
        assertEquals(List.of("Seleccione la calidad", "HD", "Cancelar"), driver.texts());
        driver.click("Cancelar");

        texts = driver.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Reparto", "ANA TORRES", "LUIS ROMERO",
                "Películas relacionadas", "Ruta de escape")));
        View name = driver.find(driver.root(), "ANA TORRES", new ArrayList<>()).get(0);
        while (!(name instanceof CharacterCardView)) {
            name = (View) name.getParent();
        }
        // The photo of the people search's match, cut into a circle, replaces the placeholder.
        assertTrue(((CharacterCardView) name).mainImage.getDrawable() instanceof RoundedBitmapDrawable);
    }

    @Test
    public void aCastCardReboundBeforeThePhotoArrivesKeepsThePlaceholder() {
        CharacterCardView card = new CharacterCardView(driver.front());
        card.updateUi("Ana Torres");
        card.updateUi("Pedro Nadie");
        driver.run(2000);
        assertFalse(card.mainImage.getDrawable() instanceof RoundedBitmapDrawable);
    }

    @Test
    public void anErrorWithoutMessageShowsTheErrorPanel() {
        DetailsFragmentView details = details(driver, "El último viaje", "Acción");
        details.detailPresenter.onProviderException(new SocketTimeoutException());
        driver.run(1500);
        assertTrue(driver.texts().toString(), driver.texts().contains("Aceptar"));
    }
}
