/*
 * Base for providers that fill a leanback ArrayObjectAdapter with catalog rows. It keeps the
 * adapter, callbacks and context given at construction, and the constructor reads the language and
 * sort preferences once through loadPreferences. formatAdapter rebuilds the adapter,
 * getHistoriesCardview reads stored history cards, and isRemote with saveSyncStatus decides when
 * content is stale and records each sync time. setComparePref reads orderPrefs, so loadPreferences
 * must run first.
 */
package com.jalviren.tv.data.provider.base;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;

import com.jalviren.domain.factory.CatalogCallback;
import com.jalviren.domain.factory.HistoryFactory;
import com.jalviren.domain.preference.LanguagePrefs;
import com.jalviren.domain.preference.OrderPrefs;
import com.jalviren.domain.preference.UserPrefs;
import com.jalviren.entity.DetailCardView;
import com.jalviren.tv.MainApplication;
import com.jalviren.tv.data.model.compare.Compare;
import com.jalviren.tv.data.model.enumeration.OptionId;
import com.jalviren.tv.data.util.TimeCompare;
import com.jalviren.tv.ui.presenter.CardPresenter;
import com.jalviren.tv.ui.presenter.CustomListRowPresenter;
import com.jalviren.tv.util.update.UpdateCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AdapterProvider {

    public ArrayObjectAdapter arrayObjectAdapter;
    public CatalogCallback catalogCallback;
    public CardPresenter.OnCardViewPresenterListener cardViewCallback;
    public Context context;
    /**
     * Starts as LAST_ADDED until setComparePref reads the stored order position.
     */
    public Compare compare = Compare.LAST_ADDED;
    public boolean isSortAsc = false;
    public List<String> categoriesAdded;
    public UpdateCallback updateCallback;
    /**
     * True only when the stored language selection equals "spa".
     */
    public boolean isSpanish = false;
    public UserPrefs userPrefs;

    public AdapterProvider(Context context, CatalogCallback catalogCallback, CardPresenter.OnCardViewPresenterListener cardViewCallback, ArrayObjectAdapter arrayObjectAdapter, UpdateCallback updateCallback) {
        this.context = context;
        this.catalogCallback = catalogCallback;
        this.cardViewCallback = cardViewCallback;
        this.arrayObjectAdapter = arrayObjectAdapter;
        this.categoriesAdded = new ArrayList<>();
        this.updateCallback = updateCallback;
        this.userPrefs = new UserPrefs(context);
        loadPreferences();
    }

    public OrderPrefs orderPrefs;

    /**
     * Each preference is read in its own try block, so if one read fails that flag falls back to
     * false and the other is still read.
     */
    public final void loadPreferences() {

        try {
            LanguagePrefs languagePrefs = new LanguagePrefs(context);
            this.isSpanish = languagePrefs.getLanguageSelect().equals("spa");
        } catch (Exception e) {
            this.isSpanish = false;
        }

        try {
            orderPrefs = new OrderPrefs(context);

            isSortAsc = orderPrefs.isSortAsc();
        } catch (Exception e) {
            this.isSortAsc= false;
        }



    }

    /**
     * Swaps in a new adapter on a CustomListRowPresenter. With no adapter the new one stays empty.
     * Otherwise only the row at index 0, cast to ListRow, is carried over and all other rows are
     * dropped. Holders of the old adapter reference still see the old rows.
     */
    public void formatAdapter() {
        if (arrayObjectAdapter == null) {
            arrayObjectAdapter = new ArrayObjectAdapter(new CustomListRowPresenter());
            return;
        }
        ListRow header = (ListRow) arrayObjectAdapter.get(0);

        arrayObjectAdapter = new ArrayObjectAdapter(new CustomListRowPresenter());
        arrayObjectAdapter.add(header);


    }

    /**
     * Returns the empty list when creating or querying HistoryFactory throws.
     */
    public List<DetailCardView> getHistoriesCardview(String sourceType) {
        List<DetailCardView> list = new ArrayList<>();
        try {

            HistoryFactory factory = new HistoryFactory(context);
            list = factory.getByType(sourceType);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * True when lastSync plus the application's sync interval in minutes is already past. With an
     * interval of 30 and a sync at 10:00, the result is true any time after 10:30.
     */
    public boolean isRemote(long lastSync) {
        int processTime = MainApplication.getSyncTimeToContent();

        return TimeCompare.isBefore(lastSync, processTime);
    }

    /**
     * Stamps the current time for the matching content kind, and MUSIC uses the concert slot.
     * Errors are printed and swallowed.
     */
    public void saveSyncStatus(OptionId optionId) {

        try {

            UserPrefs prefs = new UserPrefs(context);
            switch (optionId) {
                case MOVIE:
                    prefs.setLastSyncMovie(Calendar.getInstance().getTimeInMillis());
                    break;
                case SHOW:
                    prefs.setLastSyncShow(Calendar.getInstance().getTimeInMillis());
                    break;
                case TV:
                    prefs.setLastSyncTv(Calendar.getInstance().getTimeInMillis());
                    break;
                case RADIO:
                    prefs.setLastSyncRadio(Calendar.getInstance().getTimeInMillis());
                    break;
                case DOCUMENT:
                    prefs.setLastSyncDocu(Calendar.getInstance().getTimeInMillis());
                    break;
                case MUSIC:
                    prefs.setLastSyncConcert(Calendar.getInstance().getTimeInMillis());
                    break;
            }

            prefs.save();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void setComparePref() {

        // Maps the stored order position to a Compare value.
        compare = Compare.GetValue(orderPrefs.getOrderPosition());

    }

}
