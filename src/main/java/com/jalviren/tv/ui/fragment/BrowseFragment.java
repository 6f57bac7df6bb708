/*
 * Drives the media browse screen for one option taken from the launching intent. It builds a
 * preference row with sort and, outside discover mode, favorite buttons, then has Catalog load the
 * rows and swaps in the returned adapter once. Clicking a media card hands off to DetailLogic,
 * while long-click and menu callbacks update favorites and history through HistoryFactory.
 * selectedViewHolder, selectedItem and focusedItem carry the card being acted on between these
 * callbacks and the posted refreshes that redraw its view and favorite icons. Failures are routed
 * to handleFailure, which shows an error or a device-limit dialog.
 */
package com.jalviren.tv.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.jalviren.api.provider.HistoryProvider;
import com.jalviren.api.provider.UserProvider;
import com.jalviren.domain.factory.AppSync;
import com.jalviren.domain.factory.Catalog;
import com.jalviren.domain.factory.CatalogCallback;
import com.jalviren.domain.factory.HistoryFactory;
import com.jalviren.domain.preference.SessionPrefs;
import com.jalviren.entity.DetailCardView;
import com.jalviren.entity.Documentary;
import com.jalviren.entity.Movie;
import com.jalviren.entity.Music;
import com.jalviren.entity.Serie;
import com.jalviren.entity.Sport;
import com.jalviren.entity.User;
import com.jalviren.tv.MainApplication;
import com.jalviren.tv.R;
import com.jalviren.tv.data.model.HolderObj;
import com.jalviren.tv.data.model.enumeration.OptionId;
import com.jalviren.tv.data.provider.SerieAdapterProvider;
import com.jalviren.tv.data.provider.base.Interface.ProviderCallback;
import com.jalviren.tv.ui.CardView.ImageCardView;
import com.jalviren.tv.ui.activity.BaseActivity;
import com.jalviren.tv.ui.fragment.base.BrowseBehavior;
import com.jalviren.tv.ui.fragment.base.detail.DetailLogic;
import com.jalviren.tv.ui.presenter.CardPresenter;
import com.jalviren.tv.ui.presenter.CustomListRowPresenter;
import com.jalviren.tv.ui.presenter.GridItemPresenter;
import com.jalviren.tv.ui.util.SettingReloadType;
import com.jalviren.tv.util.update.UpdateCallback;
import com.williammora.snackbar.Snackbar;

/**
 * Fragment for load the media's options browser and make the call to fill the UI data
 */
