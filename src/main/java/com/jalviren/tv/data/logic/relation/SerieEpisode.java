/*
 * Loads a series' episodes and renders one leanback row per season into a rows adapter, with
 * episodes marked from history. All state is static and shared by every instance. The constructor
 * sets context, then show stores the adapter, resets the season map and calls EpisodeProvider with
 * this as the callback. On success, work moves to the UI thread, where episodes are merged with
 * history, grouped by season and rendered. show or getEpisode must run before loadEpisodes,
 * because they create seasonEpisodes.
 */
package com.jalviren.tv.data.logic.relation;

import android.app.Activity;
import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;

import com.jalviren.domain.factory.HistoryFactory;
import com.jalviren.entity.DetailCardView;
import com.jalviren.entity.Episode;
import com.jalviren.entity.Serie;
import com.jalviren.tv.R;
import com.jalviren.tv.data.provider.EpisodeProvider;
import com.jalviren.tv.data.provider.base.Interface.EpisodeProviderCallback;
import com.jalviren.tv.ui.presenter.CardPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;

public class SerieEpisode implements EpisodeProviderCallback {

    /**
     * Assigned by every constructor call, so the last instance's context is used. onEpisodeSuccess
     * needs it to be an Activity.
     */
    public static Context context;
    /**
     * Rebuilt on every load and keyed by episode id.
     */
    public static HashMap<String, Episode> episodesById;
    /**
     * Maps season number text to that season's episodes, in the order the series lists them.
     */
    public static HashMap<String, List<Episode>> seasonEpisodes ;
    public static ArrayObjectAdapter adapter;

    public SerieEpisode(Context context){
        this.context = context;
    }

    public static void refreshEpisodes(final Serie serie){
        loadEpisodes(serie);
    }

    /**
     * An episode takes position, favorite and viewed state from any history view with the same id,
     * and the last match wins. The season key is the season text without "Temporada", trimmed, so
     * "Temporada 2" is filed under "2".
     */
    public static void loadEpisodes(Serie serie){

        List<DetailCardView> episodesViews = getViewedByPreference(serie.getCvPreference());

        episodesById = new HashMap<>();

        for(Episode ep : serie.getEpisodes()){
            for(DetailCardView epView : episodesViews){
                if(epView.getCvId().equals(ep.getId())){
                    ep.setCvPosition(epView.getCvPosition());
                    ep.setPosition((int) epView.getCvPosition());
                    ep.setCvFavorite(epView.isCvFavorite());
                    ep.setCvView(epView.isCvView());
                }
            }
            episodesById.put(ep.getId(),ep);
            if(seasonEpisodes.containsKey(ep.getSeason().replace("Temporada","").trim())){
                seasonEpisodes.get(ep.getSeason().replace("Temporada","").trim()).add(ep);
            }else{
                List<Episode> eps = new ArrayList<>();
                eps.add(ep);
                seasonEpisodes.put(ep.getSeason().replace("Temporada","").trim(),eps);
            }
        }

        renderSeasons();

    }

    /**
     * Sends the same request as show, but the result goes to the given callback and the stored
     * adapter is not changed.
     */
    public void getEpisode(String seriId,EpisodeProviderCallback episodeProviderCallback){

        try{
            this.seasonEpisodes = new HashMap<>();
            EpisodeProvider.get(context,seriId,episodeProviderCallback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A failed load only prints the stack trace, so rows from an earlier render stay as they were.
     */
    @Override
    public void onEpisodeFailure(Exception erro) {
        erro.printStackTrace();
    }

    /**
     * Rendering is posted to the UI thread because it changes the leanback adapter. TimerTask
     * serves here only as a Runnable.
     */
    @Override
    public void onEpisodeSuccess(final Serie serie) {
        ((Activity)context).runOnUiThread(new TimerTask() {
            @Override
            public void run() {
                refreshEpisodes(serie);
            }
        });
    }

    public void show(String seriId, ArrayObjectAdapter mRowsAdapter) {
        try{
            this.adapter = mRowsAdapter;
            this.seasonEpisodes = new HashMap<>();
            EpisodeProvider.get(context,seriId,this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Any failure while reading history yields an empty list, so episodes render without their
     * saved state.
     */
    public static List<DetailCardView> getViewedByPreference(String cvPreference) {
        List<DetailCardView> episodes;
        try {
            episodes = new HistoryFactory(context).getByPreference(cvPreference,"Serie");
        }catch (Exception e){
            episodes = new ArrayList<>();
        }
        return episodes;
    }

    /**
     * Season keys are rendered in the order of their numbers, so seasons {"2","3"} give two rows,
     * in that order.
     */
    public static void renderSeasons(){
        ArrayObjectAdapter episodesRowAdapter;

        List<String> seasons = new ArrayList<>(seasonEpisodes.keySet());
        // A shorter number is the smaller one, so "2" comes before "10".
        Collections.sort(seasons, (a, b) -> a.length() != b.length() ? a.length() - b.length() : a.compareTo(b));
        boolean removeList = false;
        // Any ListRow in the adapter means seasons were rendered before.
        for(int i =0;i<adapter.size();i++){
            if(adapter.get(i) instanceof  ListRow){
                removeList = true;
            }
        }
        // Keep the first row and drop the previously added season rows
        if(removeList){
            // removeItems takes a start and a count, so a count of size minus 1 from index 1
            // clears everything after the first item.
            adapter.removeItems(1,adapter.size()-1);
        }
        int index = 0;
        for(String source : seasons){
            if(seasonEpisodes.containsKey(source)){
                episodesRowAdapter = new ArrayObjectAdapter(new CardPresenter());
                for(int j = 0;j<seasonEpisodes.get(source).size();j++){
                    // Null episodes are skipped, and a season with none left gets no row. Header
                    // ids count 0, 1 and on in render order, not by season number.
                    if(seasonEpisodes.get(source).get(j)!=null) {
                        episodesRowAdapter.add(seasonEpisodes.get(source).get(j));
                    }
                }

                if(episodesRowAdapter.size()>0){
                    HeaderItem episodesHeaderItem = new HeaderItem(index, context.getString(R.string.season) + " " + source);
                    index++;
                    adapter.add(new ListRow(episodesHeaderItem, episodesRowAdapter));
                }
            }
        }
    }
}
