/*
 * Shows the options for one episode: a three-entry list (watch, audio, subtitle) that passes the
 * episode to an OnEpisodeOptionsListener, above the episode title and its rating. newInstance sets
 * the listener and the episode, and both must be present before onCreateDialog binds the views
 * with ButterKnife and fills them. Only the watch entry closes the dialog from the list; the back
 * button added to the builder also closes it.
 */
package com.jalviren.tv.ui.fragment.Dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalviren.entity.Episode;
import com.jalviren.tv.R;
import com.jalviren.tv.ui.view.ExpandableHeightListView;

import java.util.ArrayList;

public class EpisodeOptionDialog extends DialogFragment {

    public OnEpisodeOptionsListener listener;
    public Episode episode;

    @BindView(R.id.lv_episode_option)
    public ExpandableHeightListView listView;
    @BindView(R.id.tv_rating_title)
    public TextView tvRatingTitle;
    @BindView(R.id.tv_rating)
    public TextView tvRating;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.ratingBar)
    public RatingBar ratingBar;

    public static EpisodeOptionDialog newInstance(OnEpisodeOptionsListener listener, Episode episode) {
        EpisodeOptionDialog episodeOptionDialog = new EpisodeOptionDialog();
        episodeOptionDialog.listener = listener;
        episodeOptionDialog.episode = episode;
        return episodeOptionDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_dialog_episode_option, null);
        ButterKnife.bind(this, view);

        ArrayList<String> itemsList = new ArrayList<>();
        itemsList.add(getString(R.string.watch));
        itemsList.add(getString(R.string.audio));
        itemsList.add(getString(R.string.subtitle));

        ArrayAdapter<String> listViewAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, itemsList);

        listView.setAdapter(listViewAdapter);
        listView.setExpanded(true);
        // Positions follow the order of itemsList, so reordering the strings above changes which
        // callback each row calls.
        listView.setOnItemClickListener((parent, itemView, position, id) -> {
            switch (position) {
                case 0:
                    listener.OnPlayEpisode(episode);
                    dismiss();
                    break;
                case 1:
                    listener.OnAudioOptionEpisode(episode);
                    break;
                case 2:
                    listener.OnSubtitleOptionEpisode(episode);
                    break;
            }
        });
        // Focus goes to the list with its first row selected, so the watch entry is highlighted
        // when the dialog opens.
        listView.requestFocus();
        listView.setItemsCanFocus(true);
        listView.setSelection(0);

        // A rating that is missing or not a number stays at zero, which hides the rating views;
        // the exception is only printed.
        float rating = 0.0f;
        try {
            rating = Float.valueOf(episode.getRating());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (rating > 0.0f) {
            tvRating.setVisibility(View.VISIBLE);
            tvRating.setText(String.valueOf(rating));
            ratingBar.setVisibility(View.VISIBLE);
            // The bar gets half the value, so a rating of 8.0 sets it to 4.0 while the text still
            // shows 8.0.
            ratingBar.setRating(rating / 2f);
        } else {
            tvRating.setVisibility(View.GONE);
            tvRatingTitle.setVisibility(View.GONE);
            ratingBar.setVisibility(View.GONE);
        }

        tvTitle.setText(episode.getTitle());

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        // The key listener consumes nothing, and because the dialog is not cancelable, back does
        // not close it.
        builder.setOnKeyListener((dialog, keyCode, event) -> false);

        builder.setView(view)
                .setTitle(R.string.episode_option)
                .setPositiveButton(R.string.guidedstep_back, (dialog, id) -> dialog.dismiss());

        return builder.create();
    }

    public interface OnEpisodeOptionsListener {
        void OnPlayEpisode(Episode episode);

        void OnAudioOptionEpisode(Episode episode);

        void OnSubtitleOptionEpisode(Episode episode);
    }
}
