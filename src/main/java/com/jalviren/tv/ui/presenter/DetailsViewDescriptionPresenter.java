/*
 * The text part of the details overview: title, a subtitle line (year | genres | duration |
 * rating class) and the synopsis, the English one when the screen is in English and has it. Under
 * the text it adds layout details_description_extra: the viewed and favourite marks, a down arrow
 * telling there are rows below, and for series the season spinner with the season's episode list
 * and a progress indicator while episodes load. The marks start from the content's own flags.
 * Every setter keeps its state and draws it on the bound views, so a view bound again shows the
 * same. The listener hears onDetailCreated once, after the first binding, when the views exist.
 */
package com.jalviren.tv.ui.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.leanback.widget.AbstractDetailsDescriptionPresenter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalviren.entity.DetailCardView;
import com.jalviren.tv.R;
import com.jalviren.tv.data.model.ContentDetail;
import com.jalviren.tv.ui.adapter.EpisodeListAdapter;

import java.util.ArrayList;
import java.util.List;

public class DetailsViewDescriptionPresenter extends AbstractDetailsDescriptionPresenter {

    public interface OnDetailDescriptionListener {
        void onDetailCreated();
    }

    public Context context;
    public OnDetailDescriptionListener listener;
    public DetailCardView detailCardView;
    public boolean created;

    public boolean episodeVisible, favoriteVisible, viewedVisible, arrowDownVisible;
    public boolean loading = true;
    public EpisodeListAdapter episodeAdapter;
    public ArrayAdapter<String> seasonAdapter;
    public AdapterView.OnItemSelectedListener seasonListener;
    public int seasonSelect;

    /**
     * The views of the last bound holder; null before the first binding.
     */
    public View viewedIcon, favoriteIcon, arrowDown, episodeArea, loadingView;
    public Spinner seasonSpinner;
    public RecyclerView episodeList;

    public DetailsViewDescriptionPresenter(Context context, OnDetailDescriptionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setDetailCardView(DetailCardView detailCardView) {
        this.detailCardView = detailCardView;
    }

    @Override
    protected void onBindDescription(ViewHolder vh, Object item) {
        ContentDetail detail = (ContentDetail) item;
        vh.getTitle().setText(detail.getTitle());
        List<String> parts = new ArrayList<>();
        for (String part : new String[]{detail.getYear(), detail.getGenres(), detail.getDuration(), detail.getRated()})
            if (!TextUtils.isEmpty(part)) parts.add(part);
        vh.getSubtitle().setText(TextUtils.join(" | ", parts));
        boolean english = "en".equals(context.getResources().getConfiguration().locale.getLanguage());
        vh.getBody().setText(english && !TextUtils.isEmpty(detail.getSinopsisEnglish()) ? detail.getSinopsisEnglish() : detail.getSinopsis());

        if (vh.view.findViewById(R.id.details_description_extra) == null) {
            LayoutInflater.from(context).inflate(R.layout.details_description_extra, (ViewGroup) vh.view);
            ((RecyclerView) vh.view.findViewById(R.id.rv_detail_episodes)).setLayoutManager(new LinearLayoutManager(context));
        }
        viewedIcon = vh.view.findViewById(R.id.iv_detail_viewed);
        favoriteIcon = vh.view.findViewById(R.id.iv_detail_favorite);
        arrowDown = vh.view.findViewById(R.id.iv_detail_arrow_down);
        episodeArea = vh.view.findViewById(R.id.ll_detail_episodes);
        loadingView = vh.view.findViewById(R.id.pb_detail_episodes);
        seasonSpinner = vh.view.findViewById(R.id.sp_detail_season);
        episodeList = vh.view.findViewById(R.id.rv_detail_episodes);

        if (created) {
            apply();
            if (seasonAdapter != null) seasonSpinner.setSelection(seasonSelect);
            return;
        }
        created = true;
        favoriteVisible = detail.isFavorite();
        viewedVisible = detail.isView();
        apply();
        listener.onDetailCreated();
    }

    public final void apply() {
        if (viewedIcon == null) return;
        viewedIcon.setVisibility(viewedVisible ? View.VISIBLE : View.GONE);
        favoriteIcon.setVisibility(favoriteVisible ? View.VISIBLE : View.GONE);
        arrowDown.setVisibility(arrowDownVisible ? View.VISIBLE : View.INVISIBLE);
        episodeArea.setVisibility(episodeVisible ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (episodeList.getAdapter() != episodeAdapter) episodeList.setAdapter(episodeAdapter);
        if (seasonSpinner.getAdapter() != seasonAdapter) seasonSpinner.setAdapter(seasonAdapter);
        seasonSpinner.setOnItemSelectedListener(seasonListener);
    }

    public void setEpisodeVisible(boolean visible) {
        episodeVisible = visible;
        apply();
    }

    public void setFavoriteVisible(boolean visible) {
        favoriteVisible = visible;
        apply();
    }

    public void setViewedVisible(boolean visible) {
        viewedVisible = visible;
        apply();
    }

    public void setArrowDownVisible(boolean visible) {
        arrowDownVisible = visible;
        apply();
    }

    public void setLoadingProgressView(boolean visible) {
        loading = visible;
        apply();
    }

    /**
     * A season's episodes have arrived, so the progress indicator goes.
     */
    public void setEpisodeAdapter(EpisodeListAdapter adapter) {
        episodeAdapter = adapter;
        loading = false;
        apply();
    }

    /**
     * The spinner shows this list itself, so labels added to it later appear once setSeasonSelect
     * runs.
     */
    public void createSeasonAdapter(List<String> seasons) {
        seasonAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, seasons);
        seasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        apply();
    }

    public void setSeasonOnSelectedListener(AdapterView.OnItemSelectedListener listener) {
        seasonListener = listener;
        apply();
    }

    /**
     * Only this (and a new binding) moves the spinner; a season the user picks stays picked.
     */
    public void setSeasonSelect(int season) {
        seasonSelect = season;
        seasonAdapter.notifyDataSetChanged();
        if (seasonSpinner != null) seasonSpinner.setSelection(season);
    }

    public void setSeasonFocus() {
        seasonSpinner.requestFocus();
    }
}
