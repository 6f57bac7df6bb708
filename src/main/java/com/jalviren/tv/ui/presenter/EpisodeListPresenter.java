/*
 * Loads a serie's episodes for the details screen and hands one season at a time to its
 * OnEpisodeDetailListener as an EpisodeListAdapter. Setting the listener starts the load through
 * EpisodeProvider; on success each episode takes its viewed, favourite and position marks from the
 * history, the episodes are grouped by season (the season text without "Temporada", so
 * "Temporada 2" is season "2", in number order), getSeasons' list is filled with the season labels
 * and onEpisodeLoad(0) asks for the first season. Row clicks play, long clicks toggle the
 * favourite, the menu key on a viewed episode removes it from the history.
 */
package com.jalviren.tv.ui.presenter;

import android.app.Activity;
import android.content.Context;

import com.jalviren.domain.factory.HistoryFactory;
import com.jalviren.entity.DetailCardView;
import com.jalviren.entity.Episode;
import com.jalviren.entity.Serie;
import com.jalviren.tv.R;
import com.jalviren.tv.data.provider.EpisodeProvider;
import com.jalviren.tv.data.provider.base.Interface.EpisodeProviderCallback;
import com.jalviren.tv.ui.adapter.EpisodeListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class EpisodeListPresenter implements EpisodeProviderCallback, EpisodeListAdapter.OnEpisodeListListener {

    public interface OnEpisodeDetailListener {
        void onAdapterCreated(EpisodeListAdapter episodeListAdapter, List<Episode> episodes);

        void onSeasonFocus();

        void onEpisodeFail(String error);

        void onFavorite(Episode episode);

        void onPlayMedia(Episode episode);

        void onRemoveHistory(String episodeId);

        /**
         * season is an index into getSeasons.
         */
        void onEpisodeLoad(int season);
    }

    public Context context;
    public Serie serie;
    public OnEpisodeDetailListener listener;
    /**
     * Season labels, in the same order as seasonEpisodes; empty until the episodes are loaded.
     */
    public final List<String> seasons = new ArrayList<>();
    public final List<List<Episode>> seasonEpisodes = new ArrayList<>();

    public EpisodeListPresenter(Context context, Serie serie) {
        this.context = context;
        this.serie = serie;
    }

    public void setOnEpisodeDetailListener(OnEpisodeDetailListener listener) {
        this.listener = listener;
        EpisodeProvider.get(context, serie.getId(), this);
    }

    public List<String> getSeasons() {
        return seasons;
    }

    public void onSeasonSelect(int season) {
        List<Episode> episodes = seasonEpisodes.get(season);
        listener.onAdapterCreated(new EpisodeListAdapter(episodes, this), episodes);
    }

    @Override
    public void onEpisodeSuccess(Serie loaded) {
        List<DetailCardView> history;
        try {
            history = new HistoryFactory(context).getByPreference(serie.getCvPreference(), "Serie");
        } catch (Exception e) {
            history = new ArrayList<>();
        }

        // Season keys sort by length first, so "10" comes after "9".
        Map<String, List<Episode>> bySeason = new TreeMap<>((a, b) ->
                a.length() != b.length() ? a.length() - b.length() : a.compareTo(b));
        for (Episode episode : loaded.getEpisodes()) {
            for (DetailCardView viewed : history) {
                if (viewed.getCvId().equals(episode.getId())) {
                    episode.setCvPosition(viewed.getCvPosition());
                    episode.setPosition((int) viewed.getCvPosition());
                    episode.setCvFavorite(viewed.isCvFavorite());
                    episode.setCvView(viewed.isCvView());
                }
            }
            String key = episode.getSeason().replace("Temporada", "").trim();
            if (!bySeason.containsKey(key)) bySeason.put(key, new ArrayList<>());
            bySeason.get(key).add(episode);
        }

        seasons.clear();
        seasonEpisodes.clear();
        for (Map.Entry<String, List<Episode>> entry : bySeason.entrySet()) {
            seasons.add(context.getString(R.string.season) + " " + entry.getKey());
            seasonEpisodes.add(entry.getValue());
        }
        if (!seasons.isEmpty()) listener.onEpisodeLoad(0);
    }

    @Override
    public void onEpisodeFailure(Exception e) {
        ((Activity) context).runOnUiThread(() -> listener.onEpisodeFail(e.getMessage()));
    }

    @Override
    public void onClickListener(Episode episode) {
        listener.onPlayMedia(episode);
    }

    @Override
    public void onLongClickListener(Episode episode) {
        listener.onFavorite(episode);
    }

    @Override
    public void onMenukeyPress(Episode episode) {
        listener.onRemoveHistory(episode.getId());
    }

    @Override
    public void onSeasonFocus() {
        listener.onSeasonFocus();
    }
}
