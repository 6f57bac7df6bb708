/*
 * Shows the detail screen for one content item: an overview row with cover art, description and
 * action buttons, followed by related rows. onCreate builds the DetailPresenter, the description
 * presenter and the row adapter. onActivityCreated then creates the background manager and loads
 * the backdrop, and onDestroy releases it. The fragment serves as the presenter's view: it hands
 * over the adapter, the overview row and the launch intent, and passes clicks to it. Results from
 * screens it starts come back through onActivityResult to reload the content.
 */
package com.jalviren.tv.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.leanback.app.DetailsFragment;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.DetailsOverviewRow;
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter;
import androidx.leanback.widget.FullWidthDetailsOverviewSharedElementHelper;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.jalviren.domain.intercept.GlideManager;
import com.jalviren.entity.DetailCardView;
import com.jalviren.tv.MainApplication;
import com.jalviren.tv.R;
import com.jalviren.tv.data.model.enumeration.DetailsAction;
import com.jalviren.tv.ui.presenter.CharacterCardView;
import com.jalviren.tv.ui.presenter.CustomListRowPresenter;
import com.jalviren.tv.ui.presenter.DetailsViewDescriptionPresenter;
import com.jalviren.tv.ui.presenter.detail.DetailPresenter;
import com.jalviren.tv.ui.util.BackgroundManagerUtil;
import com.jalviren.tv.ui.view.DetailView;

import java.util.ArrayList;

/**
 * Fragment lifecycle runs onCreate before onActivityCreated, so detailPresenter always exists by
 * the time changeBackground first reads it.
 */
