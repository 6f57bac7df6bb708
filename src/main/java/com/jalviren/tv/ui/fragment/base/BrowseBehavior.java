/*
 * Provides shared behavior for the leanback browse screens of one content option, held in
 * OPTION_ID. It sets up the headers, badge, brand color and search button, and opens the search,
 * favorite and browse activities with the option's value under the "OPTION_ID" extra. It also
 * shows error messages after a delay in an ErrorFragment, and toggles favorites through
 * FavoriteProvider, which reports back to this fragment as its callback. OPTION_ID must be set
 * before any of these run.
 */
package com.jalviren.tv.ui.fragment.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.leanback.app.BrowseFragment;

import com.jalviren.api.provider.FavoriteProvider;
import com.jalviren.api.provider.HistoryProvider;
import com.jalviren.tv.R;
import com.jalviren.tv.data.model.enumeration.OptionId;
import com.jalviren.tv.ui.activity.BrowseActivity;
import com.jalviren.tv.ui.activity.FavoriteActivity;
import com.jalviren.tv.ui.activity.SearchTextActivity;
import com.jalviren.tv.ui.fragment.Dialog.PrefOrderCallBack;
import com.jalviren.tv.ui.fragment.Dialog.PrefeOrderDialgFragment;
import com.jalviren.tv.ui.fragment.ErrorFragment;
import com.jalviren.tv.ui.util.BackgroundManagerUtil;

public abstract class BrowseBehavior extends BrowseFragment implements PrefOrderCallBack, FavoriteProvider.OnFavoriteProviderCallback, HistoryProvider.OnProviderCallback {

	/**
	 * This is the context given to FavoriteProvider. This class never assigns it, so it must be
	 * set before addFavorite or removeFavorite runs.
	 */
	public Activity activity;
	public Handler handler = new Handler();
	/**
	 * Until this is true, the search button does nothing.
	 */
	public boolean dataLoaded;
	public OptionId OPTION_ID;
	public ErrorFragment errorFragment;
	public BackgroundManagerUtil backgroundManagerUtil = null;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// backgroundManagerUtil is created here, so changeBackground works only after
		// onActivityCreated.
		prepareBackgroundManager();
		setTitle("");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	public final void prepareBackgroundManager() {
		backgroundManagerUtil = new BackgroundManagerUtil(getActivity());
	}

	/**
	 * Picks the badge icon from OPTION_ID; for example, SHOW selects R.mipmap.ic_menu_show.
	 */
	public final void updateBadge() {
		int logoId;
		switch (OPTION_ID) {
			case MOVIE:
				logoId = R.mipmap.ic_menu_movie;
				break;
			case SHOW:
				logoId = R.mipmap.ic_menu_show;
				break;
			case DOCUMENT:
				logoId = R.mipmap.ic_menu_documentary;
				break;
			case MUSIC:
				logoId = R.mipmap.ic_menu_music;
				break;
			case RADIO:
				logoId = R.mipmap.ic_menu_radio;
				break;
			default:
				logoId = 0;
				break;
		}

		setBadgeDrawable(ContextCompat.getDrawable(getActivity(), logoId));

	}

	public final void openSearch() {
		if (!dataLoaded)
			return;
		Intent intent = new Intent(getActivity(), SearchTextActivity.class);
		intent.putExtra("OPTION_ID", OPTION_ID.getValue());
		startActivity(intent);
	}

	public void changeBackground() {
		final Drawable gradientDrawable = ContextCompat.getDrawable(getActivity(), R.color.dark_primary);
		backgroundManagerUtil.updateBackground(gradientDrawable);
	}

	public void ShowFavorite() {
		Intent intent = new Intent(getActivity(), FavoriteActivity.class);
		intent.putExtra("OPTION_ID", OPTION_ID.getValue());
		startActivity(intent);
	}

	/**
	 * Enables the headers panel with the back transition to headers and sets the badge and the
	 * dark brand color. It also routes the search button to openSearch, which stays inert while
	 * dataLoaded is false.
	 */
	public void setupUIElements() {
		setHeadersState(HEADERS_ENABLED);
		setHeadersTransitionOnBackEnabled(true);
		updateBadge();
		changeBrandColor(false);
		setSearchAffordanceColor(ContextCompat.getColor(getActivity(), R.color.accent));
		setOnSearchClickedListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openSearch();
			}
		});
	}

	public void changeBrandColor(boolean primary) {
		try {
			setBrandColor(ContextCompat.getColor(getActivity(), primary ? R.color.primary : R.color.dark_primary));
		} catch (Exception e) {

		}
	}

	/**
	 * The dialog reports back through OrderChange, because this fragment registers itself as the
	 * dialog's callback.
	 */
	public void ShowPrefOrder() {
		PrefeOrderDialgFragment fragment = PrefeOrderDialgFragment.newInstace(getActivity());
		fragment.SetCallBack(this);
		fragment.show(getFragmentManager(), "BrowseBehavior");
	}

	/**
	 * Relaunches BrowseActivity for the same OPTION_ID and finishes the current activity, so the
	 * whole screen reloads with the newly chosen order.
	 */
	@Override
	public void OrderChange() {
		try {
			Intent intent = new Intent(getActivity(), BrowseActivity.class);
			intent.putExtra("OPTION_ID", OPTION_ID.getValue());
			startActivity(intent);
			getActivity().finish();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * A fragment is created and committed only when none is pending. Each call then posts a task
	 * one second later that writes the message and clears the field, so the next error creates a
	 * fresh fragment. A second call within that second posts another task, which finds the field
	 * already null and does nothing.
	 */
	public void showError(final String message) {
		try {
			if (errorFragment == null) {
				errorFragment = new ErrorFragment();
				if (errorFragment.isAdded())
					return;
				getFragmentManager().beginTransaction().add(R.id.main_frame, errorFragment).commit();
			}
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						if (errorFragment != null) {
							errorFragment.setErrorContent(message, true);
							errorFragment = null;
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						errorFragment = null;
					}
				}
			}, 1000);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Toggles a favorite: an existing one is removed by favoriteId, otherwise data is created.
	 */
	public void favoriteProcces(Object data, boolean isFavorite, String favoriteId) {
		if (isFavorite)
			removeFavorite(favoriteId);
		else
			addFavorite(data);
	}

	public final void addFavorite(Object favorite) {
		try {
			new FavoriteProvider(activity).create(favorite, this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void removeFavorite(String favorite) {
		try {
			new FavoriteProvider(activity).remove(favorite, this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
