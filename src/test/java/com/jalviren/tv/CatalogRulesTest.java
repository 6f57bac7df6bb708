/*
 * Rules of the catalogue (job 4): the parental-control flags of the Room caches (a movie cache is
 * read back only in the mode it was saved in; series, documentary and music caches follow only the
 * children mode), the sort orders of each comparator in both directions with the Compare ids the
 * sort preference stores, and the genre tables that translate genre names outside Spanish.
 */
package com.jalviren.tv;

import android.content.Context;

import com.google.gson.Gson;
import com.jalviren.domain.factory.content.DocumentaryCacheFactory;
import com.jalviren.domain.factory.content.MovieCacheFactory;
import com.jalviren.domain.factory.content.MusicCacheFactory;
import com.jalviren.domain.factory.content.ShowCacheFactory;
import com.jalviren.domain.preference.ParentalControlPrefs;
import com.jalviren.domain.preference.ParentalControlPrefs.Mode;
import com.jalviren.entity.Channel;
import com.jalviren.entity.Discover;
import com.jalviren.entity.Documentary;
import com.jalviren.entity.Movie;
import com.jalviren.entity.Music;
import com.jalviren.entity.Radio;
import com.jalviren.entity.Serie;
import com.jalviren.tv.data.comparator.DiscoverComparator;
import com.jalviren.tv.data.comparator.DocumentaryComparator;
import com.jalviren.tv.data.comparator.MovieComparator;
import com.jalviren.tv.data.comparator.MusicComparator;
import com.jalviren.tv.data.model.compare.ChannelComparator;
import com.jalviren.tv.data.model.compare.Compare;
import com.jalviren.tv.data.model.compare.RadioComparator;
import com.jalviren.tv.data.model.compare.SerieCompare;
import com.jalviren.tv.data.util.GenresTranslater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CatalogRulesTest {

    public final BlockingQueue<Object> answers = new LinkedBlockingQueue<>();

    /** Caches one item with the factory in the saved mode, then reads it with a new factory in the
     * read mode; returns what fetch answers: the list, or the exception when it refuses the cache. */
    public Object saveThenFetch(Class<?> factory, Class<?> entity, Mode saved, Mode read) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Class<?> listenerType = Class.forName(factory.getName() + "$Listener");
        // Both listener methods (onSuccess, onError) hand their one argument over.
        Object listener = Proxy.newProxyInstance(listenerType.getClassLoader(), new Class<?>[]{listenerType},
                (proxy, method, args) -> answers.offer(args[0]));
        new ParentalControlPrefs(app).Save(false, true, saved);
        List<?> items = Collections.singletonList(new Gson().fromJson("{_id:'x1',title:'Uno'}", entity));
        factory.getMethod("save", List.class, listenerType).invoke(factory.getConstructor(Context.class).newInstance(app), items, listener);
        assertTrue(answers.poll(10, TimeUnit.SECONDS) instanceof List);
        new ParentalControlPrefs(app).Save(false, true, read);
        factory.getMethod("fetch", listenerType).invoke(factory.getConstructor(Context.class).newInstance(app), listener);
        return answers.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void movieCacheIsReadOnlyInTheModeItWasSavedIn() throws Exception {
        assertEquals(1, ((List<?>) saveThenFetch(MovieCacheFactory.class, Movie.class, Mode.NORMAL, Mode.NORMAL)).size());
        assertTrue(saveThenFetch(MovieCacheFactory.class, Movie.class, Mode.ADULT, Mode.NORMAL) instanceof Exception);
        assertTrue(saveThenFetch(MovieCacheFactory.class, Movie.class, Mode.NORMAL, Mode.CHILDREN) instanceof Exception);
    }

    @Test
    public void otherCachesFollowOnlyTheChildrenMode() throws Exception {
        Class<?>[][] caches = {{ShowCacheFactory.class, Serie.class}, {DocumentaryCacheFactory.class, Documentary.class},
                {MusicCacheFactory.class, Music.class}};
        for (Class<?>[] cache : caches) {
            assertTrue(cache[0].getSimpleName(), saveThenFetch(cache[0], cache[1], Mode.ADULT, Mode.NORMAL) instanceof List);
            assertTrue(cache[0].getSimpleName(), saveThenFetch(cache[0], cache[1], Mode.NORMAL, Mode.CHILDREN) instanceof Exception);
            assertTrue(cache[0].getSimpleName(), saveThenFetch(cache[0], cache[1], Mode.CHILDREN, Mode.NORMAL) instanceof Exception);
        }
    }

    /** Three items whose fields each sort them in another order; an order is read as the titles'
     * initials (Alfa, Beta, Gamma). */
    public static final String[] ITEMS = {
            "{title:'Alfa',year:'2010',dateCreate:'2024-03',released:'2001',lastEpisodeDate:'c',dateView:'2024-01-02T00:00:00Z',number:'102'}",
            "{title:'Beta',year:'2000',dateCreate:'2024-01',released:'2003',lastEpisodeDate:'b',dateView:'2024-01-03T00:00:00Z',number:'101'}",
            "{title:'Gamma',year:'2020',dateCreate:'2024-02',released:'2002',lastEpisodeDate:'a',dateView:'2024-01-01T00:00:00Z',number:'103'}"};

    public static <T> String order(Class<T> type, Comparator<? super T> comparator) throws Exception {
        List<T> items = new ArrayList<>();
        for (String item : ITEMS) {
            items.add(new Gson().fromJson(item, type));
        }
        items.sort(comparator);
        StringBuilder initials = new StringBuilder();
        for (T item : items) {
            initials.append(((String) type.getMethod("getTitle").invoke(item)).charAt(0));
        }
        return initials.toString();
    }

    /** The ascending orders expected for TITLE, YEAR, LAST_ADDED, DATE_VIEW and LAST_EPISODE, in
     * that sequence; descending must be the reverse. */
    public static <T> void assertOrders(Class<T> type, BiFunction<Compare, Boolean, Comparator<T>> comparator, String... ascending) throws Exception {
        Compare[] criteria = {Compare.TITLE, Compare.YEAR, Compare.LAST_ADDED, Compare.DATE_VIEW, Compare.LAST_EPISODE};
        for (int i = 0; i < ascending.length; i++) {
            String what = type.getSimpleName() + " " + criteria[i];
            assertEquals(what, ascending[i], order(type, comparator.apply(criteria[i], true)));
            assertEquals(what, new StringBuilder(ascending[i]).reverse().toString(), order(type, comparator.apply(criteria[i], false)));
        }
    }

    @Test
    public void sortOrdersUseTheirFieldInBothDirections() throws Exception {
        assertOrders(Movie.class, MovieComparator::new, "ABG", "BAG", "BGA", "GAB");
        assertOrders(Music.class, MusicComparator::new, "ABG", "BAG", "BGA", "GAB");
        // Documentaries count as added on their release, discoveries have their release as year.
        assertOrders(Documentary.class, DocumentaryComparator::new, "ABG", "BAG", "AGB", "GAB");
        assertOrders(Discover.class, DiscoverComparator::new, "ABG", "AGB", "BGA");
        assertOrders(Serie.class, SerieCompare::new, "ABG", "BAG", "BGA", "GAB", "GBA");
        assertEquals("BAG", order(Channel.class, ChannelComparator.byNumber()));
        assertEquals("ABG", order(Channel.class, ChannelComparator.byTitle()));
        assertEquals("BAG", order(Radio.class, RadioComparator.byNumber()));
        assertEquals("ABG", order(Radio.class, RadioComparator.byTitle()));
        for (Compare compare : Compare.values()) {
            assertEquals(compare, Compare.GetValue(compare.GetID()));
        }
        assertEquals(Compare.YEAR, Compare.GetValue(-1));
    }

    @Test
    public void genresAreTranslatedOnlyOutsideSpanish() {
        assertEquals("Action,Comedy", GenresTranslater.get("Acción, Comedia", true, GenresTranslater.getMoviesAndSeriesGenres()));
        assertEquals("Acción, Comedia", GenresTranslater.get("Acción, Comedia", false, GenresTranslater.getMoviesAndSeriesGenres()));
        assertEquals("Nature", GenresTranslater.get("Naturaleza", true, GenresTranslater.getDocumentaryGenres()));
        assertEquals("Classical", GenresTranslater.get("Clásica", true, GenresTranslater.getMusicsGenres()));
    }
}