public class DetailsFragmentView extends DetailsFragment implements
        DetailView,
        OnItemViewClickedListener,
        OnItemViewSelectedListener,
        DetailsViewDescriptionPresenter.OnDetailDescriptionListener {

    public static final String TRANSITION_NAME = "t_for_transition";
    public DetailPresenter detailPresenter = null;
    public ArrayObjectAdapter rowsAdapter;
    public DetailsViewDescriptionPresenter descriptionPresenter = null;
    public BackgroundManagerUtil backgroundManager = null;

    /**
     * False until the first onResume, which comes right after onActivityCreated has already set
     * the background.
     */
    public boolean resumed = false;

    /**
     * Needs both backgroundManager and detailPresenter set; called from onActivityCreated and from
     * later resumes.
     */
    public final void changeBackground() {
        backgroundManager.updateBackgroundWithDelay(detailPresenter.getContentDetail().getBackgroundImageUrl());
    }

    @Override
    public ArrayObjectAdapter crateActionButtons() {
        ArrayObjectAdapter actionAdapter = new ArrayObjectAdapter();

        if (detailPresenter.isSeriesContent()) {
            actionAdapter.add(new Action(DetailsAction.TRAILER.GetID(), getResources().getString(R.string.watch_trailer)));
            return actionAdapter;
        }


        // The play button's label comes from the detail element, not from a string resource.
        String btnTxt = detailPresenter.getDetailElement().getActionButtonTitle();
        actionAdapter.add(new Action(DetailsAction.PLAY.GetID(), btnTxt));

        if (detailPresenter.getDetailElement().isShowTrailer())
            actionAdapter.add(new Action(DetailsAction.TRAILER.GetID(), getResources().getString(R.string.watch_trailer)));

        if (detailPresenter.getDetailElement().isShowFavorite())
            actionAdapter.add(new Action(DetailsAction.FAVORITE.GetID(), detailPresenter.getContentDetail().isFavorite() ? getString(R.string.favorite_remove) : getString(R.string.favorite_add)));

        actionAdapter.add(new Action(DetailsAction.QUALITY.GetID(), getResources().getString(R.string.quality)));
        actionAdapter.add(new Action(DetailsAction.AUDIO.GetID(), getResources().getString(R.string.audio)));
        actionAdapter.add(new Action(DetailsAction.SUBTILE.GetID(), getResources().getString(R.string.subtitle)));
        return actionAdapter;
    }

    @Override
    public ArrayObjectAdapter getArrayObjectAdapter() {
        return rowsAdapter;
    }

    @Override
    public Intent getDataIntent() {
        return getActivity().getIntent();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        backgroundManager = new BackgroundManagerUtil(this.getActivity());
        changeBackground();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK triggers a reload: first from the "entidad" string
        // extra, then, if present, from the "play_list" list.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                detailPresenter.reloadCurrentContent(data.getStringExtra("entidad"));

                try {
                    // The cast of the serializable extra sits inside the try, so a payload of
                    // another type is printed and skipped rather than crashing the screen.
                    if (data.hasExtra("play_list")) {
                        detailPresenter.reloadCurrentContent((ArrayList<String>) data.getSerializableExtra("play_list"));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners are attached after setupUi builds the adapter and presenters they act on.
        setupUi();
        setupEventListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on onActivityCreated having created backgroundManager.
        backgroundManager.releaseImage();
    }

    @Override
    public void onDetailCreated() {
        detailPresenter.analizeWhenIsShow(descriptionPresenter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skips the first resume, because onActivityCreated already loaded the background. Later
        // resumes, such as returning from another screen, load it again.
        if (resumed)
            changeBackground();

        resumed = true;
    }

    @Override
    public void setConverImage(final DetailsOverviewRow row) {
        // Loads asynchronously; setupUi has already set a placeholder, and a load failure puts
        // back that same placeholder.
        GlideManager.getDrawable(getActivity(), detailPresenter.getContentDetail().getCoverImageUrl(), new GlideManager.OnDrawable() {
            @Override
            public void onException(int error) {
                row.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_movie_white));
            }

            @Override
            public void onReady(Drawable drawable) {
                row.setImageDrawable(drawable);
            }
        });
    }

    @Override
    public void setupEventListeners() {
        setOnItemViewSelectedListener(this);
        setOnItemViewClickedListener(this);
    }

    @Override
    public void setupUi() {
        // Clears the application reload flag each time the screen is built.
        MainApplication.setReload(false);

        descriptionPresenter = new DetailsViewDescriptionPresenter(getActivity(), this);
        detailPresenter = new DetailPresenter(getActivity());
        detailPresenter.addView(this);
        // The description presenter and detailPresenter are cross-linked before the overview row
        // exists; the row presenter below renders through descriptionPresenter.
        descriptionPresenter.setDetailCardView(detailPresenter.getDetailCardView());
        detailPresenter.setDetailDescription(descriptionPresenter);

        // Add Detail Row
        FullWidthDetailsOverviewRowPresenter rowPresenter = new FullWidthDetailsOverviewRowPresenter(descriptionPresenter) {
            @Override
            public RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
                // Runs for each overview row view holder created, recoloring its actions strip and
                // detail frame after the default layout is inflated.
                RowPresenter.ViewHolder vh = super.createRowViewHolder(parent);

                View v = vh.view.findViewById(R.id.details_overview_actions_background);
                v.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.dark_primary));

                v = vh.view.findViewById(R.id.details_frame);
                v.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.detail_view_background));

                return vh;
            }
        };

        FullWidthDetailsOverviewSharedElementHelper sharedElementHelper = new FullWidthDetailsOverviewSharedElementHelper();
        // The shared-element enter transition is matched by TRANSITION_NAME; the row presenter
        // itself is kept out of the entrance transition.
        sharedElementHelper.setSharedElementEnterTransition(getActivity(), TRANSITION_NAME);
        rowPresenter.setListener(sharedElementHelper);
        rowPresenter.setParticipatingEntranceTransition(false);
        // Entrance is held here and released by startEntranceTransition in the delayed runnable
        // below.
        prepareEntranceTransition();

        ListRowPresenter relationPresenter = new CustomListRowPresenter();
        relationPresenter.setShadowEnabled(false);


        ClassPresenterSelector autoRows = new ClassPresenterSelector();
        autoRows.addClassPresenter(DetailsOverviewRow.class, rowPresenter);
        autoRows.addClassPresenter(ListRow.class, relationPresenter);


        relationPresenter = new CustomListRowPresenter();
        relationPresenter.setShadowEnabled(false);

        autoRows.addClassPresenter(ListRow.class, relationPresenter);

        rowsAdapter = new ArrayObjectAdapter(autoRows);
        DetailsOverviewRow row = new DetailsOverviewRow(detailPresenter.getContentDetail());
        // Placeholder so the row has an image while setConverImage loads the cover.
        row.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_movie_white));
        setConverImage(row);

        // Actions depend on detailPresenter state, so the presenter must be fully set up first.
        row.setActionsAdapter(crateActionButtons());
        // The overview row is always at index 0; getOverviewRow depends on this.
        rowsAdapter.add(row);

        // Runs after rowsAdapter holds the overview row and before the adapter is attached.
        detailPresenter.createCharactersRelation();
        detailPresenter.createRelation();
        setAdapter(rowsAdapter);

        if (detailPresenter.isSeriesContent()) {
            // For series, focus jumps to row 1, the row after the overview, since series show only
            // a trailer button.
            setSelectedPosition(1, true);
        }


        // Posted to the current thread's looper; after 500 ms the entrance transition starts and
        // the down arrow is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startEntranceTransition();
                detailPresenter.displayArrowDown();

            }
        }, 500);
    }

    @Override
    public Context getViewContext() {
        return null;
    }


    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder,
                              Object item,
                              RowPresenter.ViewHolder rowViewHolder,
                              Row row) {


        if (item instanceof Action) {

            // Action ids are DetailsAction ids set in crateActionButtons; the long id is narrowed
            // back to int for the presenter.
            detailPresenter.onActionClick((int) ((Action) item).getId());

        } else if (item instanceof DetailCardView) {

            // Assumes every row holding DetailCardView items is drawn by a ListRowPresenter, so
            // the cast gives the card's index within its row.
            int itemPosition = ((ListRowPresenter.ViewHolder) rowViewHolder).getSelectedPosition();

            // The card view class, not the item type, separates character cards from relation
            // cards.
            if (itemViewHolder.view instanceof CharacterCardView)
                detailPresenter.onCharacterClick((DetailCardView) item);
            else {
                //es una clase de relacion.
                detailPresenter.onRelationClick(itemViewHolder, item, itemPosition);
            }

        }

    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder,
                               Object item,
                               RowPresenter.ViewHolder rowViewHolder,
                               Row row) {

    }

    public void nextToActivity(@NonNull Class<?> cls, boolean finish) {
        nextToActivity(cls, finish, null);
    }

    /**
     * A null bundle adds no extras; with finish true the host activity closes right after the new
     * one starts.
     */
    public void nextToActivity(@NonNull Class<?> cls, boolean finish, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);

        if (bundle != null)
            intent.putExtras(bundle);

        startActivity(intent);
        if (finish)
            getActivity().finish();
    }

    @Override
    public void nextToActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public DetailsOverviewRow getOverviewRow() {
        // Casts index 0, which setupUi fills with the DetailsOverviewRow.
        return (DetailsOverviewRow) rowsAdapter.get(0);
    }
}