public class BrowseFragment extends BrowseBehavior implements OnItemViewClickedListener, OnItemViewSelectedListener,
        ProviderCallback, CardPresenter.OnCardViewPresenterListener, HistoryProvider.OnProviderCallback, CatalogCallback, UpdateCallback {

    /**
     * Set when a detail request starts and cleared on resume or on failure. While it is true,
     * further card clicks are ignored.
     */
    public boolean detailOpening;
    /**
     * The card view most recently clicked or long-clicked. refreshSelectedCard and hideViewIcon
     * redraw only this one.
     */
    public Presenter.ViewHolder selectedViewHolder;
    public HistoryFactory historyFactory;
    /**
     * focusedItem follows remote selection through onItemSelected. selectedItem is the item whose
     * card state gets refreshed, and it is copied from focusedItem or the clicked item.
     */
    public Object selectedItem, focusedItem;
    public ProgressBar progressBar;
    public ArrayObjectAdapter rowAdapter;

    public Catalog catalog;

    /**
     * Set when a detail screen is opened. onStart then restarts the auto-finish timer on return
     * and clears the flag.
     */
    public Boolean returnFromDetail = false;

    @Override
    public void needCheckUser(User user) {
        try {
            new UserProvider(getActivity()).validate(user, new UserProvider.OnUserProviderCallback() {
                @Override
                public void onProviderFailure(String failure) {
                    handleFailure(failure);
                }

                @Override
                public void onProviderSuccess(User user) {
                    AppSync.saveApplicationData(BrowseFragment.this.getActivity(), user);
                }
            });
        } catch (Exception e) {
            handleFailure(e.getMessage());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        //interface escuchadora del click en las tarjetas
        setOnItemViewClickedListener(this);
        setOnItemViewSelectedListener(this);

        activity = getActivity();

        historyFactory = new HistoryFactory(getActivity());

        // OPTION_ID
        Intent intent = getActivity().getIntent();
        // A missing extra yields 0, which is then mapped through OptionId.FromValue.
        int optionId = intent.getIntExtra("OPTION_ID", 0);

        OPTION_ID = OptionId.FromValue(optionId);

        //configura las propiedades del browser
        setupUIElements();

        rowAdapter = new ArrayObjectAdapter(new CustomListRowPresenter());

        // The preference row always uses header id 0.
        int rowIndex = 0;

        //configuración de adaptador de preferencia
        HeaderItem preferenceItems = new HeaderItem(rowIndex, getString(R.string.preference));
        GridItemPresenter preferencePresenter = new GridItemPresenter(this);
        ArrayObjectAdapter preferenceRowAdapter = new ArrayObjectAdapter(preferencePresenter);

        // Option ids are enum ordinals, so onItemClicked can map them back with
        // OptionId.FromValue.
        preferenceRowAdapter.add(new HolderObj(
                OptionId.SORT.ordinal(),
                ContextCompat.getColor(getActivity(), R.color.primary),
                ContextCompat.getDrawable(getActivity(), R.drawable.ic_filter_list)));

        // Discover mode gets only the sort button, with no favorite button.
        if (OPTION_ID != OptionId.DISCOVER) {
            preferenceRowAdapter.add(new HolderObj(
                    OptionId.FAVORITE.ordinal(),
                    ContextCompat.getColor(getActivity(), R.color.primary),
                    ContextCompat.getDrawable(getActivity(), R.drawable.ic_favorite_noborder)));
        }

        // This row is shown only until onSuccessCatalogLoad replaces rowAdapter with the catalog's
        // own adapter.
        rowAdapter.add(new ListRow(preferenceItems, preferenceRowAdapter));

        progressBar = getActivity().findViewById(R.id.progressBar);
        // Hidden here and shown again by loadCatalog through setLoading(true).
        progressBar.setVisibility(View.GONE);

        // Runs last so that the Catalog receives the rowAdapter already holding the preference
        // row.
        loadCatalog();
    }

    @Override
    public void onCardviewLongClick(Presenter.ViewHolder viewHolder, Object item, boolean state, String option) {

        // Stored so the favorite change can redraw this card when onProviderSuccess posts a
        // refresh.
        selectedViewHolder = viewHolder;

        ImageCardView selectCard = (ImageCardView) selectedViewHolder.view;

        if (selectCard == null) {
            return;
        }

        // Passes the card's current favorite icon state, so the favorite process can decide
        // between adding and removing.
        favoriteProcces(item, selectCard.isShowFavoriteIcon(), option);
    }

    @Override
    public void onCardviewMenuClick(Presenter.ViewHolder viewHolder, DetailCardView item) {

        selectedViewHolder = viewHolder;

        // Without a focused item there is nothing to record as selected, so the history is left
        // untouched.
        if (focusedItem == null) {
            return;
        }

        selectedItem = focusedItem;

        // Removes the history entries for this card id before posting the refresh.
        historyFactory.removeHistories(item.getCvId(), null);
        // Posted to the handler, so the card is redrawn after the current event finishes.
        handler.post(this::refreshSelectedCard);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the catalog release its adapter data when the fragment is destroyed; it is null
        // when building it failed.
        if (catalog != null)
            catalog.dumpDataAdapter();
    }

    @Override
    public void onEndTransation() {
        startEntranceTransition();
    }

    @Override
    public void onFailure(String failure) {
        handleFailure(failure);
    }

    @Override
    public void onFailureCatalogLoad(String failure) {
        handleFailure(failure);
    }

    @Override
    public void onProviderException(Throwable throwable) {

    }

    @Override
    public void onProviderFailure(Throwable throwable) {

    }

    @Override
    public void onProviderSuccess(String contentId, Object media, boolean saved) {
        try {
            //mm de configuraciones para actualizar despues de quitar de favoritos
            MainApplication.setReload(true);

            handler.post(() -> {
                // Both steps run in one posted block: the history is written first, so the refresh
                // reads the new favorite state.
                saveHistory(contentId, saved);
                refreshSelectedCard();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears the click guard, so cards can open details again after returning to this screen.
        detailOpening = false;

        changeBackground();
        // Redraws the last acted-on card, picking up any view or favorite change made in the
        // detail screen.
        refreshSelectedCard();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts auto-finish only when coming back from a detail screen, then resets the flag
        // for the next start.
        if (returnFromDetail) {
            ((BaseActivity) getActivity()).startAutoFinishApp();
        }

        returnFromDetail = false;
    }

    @Override
    public void onSuccessCatalogLoad(ArrayObjectAdapter adapter, int offset) {

        // Only the first successful load is applied, and later callbacks are ignored once
        // dataLoaded is set.
        if (dataLoaded) {
            return;
        }

        // Replaces the local preference-row adapter with the one the catalog built.
        rowAdapter = adapter;
        setAdapter(rowAdapter);
        changeBrandColor(true);
        startEntranceTransition();
        dataLoaded = true;
    }

    @Override
    public void onUpdateCancel() {
        finishActivity();
    }

    @Override
    public void onUpdateDownloadApk() {
        finishActivity();
    }

    @Override
    public void onUpdateFailure(Exception exception) {
        handleFailure(exception.getMessage());
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder viewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {

        if (detailOpening) {
            return;
        }

        // Preference buttons open the sort or favorite views and never start a detail request.
        if (item instanceof HolderObj) {
            HolderObj interna = (HolderObj) item;
            switch (OptionId.FromValue(interna.getId())) {
                case SORT:
                    ShowPrefOrder();
                    break;
                case FAVORITE:
                    ShowFavorite();
                    break;
                default:
                    break;
            }
            return;
        }

        // Marks the detail as opening before the asynchronous call, so rapid repeat clicks are
        // dropped.
        detailOpening = true;
        selectedViewHolder = viewHolder;
        selectedItem = item;

        returnFromDetail = true;

        setLoading(true);

        DetailLogic detailCall = new DetailLogic(getActivity(), OPTION_ID, this);
        detailCall.setFinished(false);
        // The row header name is passed along with the clicked view holder and item.
        detailCall.Call(viewHolder, item, row.getHeaderItem().getName());
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Every selection change overwrites focusedItem, which later favorite and menu actions
        // read.
        focusedItem = item;
    }

    /**
     * Hides the viewed icon of the selected card
     *
     * @param text string with response of the provider
     */
    @Override
    public void onProviderSuccess(String text) {
        try {
            // Posted to the handler, so the view icon is hidden from the handler's thread.
            handler.post(this::hideViewIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reloadApp() {
        SessionPrefs sessionPrefs = new SessionPrefs(getActivity());

        Intent intent = new Intent();
        // The reload extras go back to the caller through the RESULT_OK result set just below.
        intent.putExtra("reload", SettingReloadType.LOGIN.getID());
        intent.putExtra("userName", sessionPrefs.getName());
        intent.putExtra("detachDevices", true);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Starts the entrance transition and hides the loading indicator
     */
    @Override
    public void startEntranceTransition() {
        try {
            // Any exception from the base transition is only printed, so the loading indicator is
            // still hidden afterwards.
            super.startEntranceTransition();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setLoading(false);
    }

    /**
     * Returns quietly when nothing has been selected yet or the holder has no view. Exceptions,
     * including a failed cast, are only printed.
     */
    public final void refreshSelectedCard() {
        try {
            if (selectedViewHolder == null) {
                return;
            }

            ImageCardView selectCard = (ImageCardView) selectedViewHolder.view;

            if (selectCard == null) {
                return;
            }

            updateCardState(selectCard);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void hideViewIcon() {
        try {
            if (selectedViewHolder == null) {
                return;
            }

            ImageCardView selectCard = (ImageCardView) selectedViewHolder.view;

            if (selectCard == null) {
                return;
            }

            // Unconditionally hides the viewed marker on the selected card.
            selectCard.showViewIcon(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void finishActivity() {
        Intent intent = new Intent();
        intent.putExtra("detailActivity", true);
        // Finishes with result code 5 and the detailActivity extra set to true.
        getActivity().setResult(5, intent);
        getActivity().finish();
    }

    public final void createCatalog() {
        // The fragment serves as all three callbacks. Loading results come back through
        // onSuccessCatalogLoad or onFailureCatalogLoad.
        catalog = new Catalog(getActivity(), OPTION_ID, rowAdapter, this, this, this);
    }

    public final void handleFailure(String failure) {
        // Re-enables card clicks after any failure.
        detailOpening = false;

        // A missing message or a connection failure shows the connect-error text instead.
        if (failure == null || failure.contains("Failed to connect"))
            failure = getString(R.string.error_api_connect);
        // This exact message opens the device-limit dialog. Every other failure shows its
        // message and ends the entrance transition.
        if (failure.contains("El usuario est\u00e1 asignado a otro dispositivo")) {
            showDeviceLimitDialog();
        } else {
            showError(failure);
            startEntranceTransition();
        }
    }

    public final void loadCatalog() {
        try {
            // The indicator stays visible until startEntranceTransition hides it.
            setLoading(true);
            createCatalog();
        } catch (Exception e) {
            // Only exceptions thrown while constructing the catalog land here.
            showError(getActivity().getString(R.string.conect_server_failure));
            startEntranceTransition();
        }
    }

    public final void saveHistory(String id, boolean favorite) {
        try {
            DetailCardView cardView = new DetailCardView();

            // For movies, documentaries, sports and music the focused item is used. Shows look the
            // series up by id instead.
            switch (OPTION_ID) {
                case MOVIE:
                    cardView = (DetailCardView) focusedItem;
                    break;
                case SHOW:
                    cardView = SerieAdapterProvider.getSerieById(id);
                    break;
                case DOCUMENT:
                    cardView = (DetailCardView) focusedItem;
                    break;
                case SPORT:
                    cardView = (DetailCardView) focusedItem;
                    break;
                case MUSIC:
                    cardView = (DetailCardView) focusedItem;
                    break;
                default:
                    break;
            }

            // selectedItem is reassigned here, so the following refreshSelectedCard acts on this
            // card.
            selectedItem = cardView;

            DetailCardView mediaCard = historyFactory.getById(id);

            // Without a stored entry no history is written, but the snackbar below still shows.
            if (mediaCard == null)
                return;

            // Keeps the stored position and viewed flag and replaces only the favorite flag.
            historyFactory.createHistory(id, OptionId.getMediaType(OPTION_ID), mediaCard.getCvPosition(), mediaCard.isCvView(), favorite);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Outside the try block, so the snackbar appears even when saving fails.
        showFavoriteSnackbar(favorite);
    }

    public final void showFavoriteSnackbar(boolean state) {
        //mostrar resultado del agregado a favoritos
        try {
            Snackbar.with(getActivity()) // context
                    .color(R.color.dark_primary)
                    .text(getString(state ? R.string.favorite_was_added : R.string.favorite_was_removed)) // text to display
                    .show(getActivity()); // activity where it is displayed
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void showDeviceLimitDialog() {
        // Not cancelable. Cancel closes the activity, and yes calls reloadApp, which returns to
        // login with detachDevices set.
        new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.alert)).setMessage(getString(R.string.login_user_devices_dialog)).setCancelable(false).setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
            getActivity().finish();
        }).setPositiveButton(getString(R.string.yes), (dialog, which) -> {
            dialog.dismiss();
            reloadApp();
        }).create().show();
    }

    public final void updateCardState(ImageCardView cardView) {
        try {

            // Nothing is selected before the first click or favorite action, so there is nothing
            // to refresh.
            if (selectedItem == null) {
                return;
            }

            //recuperar de base de datos las entradas asociadas a la tarjeta
            DetailCardView cvSelected;
            String cvId = "";
            boolean needFavorite = true;

            //actualizacion hacia la interfaz de la tarjeta
            switch (OPTION_ID) {
                case MOVIE:
                    cvId = ((Movie) selectedItem).getId();
                    break;
                case SHOW:
                    cvId = ((Serie) selectedItem).getId();
                    // Series are looked up by preference rather than by id, and the favorite icon
                    // is not touched for them.
                    needFavorite = false;
                    break;
                case DOCUMENT:
                    cvId = ((Documentary) selectedItem).getId();
                    break;
                case SPORT:
                    cvId = ((Sport) selectedItem).getId();
                    break;
                case MUSIC:
                    cvId = ((Music) selectedItem).getId();
                    break;
                default:
                    break;
            }

            if (needFavorite) {
                cvSelected = historyFactory.getById(cvId);
            } else {
                cvSelected = historyFactory.getByPreference(cvId);
            }

            if (cvSelected == null)
                return;

            // The viewed marker is always synced from the stored entry.
            cardView.showViewIcon(cvSelected.isCvView());

            if (!needFavorite)
                return;

            // A non-favorite entry redraws the icon only while the reload flag is set, and the
            // flag is then cleared.
            if (cvSelected.isCvFavorite() || MainApplication.isReload()) {
                cardView.showFavoriteIcon(cvSelected.isCvFavorite());

                //bandera para evitar regarga
                MainApplication.setReload(false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void setLoading(Boolean status) {
        // Runs on the UI thread, so callers on any thread can toggle the progress bar.
        getActivity().runOnUiThread(() -> progressBar.setVisibility(status ? View.VISIBLE : View.GONE));
    }
}
