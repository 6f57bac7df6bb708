/*
 * Loads the discover catalog and builds Leanback rows from it. loadData requests the items,
 * passing a flag that is true in children parental-control mode, and stores them in static fields.
 * processDiscovers then translates genres and media types outside Spanish, groups the items into
 * category and media-type maps, and calls buildRows. buildRows adds the English-only row, then
 * category rows in first-seen order, then a categories header, then media-type rows in sorted
 * order, and finally reports the adapter to the catalog callback.
 */
package com.jalviren.tv.data.provider;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.DividerRow;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.SectionRow;

import com.jalviren.api.provider.DiscoverProvider;
import com.jalviren.domain.factory.AppSync;
import com.jalviren.domain.factory.CatalogCallback;
import com.jalviren.domain.preference.ParentalControlPrefs;
import com.jalviren.entity.Category;
import com.jalviren.entity.Discover;
import com.jalviren.entity.User;
import com.jalviren.tv.MainApplication;
import com.jalviren.tv.R;
import com.jalviren.tv.data.comparator.DiscoverComparator;
import com.jalviren.tv.data.model.compare.Compare;
import com.jalviren.tv.data.provider.base.AdapterProvider;
import com.jalviren.tv.data.util.GenresTranslater;
import com.jalviren.tv.data.util.MediaTypeConvert;
import com.jalviren.tv.ui.presenter.CardPresenter;
import com.jalviren.tv.ui.presenter.card.base.CardSize;
import com.jalviren.tv.util.update.UpdateCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;

public class DiscoverAdapterProvider extends AdapterProvider {

    /**
     * This is static, so the last loaded catalog outlives the instance. It is null until a load
     * succeeds or after DUMP_CONTENTS.
     */
    public static List<Discover> contents;
    /**
     * Both maps go from a row label to its items and are rebuilt on every processDiscovers call.
     * categoryMap also holds the English-only label.
     */
    public static HashMap<String,List<Discover>> mediaTypeMap, categoryMap;
    public final String onlyEnglishLabel;

    public static void DUMP_CONTENTS(){
        contents = null;
        mediaTypeMap = null;
        categoryMap = null;
    }

    public static List<Discover> GET_CONTENTS(){
        return contents;
    }


    public DiscoverAdapterProvider(Context context, CatalogCallback catalogCallback, CardPresenter.OnCardViewPresenterListener cardViewCallback, ArrayObjectAdapter arrayAdapter, UpdateCallback updateCallback) {

        super(context, catalogCallback, cardViewCallback, arrayAdapter, updateCallback);
        onlyEnglishLabel = context.getString(R.string.only_english);
    }

    public void loadData() {
        try {
            boolean disableAdultContent = new ParentalControlPrefs(context).getModeSelect() == ParentalControlPrefs.Mode.CHILDREN.ordinal();
            new DiscoverProvider(context).get(disableAdultContent, new DiscoverProvider.OnDiscoverProviderCallback() {
                @Override
                public void onProviderSuccess(List<Discover> catalogs, User user) {
                    // Contents are stored and rows built only when validation returns false.
                    // Otherwise the result is dropped and no catalog callback is made here.
                    if(!AppSync.validation(context,user,updateCallback)) {
                        contents = catalogs;
                        processDiscovers(catalogs);
                    }
                }

                @Override
                public void onProviderException(Throwable throwable) {
                    catalogCallback.onFailureCatalogLoad(throwable.getMessage());
                }

                @Override
                public void onProviderFailure(String message) {
                    catalogCallback.onFailureCatalogLoad(message);
                }
            });
        }
        catch (Exception ex){
            // A synchronous failure while starting the request is reported through the same
            // callback as provider errors.
            catalogCallback.onFailureCatalogLoad(ex.getMessage());
        }
    }

    /**
     * Appends the value to the key's list, creating the list on first use. Duplicates are kept, so
     * an item added twice shows twice in its row.
     */
    public final void addToMap(String key, Discover value, HashMap<String, List<Discover>> map) {
        List<Discover> items;

        if( map.containsKey(key) )
        {
            items = map.get(key);
            items.add(value);
        }
        else
        {
            items = new ArrayList<>();
            items.add(value);
            map.put(key, items);
        }
    }

