/*
 * Builds the dashboard from two rows: a slide row at index 0 and a menu row of media options at
 * index 1. The slides come from the application settings and are filtered for children when
 * parental control is in children mode. Selecting a slide posts a delayed trailer play through
 * PlayerViewBehaviorViewPresenter, and deselecting it releases the player. Choosing a menu option
 * stops playback and opens the matching activity. Settings are opened for a result, and a pending
 * flag makes onStart rebuild the rows when the user comes back.
 */
package com.jalviren.tv.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.jalviren.domain.preference.ParentalControlPrefs;
import com.jalviren.entity.SlideInfo;
import com.jalviren.tv.MainApplication;
import com.jalviren.tv.R;
import com.jalviren.tv.data.model.HolderObj;
import com.jalviren.tv.data.model.enumeration.OptionId;
import com.jalviren.tv.ui.activity.DashboardActivity;
import com.jalviren.tv.ui.activity.SettingActivity;
import com.jalviren.tv.ui.fragment.Dialog.AlertDialogCallback;
import com.jalviren.tv.ui.fragment.base.dashboard.BaseDashboardFragment;
import com.jalviren.tv.ui.presenter.CustomListRowPresenter;
import com.jalviren.tv.ui.presenter.DashboardRowPresenter;
import com.jalviren.tv.ui.presenter.DashbuttonCardPresenter;
import com.jalviren.tv.ui.presenter.PlayerViewBehaviorViewPresenter;
import com.jalviren.tv.ui.view.DashboardPlayerView;

/**
 * Create dashboard content with the slide row and the menu options to start the content browse
 */
public class DashboardFragment extends BaseDashboardFragment implements OnItemViewClickedListener, AlertDialogCallback, DashboardPlayerView, DashboardRowPresenter.OnDashboardCardviewCallback, DashbuttonCardPresenter.OnDashButtonCallback {

    /**
     * Set up in initPlayerPresenter before any slide or menu callback can use it.
     */
    public PlayerViewBehaviorViewPresenter playerPresenter;
    /**
     * Created lazily on the first slide selection and then reused for every delayed play.
     */
    public Handler playHandler;
    public MainApplication app;

    /**
     * Set when settings are opened, so the next onStart rebuilds the content with any changed
     * preferences.
     */
    public boolean reloadPending = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Kept for reading slide and alert settings in loadContent and onResume.
        app = (MainApplication) getActivity().getApplication();

        /* inicia el player */
        initPlayerPresenter();

        /* ajustes adicionales para el bgmanger */
        prepareBackgroundManager();

        /* setup elements */
        setupUIElements(this);

