/*
 * One row of a season's episode list (layout episode_list_content): the title, the viewed and
 * favourite marks, and the episode's audio languages as a short upper-case tag line ("SPA ENG").
 * Clicks, long clicks and keys are taken on the whole row.
 */
package com.jalviren.tv.ui.CardView;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalviren.tv.R;

import java.util.List;

public class EpisodeListViewHolder extends BaseViewHolder {
    public TextView title, audio;
    public View viewIcon, favoriteIcon;

    public EpisodeListViewHolder(View view) {
        super(view);
        title = view.findViewById(R.id.tv_episode_title);
        audio = view.findViewById(R.id.tv_episode_audio);
        viewIcon = view.findViewById(R.id.iv_episode_viewed);
        favoriteIcon = view.findViewById(R.id.iv_episode_favorite);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void viewVisible(boolean visible) {
        viewIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void favoriteVisible(boolean visible) {
        favoriteIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * No languages leave the tag line empty.
     */
    public void showFlag(List<String> languages) {
        audio.setText(languages == null ? "" : TextUtils.join(" ", languages).toUpperCase());
    }

    public void setOnClick(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }

    public void setOnLongClick(View.OnLongClickListener listener) {
        itemView.setOnLongClickListener(listener);
    }

    public void setOnKeyPlayEpisode(View.OnKeyListener listener) {
        itemView.setOnKeyListener(listener);
    }
}
