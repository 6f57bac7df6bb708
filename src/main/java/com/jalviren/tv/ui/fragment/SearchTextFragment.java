/*
 * Runs a TV search screen: typed text is delayed briefly, searched in the background for the
 * option read from the launching intent, and shown as a single row of cards in a child rows
 * fragment. The search bar calls scheduleSearch, which posts searchRunnable to run loadResults.
 * Submitting or closing the keyboard moves focus to the results grid. Clicking a card passes it to
 * DetailLogic, and a flag blocks further clicks until the fragment starts again or the detail
 * fails. Errors are shown by adding an ErrorFragment on top of the screen.
 */
package com.jalviren.tv.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.SearchBar;

import com.jalviren.entity.DetailCardView;
import com.jalviren.tv.R;
import com.jalviren.tv.data.logic.seach.Search;
import com.jalviren.tv.data.model.enumeration.OptionId;
import com.jalviren.tv.data.provider.base.Interface.ProviderCallback;
import com.jalviren.tv.ui.fragment.base.BaseRowsFragment;
import com.jalviren.tv.ui.fragment.base.detail.DetailLogic;
import com.jalviren.tv.ui.presenter.CardPresenter;
import com.jalviren.tv.ui.presenter.CustomListRowPresenter;
import com.jalviren.tv.ui.util.BackgroundManagerUtil;

public class SearchTextFragment extends android.app.Fragment implements OnItemViewClickedListener, ProviderCallback {

    /**
     * Outer adapter of rows given to resultsFragment; each loadResults run clears it and then
     * refills it.
     */
    public ArrayObjectAdapter rowsAdapter;
    public BaseRowsFragment resultsFragment;
    public final Handler queryHandler = new Handler();
    public Handler errorHandler = new Handler();

    /**
     * Current query: seeded from the intent in onCreate, replaced by scheduleSearch, and read by
     * loadResults when it builds its task.
     */
    public String searchText;
    public OptionId optionId;

    /**
     * Set by the first click on a detail card and cleared in onStart or on failure, so further
     * presses are ignored until the screen starts again or the detail fails to open.
     */
    public boolean itemClicked;
    /**
     * The latest search task; a new search cancels it, so an older query's row is never added.
     */
    public AsyncTask<String, Void, ListRow> searchTask;

    public BackgroundManagerUtil backgroundManager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rowsAdapter = new ArrayObjectAdapter(new CustomListRowPresenter());
        // A missing OPTION_ID extra falls back to 0 before OptionId.FromValue converts it.
        optionId = OptionId.FromValue(getActivity().getIntent().getIntExtra("OPTION_ID", 0));
        searchText = getActivity().getIntent().getStringExtra("searchtext");
        // After recreation the child manager already holds the results fragment, so it is reused
        // rather than a second one being placed in the same frame.
        if (getChildFragmentManager().findFragmentById(R.id.lb_results_frame) == null) {
            resultsFragment = new BaseRowsFragment();
            getChildFragmentManager().beginTransaction().replace(R.id.lb_results_frame, resultsFragment).commit();
        } else {
            resultsFragment = (BaseRowsFragment) getChildFragmentManager().findFragmentById(R.id.lb_results_frame);
        }

        resultsFragment.setOnItemViewClickedListener(this);
        resultsFragment.setExpand(true);

        backgroundManager = new BackgroundManagerUtil(this.getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.lb_search_fragment, container, false);

        FrameLayout searchFrame = view.findViewById(R.id.lb_search_frame);

        // Runs before the view is returned, so backgroundManager must already have been created in
        // onCreate.
        updateBackground();

        SearchBar searchBar = searchFrame.findViewById(R.id.lb_search_bar);
        searchBar.setTitle(getString(R.string.search_by));
        // The speech orb is hidden, so only typed queries start a search.
        searchBar.findViewById(R.id.lb_search_bar_speech_orb).setVisibility(View.GONE);

        searchBar.setSearchBarListener(new SearchBar.SearchBarListener() {
            @Override
            public void onSearchQueryChange(String query) {
                scheduleSearch(query);
            }

            @Override
            public void onSearchQuerySubmit(String query) {
                focusResults();
            }

            @Override
            public void onKeyboardDismiss(String query) {
                focusResults();
            }
        });

        // A query passed in the intent starts a search without any typing, still after the
        // one-second delay.
        if (searchText != null && !searchText.isEmpty()) {
            scheduleSearch(searchText);
        }

