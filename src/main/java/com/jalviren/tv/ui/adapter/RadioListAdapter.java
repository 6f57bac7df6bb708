/*
 * Shows Radio items as cards in a RecyclerView, reusing the channel card layout and
 * ChannelListViewholder with the large image turned on. Binding fills title, number, icon,
 * favorite mark and selection, and sends clicks, long clicks and focus changes to an
 * OnRadioListListener. Selection is stored on the Radio objects. setChannelSelection clears all
 * selected radios before marking those whose id matches, and redraws only the rows that changed.
 */
package com.jalviren.tv.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalviren.entity.Radio;
import com.jalviren.tv.R;
import com.jalviren.tv.ui.CardView.BaseViewHolder;
import com.jalviren.tv.ui.adapter.viewholder.ChannelListViewholder;

import java.util.List;

public class RadioListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * The caller's list, held by reference; the caller must call a notify method after changing
     * it.
     */
    public List<Radio> radios;
    public OnRadioListListener listener;

    public RadioListAdapter(List<Radio> items, OnRadioListListener listener) {
        radios = items;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_tvchannel, parent, false);
        return new ChannelListViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindRadio(holder, position);
    }
    @Override
    public int getItemCount() {
        return radios.size();
    }

    public final void bindRadio(@NonNull BaseViewHolder holder, int position) {
        ChannelListViewholder viewHolder=(ChannelListViewholder) holder;
        Radio radio = radios.get(position);
        // A null entry returns early, so the reused card keeps its previous content.
        if (radio==null) return;
        // Set on every bind because holders are recycled through the shared channel card layout.
        viewHolder.setBigImage(true);
        viewHolder.setTitle(radio.getTitle());
        viewHolder.setNumber(String.valueOf(radio.getNumber()));
        viewHolder.setIcon(radio.getImage());
        viewHolder.setFavoriteVisible(radio.isFavorite());
        viewHolder.setSelection(radio.isSelected());
        // Listeners are replaced on each bind so they refer to the radio now at this position. The
        // long click returns true so it doesn't also count as a click.
        viewHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelectRadio(radio);
            }
        });
        viewHolder.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onFavoriteChange(radio);
                return true;
            }
        });
        viewHolder.getRootView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                listener.setOnFocusChangeListener(hasFocus);
            }
        });
    }

    /**
     * Only redraws rows whose id matches; the caller must already have changed the favorite flag
     * on the Radio.
     */
    public void setChannelFavorite(String id) {
        for (Radio radio:radios) {
            if (radio.getId().equals(id)){
                refreshRadio(radio);
            }
        }
    }

    /**
     * Clearing first keeps earlier selections from staying highlighted. Every radio with a
     * matching id is then marked.
     */
    public void setChannelSelection(Radio radio) {
        clearSelection();
        for (Radio item: radios) {
            if (item.getId().equals(radio.getId())){
                setRadioSelected(item,true);
            }
        }
    }
    public final void clearSelection() {
        for (Radio radio: radios) {
            if (radio.isSelected()){
                setRadioSelected(radio,false);
            }
        }
    }
    /**
     * The row is found with indexOf, so the first element equal to this radio is the one redrawn.
     */
    public final void setRadioSelected(Radio radio,boolean selected) {
        radio.setSelected(selected);
        notifyItemChanged(radios.indexOf(radio));
    }

    public final void refreshRadio(Radio radio) {
        notifyItemChanged(radios.indexOf(radio));
    }
    public interface OnRadioListListener {
        void onSelectRadio(Radio radio);
        void onFavoriteChange(Radio radio);
        void setOnFocusChangeListener(boolean hasFocus);
    }
}
