/*
 * Shows Channel items as cards in a RecyclerView. Each card gets its title, number, icon, favorite
 * mark and selection state, and its clicks, long clicks and focus changes go to an
 * OnChannelListListener. Selection is stored on the Channel objects. setChannelSelection clears
 * every selected channel, then marks each one whose id matches and redraws only the rows that
 * changed.
 */
package com.jalviren.tv.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalviren.entity.Channel;
import com.jalviren.tv.R;
import com.jalviren.tv.ui.CardView.BaseViewHolder;
import com.jalviren.tv.ui.adapter.viewholder.ChannelListViewholder;

import java.util.List;

public class ChannelListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * The caller's list, held by reference; the caller must call a notify method after changing
     * it.
     */
    public List<Channel> channels;
    public OnChannelListListener listener;

    public ChannelListAdapter(List<Channel> items, OnChannelListListener listener) {
        channels = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_tvchannel, parent, false);
        return new ChannelListViewholder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindChannel(holder, position);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    public final void bindChannel(@NonNull BaseViewHolder holder, int position) {
        ChannelListViewholder viewHolder=(ChannelListViewholder) holder;
        Channel channel = channels.get(position);
        // A null entry returns early, so the recycled card keeps whatever it showed before.
        if (channel==null) return;
        viewHolder.setTitle(channel.getTitle());
        viewHolder.setNumber(String.valueOf(channel.getNumber()));
        viewHolder.setIcon(channel.getImage());
        viewHolder.setFavoriteVisible(channel.isFavorite());
        viewHolder.setSelection(channel.isSelected());
        // Listeners are set again on every bind so they capture the channel now at this position.
        // The long click returns true so it isn't also treated as a click.
        viewHolder.setOnClickListener(v -> {
            listener.onSelectChannel(channel);
        });
        viewHolder.setOnLongClickListener(v -> {
            listener.onFavoriteChange(channel);
            return true;
        });
        viewHolder.getRootView().setOnFocusChangeListener((view, hasFocus) ->
                listener.setOnFocusChangeListener(hasFocus));
    }

    /**
     * Only redraws rows whose id matches; the caller must already have changed the favorite flag
     * on the Channel.
     */
    public void setChannelFavorite(String id) {
        for (Channel channel:channels) {
            if (channel.getId().equals(id)){
                refreshChannel(channel);
            }
        }
    }
    public void setChannelSelection(Channel channel) {
        clearSelection();
        for (Channel ch:channels) {
            if (ch.getId().equals(channel.getId())){
                setChannelSelected(ch,true);
            }
        }
    }
    public final void clearSelection() {
        for (Channel channel:channels) {
            if (channel.isSelected()){
                setChannelSelected(channel,false);
            }
        }
    }
    /**
     * The row is found with indexOf, so the first element equal to this channel is the one
     * redrawn.
     */
    public final void setChannelSelected(Channel channel,boolean selected) {
        channel.setSelected(selected);
        notifyItemChanged(channels.indexOf(channel));
    }
    public final void refreshChannel(Channel channel) {
        notifyItemChanged(channels.indexOf(channel));
    }
    public interface OnChannelListListener {
        void onSelectChannel(Channel channel);
        void onFavoriteChange(Channel channel);
        void setOnFocusChangeListener(boolean hasFocus);
    }

}