        return view;
    }

    @Override
    public void onFailure(String message) {
        // The detail did not open, so clicks are allowed again.
        itemClicked = false;
        showError(message);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Allows clicks again when the screen comes back into view.
        itemClicked = false;

        BaseGridView grid = resultsFragment.getVerticalGrid();

        int windowOffsetTop = getResources().getDimensionPixelSize(R.dimen.lb_search_browse_rows_align_top);

        // A percent of -1 turns percentage alignment off, so alignment uses fixed pixels only:
        // each row's top edge is held lb_search_browse_rows_align_top pixels below the top of the
        // grid.
        grid.setItemAlignmentOffset(0);
        grid.setItemAlignmentOffsetPercent(-1.0F);

        grid.setWindowAlignmentOffset(windowOffsetTop);
        grid.setWindowAlignmentOffsetPercent(-1.0F);

        // NO_EDGE keeps that offset even at the first and last rows, instead of snapping them to
        // the grid edges.
        grid.setWindowAlignment(BaseGridView.WINDOW_ALIGN_NO_EDGE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A search still waiting for its delay would otherwise run on the detached fragment.
        queryHandler.removeCallbacks(searchRunnable);
    }

    public void showError(String message) {
        try {
            ErrorFragment fragment = new ErrorFragment();
            // The commit runs asynchronously, so the error text is set after R.integer.time_delay
            // milliseconds rather than at once; a failure in either step is only printed.
            getFragmentManager().beginTransaction().add(R.id.search_text_fragment, fragment).commit();
            errorHandler.postDelayed(() -> {
                try {
                    fragment.setErrorContent(message, true);
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }, getActivity().getResources().getInteger(R.integer.time_delay));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final void loadResults() {
        if (searchTask != null)
            searchTask.cancel(false);
        searchTask = new AsyncTask<String, Void, ListRow>() {
            // Captured when the task is built on the main thread, so later edits to searchText do
            // not change the query this run uses.
            public final String query = searchText;

            @Override
            protected void onPreExecute() {
                // Runs on the main thread before the background work and clears the previous
                // results.
                rowsAdapter.clear();
            }

            @Override
            protected ListRow doInBackground(String... params) {
                ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(new CardPresenter());

                // Search.getQuery runs on a pool thread, so it can block without freezing the UI;
                // CardPresenter renders its items as cards.
                listRowAdapter.addAll(0, (java.util.Collection<?>) Search.getQuery(query, optionId));

                // The header is the search_results string formatted with the query.
                HeaderItem header = new HeaderItem(getString(R.string.search_results, query));
                return new ListRow(header, listRowAdapter);
            }

            @Override
            protected void onPostExecute(ListRow row) {
                rowsAdapter.add(row);
                // Assigning the adapter here also attaches it on the first search, since nothing
                // else gives it to resultsFragment.
                resultsFragment.setAdapter(rowsAdapter);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onEndTransation() {
    }

    public final void focusResults() {
        requestGridFocus();
    }

    public final void requestGridFocus() {
        // Focus moves only when rows exist; with no results, focus stays in the search bar.
        if (resultsFragment != null && resultsFragment.getVerticalGrid() != null && rowsAdapter.size() != 0) {
            resultsFragment.getVerticalGrid().requestFocus();
        }
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (itemClicked)
            return;

        if (item instanceof DetailCardView) {
            itemClicked = true;
            // This fragment is passed as DetailLogic's ProviderCallback, and the clicked row's
            // header name goes along with the item.
            DetailLogic detailLogic = new DetailLogic(getActivity(), optionId, this);
            detailLogic.setFinished(false);
            detailLogic.Call(itemViewHolder, item, row.getHeaderItem().getName());
        } else {
            // Any other item is cast to String and shown as a short toast.
            Toast.makeText(getActivity(), (String) item, Toast.LENGTH_SHORT).show();
        }
    }

    // Debounces query changes: the search runs one second after the last change.
    public final void scheduleSearch(String query) {
        // Removing the pending run first means each change cancels it; an empty or "nil" query
        // therefore cancels too and leaves searchText unchanged. For example, typing "ab" and then
        // "abc" within a second runs only "abc".
        queryHandler.removeCallbacks(searchRunnable);
        if (TextUtils.isEmpty(query) || query.equals("nil"))
            return;
        searchText = query;
        queryHandler.postDelayed(searchRunnable, 1000);
    }

    /**
     * A single shared instance, so removeCallbacks in scheduleSearch matches the exact runnable
     * that was posted.
     */
    public final Runnable searchRunnable = () -> loadResults();

    public final void updateBackground() {
        // A color resource is loaded as a drawable and handed to BackgroundManagerUtil as the
        // screen background.
        backgroundManager.updateBackground(ContextCompat.getDrawable(getActivity(), R.color.dark_primary));
    }
}
