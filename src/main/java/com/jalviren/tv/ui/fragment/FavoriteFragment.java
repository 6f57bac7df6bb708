/*
 * The list of FavoriteActivity: a grid with the cards of the user's favourites of the section the
 * activity was opened for (its OPTION_ID extra), read from api/favorites by media type. It tells
 * the activity to show its empty text when there are none or they cannot be read.
 */
package com.jalviren.tv.ui.fragment;

import android.os.Bundle;

import androidx.leanback.app.VerticalGridFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.VerticalGridPresenter;

import com.jalviren.api.provider.FavoriteProvider;
import com.jalviren.entity.Favorite;
import com.jalviren.tv.R;
import com.jalviren.tv.data.model.enumeration.OptionId;
import com.jalviren.tv.ui.activity.BrowseActivity;
import com.jalviren.tv.ui.activity.FavoriteActivity;
import com.jalviren.tv.ui.presenter.CardPresenter;

import java.util.List;

public class FavoriteFragment extends VerticalGridFragment implements FavoriteProvider.OnFavoriteGetProviderCallback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.favorite));
        VerticalGridPresenter gridPresenter = new VerticalGridPresenter();
        gridPresenter.setNumberOfColumns(5);
        setGridPresenter(gridPresenter);

        OptionId option = OptionId.FromValue(getActivity().getIntent().getIntExtra(BrowseActivity.optionId, 0));
        new FavoriteProvider(getActivity()).getByMedia(OptionId.getMediaType(option), this);
    }

    @Override
    public void onProviderSuccess(List<Favorite> favorites) {
        ArrayObjectAdapter adapter = new ArrayObjectAdapter(new CardPresenter());
        adapter.addAll(0, favorites);
        setAdapter(adapter);
        ((FavoriteActivity) getActivity()).setVisibleEmptyView(favorites.isEmpty());
    }

    @Override
    public void onProviderException(Throwable throwable) {
        ((FavoriteActivity) getActivity()).setVisibleEmptyView(true);
    }
}