    public final void buildRows() {
        formatAdapter();

        // Filas
        CardPresenter cardPresenter = new CardPresenter(CardSize.type.CARD_DEFAULT, cardViewCallback);
        int row = 0;

        // compare is reset to LAST_ADDED before setComparePref runs, so that value is used unless
        // the preference step replaces it.
        compare = Compare.LAST_ADDED;
        setComparePref();
        // The English-only row comes first. It is skipped when no item is English-only, and row
        // then stays 0.
        row = addRow(onlyEnglishLabel, cardPresenter, row, new DiscoverComparator(compare, isSortAsc), categoryMap);

        for (String category : categoriesAdded)
            row = addRow(category, cardPresenter, row, new DiscoverComparator(compare, isSortAsc) , categoryMap);

        arrayObjectAdapter.add(new SectionRow(new HeaderItem(context.getString(R.string.categories))));
        arrayObjectAdapter.add(new DividerRow());

        // The media type rows all share the current row index, which is not advanced
        Map<String, List<Discover>> sortedMediaTypes = new TreeMap<String, List<Discover>>(mediaTypeMap);
        for (Map.Entry<String, List<Discover>> entry : sortedMediaTypes.entrySet())
            addRow(entry.getKey(), cardPresenter, row, new DiscoverComparator(compare, isSortAsc), mediaTypeMap);

        // The count covers only the English-only and category rows.
        catalogCallback.onSuccessCatalogLoad(arrayObjectAdapter, row);
    }

    public final int addRow(String value, CardPresenter cardPresenter, int row, DiscoverComparator comparator, HashMap<String,List<Discover>> map) {
        return addRowWithLimit(value, cardPresenter, row, comparator, false, map);
    }

    /**
     * Sorts the key's list in place, so the shared map list stays reordered. It then copies every
     * item, or at most 10 when limit is true, into a new row adapter. A missing key or an empty
     * list adds no row and returns row unchanged. Otherwise the header id is the incoming row and
     * the method returns row + 1; for example, row 2 gives header id 2 and returns 3.
     */
    public final int addRowWithLimit(String value, CardPresenter cardPresenter, int row, DiscoverComparator comparator, boolean limit, HashMap<String, List<Discover>> map) {
        int count = 0;
        if (!map.containsKey(value)) return row;
        ArrayObjectAdapter adapter = new ArrayObjectAdapter(cardPresenter);
        List<Discover> list = map.get(value);

        if (list == null) return 0;

        if (comparator != null) Collections.sort(list, comparator);

        for (Discover discover : list) {
            if (!limit) {
                adapter.add(discover);
                continue;
            }

            if (count < MainApplication.MAX_RECENT_ITEM) {
                adapter.add(discover);
                count++;
            } else
                break;
        }

        if (adapter.size() > 0) {
            HeaderItem headerItem = new HeaderItem(row, value);
            arrayObjectAdapter.add(new ListRow(headerItem, adapter));
            row++;
        }

        return row;
    }

    public final void processDiscovers(List<Discover> values){
        mediaTypeMap = new HashMap<>();
        categoryMap = new HashMap<>();

        JSONArray data = GenresTranslater.getMoviesAndSeriesGenres();

        for (Discover discover : values) {

            discover.setDetailCardView();

            if (discover.isOnlyEnglish())
                addToMap(onlyEnglishLabel, discover, categoryMap);

            List<String> currentGenres = new ArrayList<>();
            // Genres are kept as they are in Spanish and otherwise translated through the table.
            // The second argument is always true here, because this branch runs only when
            // isSpanish is false.
            for (String genre : discover.getGenres())
                currentGenres.add(isSpanish? genre: GenresTranslater.get(genre,!isSpanish, data));

            String mediaTypeTraslated = discover.getMediaType();
            // Outside Spanish, the translated media type is written back to both media-type
            // fields, so it matches the row label used below.
            if (!isSpanish) {
                discover.setMediaType(mediaTypeTraslated = MediaTypeConvert.Translater(context,discover.getMediaType()));
                discover.setCvMediaType(mediaTypeTraslated);
            }

            // Genre and category are overwritten with the media type, so the item's single genre
            // string now names its media type.
            discover.setGenres(currentGenres);
            discover.setGenre(mediaTypeTraslated);
            discover.setCategory(mediaTypeTraslated);

            //Categorias de las series y peliculas
            addToMap(mediaTypeTraslated, discover, mediaTypeMap);

            // A null category list is replaced by an empty one, and the replacement stays on the
            // entity.
            if (discover.getCategories() == null) discover.setCategories(new ArrayList<Category>());
            for (Category category : discover.getCategories()){
                // Only active categories get rows. The label is the Spanish or English
                // description. categoriesAdded keeps each name once, while every matching item
                // still joins that category's list.
                if (category.isStatus()){
                    String nameCategory = isSpanish ? category.getDescription():category.getDescriptionEnglish();

                    if (!categoriesAdded.contains(nameCategory)) {
                        categoriesAdded.add(nameCategory);
                    }

                    addToMap(nameCategory, discover, categoryMap);
                }
            }
        }

        buildRows();
    }
}
