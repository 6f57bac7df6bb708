/*
 * Binds Episode items to rows in a RecyclerView. Each row shows a title built from the episode
 * number and title, plus viewed, favorite and audio-flag indicators. Clicks, long clicks and the
 * menu and play/pause keys are passed to an OnEpisodeListListener. A long click also flips the
 * favorite state locally, so the row updates without a rebind. setEpisodeViewed lets the owner
 * mark episodes viewed by id and redraw their rows.
 */
package com.jalviren.tv.ui.adapter;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalviren.entity.Episode;
import com.jalviren.tv.R;
import com.jalviren.tv.ui.CardView.BaseViewHolder;
import com.jalviren.tv.ui.CardView.EpisodeListViewHolder;

import java.util.List;

public class EpisodeListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public List<Episode> episodes;
    public OnEpisodeListListener listener;
    /**
     * Stored for the owner through its getter and setter; nothing in this adapter reads it.
     */
    public int episodeSelectPosition;

    public EpisodeListAdapter(List<Episode> episodes, OnEpisodeListListener listener) {
        this.episodes = episodes;
        this.listener = listener;
    }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.episode_list_content, parent, false);
        return new EpisodeListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindEpisode(holder,position);
    }

    @Override
    public int getItemCount() {
        return this.episodes.size();
    }

    public final void bindEpisode(BaseViewHolder holder, int position){
        EpisodeListViewHolder viewHolder=(EpisodeListViewHolder) holder;

        Episode episode = this.episodes.get(position);
        // Example: episode "3" titled "Pilot" shows as "3 - Pilot". If isOnlyEnglish is true, " /
        // " and the only-English string are appended.
        String title = episode.getEpisode() +" - "+episode.getTitle();
        if (episode.isOnlyEnglish()){
            title=title+" / "+holder.getContext().getString(R.string.only_english);
        }
        viewHolder.setTitle(title);
        viewHolder.viewVisible(episode.isCvView());
        viewHolder.favoriteVisible(episode.isCvFavorite());
        viewHolder.showFlag(episode.getCvAudio());
        viewHolder.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickListener(episode);
            }
        });
        // The listener is told first. Then the favorite state is inverted from isFavorite and
        // written to both favorite fields so they stay equal. The episode bound to the row is the
        // one changed, even when items before it moved since binding.
        viewHolder.setOnLongClick(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onLongClickListener(episode);
                boolean favorite = !episode.isFavorite();
                episode.setCvFavorite(favorite);
                episode.setFavorite(favorite);
                viewHolder.favoriteVisible(favorite);
                return true;
            }
        });
        viewHolder.setOnKeyPlayEpisode(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // MEDIA_PLAY_PAUSE and MENU are consumed on every event; MEDIA_PLAY_PAUSE calls
                // onSeasonFocus on the first key-down only, and MENU reports only on the first
                // key-down of an episode already marked viewed. Other keys return false and keep
                // their default handling.
                boolean firstKeyDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
                switch (keyCode){
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        if (firstKeyDown)
                            listener.onSeasonFocus();
                        return true;
                    case KeyEvent.KEYCODE_MENU:
                        if (episode.isCvView() && firstKeyDown)
                            listener.onMenukeyPress(episode);
                        return true;
                }
                return false;
            }
        });
    }
    /**
     * A separate index lets each matching row be both updated and redrawn; every match is handled,
     * not just the first. Exceptions during the walk are logged and the rest of the walk is
     * dropped.
     */
    public void setEpisodeViewed(String episodeId,boolean viewed){
        try {
            int i=0;
            for (Episode episodeItem:this.episodes) {
                if (episodeItem.getId().equals(episodeId)){
                    episodes.get(i).setCvView(viewed);
                    notifyItemChanged(i);
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getEpisodeSelectPosition() {
        return episodeSelectPosition;
    }

    public void setEpisodeSelectPosition(int position) {
        this.episodeSelectPosition = position;
    }

    public interface OnEpisodeListListener {
        void onClickListener(Episode episode);
        void onLongClickListener(Episode episode);
        void onMenukeyPress(Episode episode);
        void onSeasonFocus();
    }
}