        // Runs after setupUIElements, so the rows are built once the UI is configured.
        loadContent();
    }

    @Override
    public void onDashboardClick(HolderObj item) {
        OptionId selection = OptionId.FromValue(item.getId());
        openOption(selection);
    }

    @Override
    public void onDashboardLessFocus() {
        hidenManualDescription();
    }

    @Override
    public void onDashboardTrailerStop() {
        // A zero delay still defers the stop until the current message has been handled.
        new Handler().postDelayed(this::onPlayerStop, 0);
    }

    @Override
    public Activity onGetActivityContext() {
        return getActivity();
    }

    @Override
    public void onInfoDashboardSelect(boolean state, SlideInfo slideInfo) {
        if (playHandler == null) {
            playHandler = new Handler();
        }

        // Only delayed plays are posted on playHandler, so this drops any still pending.
        playHandler.removeCallbacksAndMessages(null);

        // Losing focus releases the player and stops playback without scheduling a play.
        if (!state) {
            playerPresenter.releasePlayer();
            onPlayerStop();
            return;
        }

        // The slide's image is shown immediately, and the trailer link plays after a one-second
        // delay.
        changeImageSpecific(slideInfo);
        playerPresenter.onPlayerStart();
        playHandler.postDelayed(createPlayRunnable(slideInfo), 1000);
    }

    @Override
    public void onPlayerStart() {

    }

    @Override
    public void onPlayerStop() {
        playerPresenter.onPlayerStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the alert messages from the settings on each resume.
        setAlertMessage(app.getSetting().getAlertMessages());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebuilds only once after returning from settings, and clears the flag first.
        if (reloadPending) {
            reloadPending = false;
            loadContent();
        }

        updateBackground();
    }

    @Override
    public void showPlayer(boolean isReady) {
        showFragmentPlayer(isReady);
    }

    public final void buildMenuRows() {

        // The menu row gets header id 1, because addSlideRow uses 0.
        int rowIndex = 1;

        ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(new CustomListRowPresenter());

        // dashboard presenter
        addSlideRow(rowsAdapter);

        /* menu button presenter */
        HeaderItem headerItem = new HeaderItem(rowIndex, "");
        DashbuttonCardPresenter cardPresenter = new DashbuttonCardPresenter(this);
        ArrayObjectAdapter rowAdapter = new ArrayObjectAdapter(cardPresenter);

        // Each button carries its option's ordinal, which OptionId.FromValue turns back into the
        // option when clicked.
        rowAdapter.add(new HolderObj(
                OptionId.MOVIE.ordinal(),
                getString(R.string.movies).toUpperCase(),
                ContextCompat.getDrawable(getActivity(), R.mipmap.ic_menu_movie)));

        rowAdapter.add(new HolderObj(
                OptionId.SHOW.ordinal(),
                getString(R.string.shows).toUpperCase(),
                ContextCompat.getDrawable(getActivity(), R.mipmap.ic_menu_show)));

        rowAdapter.add(new HolderObj(
                OptionId.TV.ordinal(),
                getString(R.string.tvs).toUpperCase(),
                ContextCompat.getDrawable(getActivity(), R.mipmap.ic_menu_tv)));

        rowAdapter.add(new HolderObj(
                OptionId.RADIO.ordinal(),
                getString(R.string.radio).toUpperCase(),
                ContextCompat.getDrawable(getActivity(), R.mipmap.ic_menu_radio)));

        rowAdapter.add(new HolderObj(
                OptionId.DOCUMENT.ordinal(),
                getString(R.string.documentaries).toUpperCase(),
                ContextCompat.getDrawable(getActivity(), R.mipmap.ic_menu_documentary)));

        rowAdapter.add(new HolderObj(
                OptionId.MUSIC.ordinal(),
                getString(R.string.concerts).toUpperCase(),
                ContextCompat.getDrawable(getActivity(), R.mipmap.ic_menu_music)));

        rowAdapter.add(new HolderObj(
                OptionId.SETTING.ordinal(),
                getString(R.string.preferences).toUpperCase(),
                ContextCompat.getDrawable(getActivity(), R.mipmap.ic_menu_setting)));

        // menu row
        ListRow listRow = new ListRow(headerItem, rowAdapter);
        rowsAdapter.add(listRow);

        //asignamos el adatpador al fragment
        setAdapter(rowsAdapter);

        // Focuses the menu row at index 1 instead of the slide row at index 0.
        setSelectedPosition(1);
    }

    public final void loadContent() {

        // Children mode is chosen when the stored mode equals the CHILDREN ordinal, and that
        // choice decides which slide list is shown.
        this.onlyChildren = new ParentalControlPrefs(getActivity()).getModeSelect() == ParentalControlPrefs.Mode.CHILDREN.ordinal();

        this.slideInfos = app.getSetting().getSlideInfos();

        // getSlideList runs before buildMenuRows, which reads the resulting slideChildren or
        // slideNomal list.
        getSlideList();
        buildMenuRows();
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Only menu buttons carry an option, and any other clicked item is ignored.
        if (!(item instanceof HolderObj)) {
            return;
        }

        HolderObj interna = (HolderObj) item;
        OptionId selection = OptionId.FromValue(interna.getId());
        openOption(selection);
    }

    public final Runnable createPlayRunnable(SlideInfo slideInfo) {
        return () -> playerPresenter.playLink(slideInfo.getContent());
    }

    public final void openOption(OptionId selection) {
        // Playback always stops before the null check, so even an unknown option halts the
        // trailer.
        playerPresenter.onPlayerStop();

        if (selection == null) {
            return;
        }

        if (selection == OptionId.SETTING) {
            Intent intent = new Intent(getActivity(), SettingActivity.class);
            // Settings are opened for request code DETAIL_ACTIVITY and reloadPending is set, so returning
            // triggers a content reload.
            getActivity().startActivityForResult(intent, DashboardActivity.DETAIL_ACTIVITY);
            reloadPending = true;
        } else {
            callActivity(selection);
        }
    }

    public final void addSlideRow(ArrayObjectAdapter rowAdapter) {

        ArrayObjectAdapter slideRowAdapter = new ArrayObjectAdapter(new DashboardRowPresenter(this));

        // Children mode uses slideChildren, and every other mode uses slideNomal.
        for (SlideInfo slideInfo : onlyChildren ? this.slideChildren : this.slideNomal) {
            slideRowAdapter.add(slideInfo);
        }

        HeaderItem slideHeaderItem = new HeaderItem(0, "");
        rowAdapter.add(new ListRow(slideHeaderItem, slideRowAdapter));
    }

    public final void initPlayerPresenter() {
        playerPresenter = new PlayerViewBehaviorViewPresenter();
        // The player view is looked up in the host activity's layout, not in this fragment's own
        // views.
        playerPresenter.onSetup(this, getActivity().findViewById(R.id.playerview));
    }

    @Override
    public void onAlertDialogAllow() {

    }

    @Override
    public void onAlertDialogCancel() {

    }
}
