/*
 * Lists TV guide entries as rows that show the start time, the title and a live marker. DateUtil
 * compares each entry's start and stop with the current time. If parsing throws, the error is
 * logged and the row still shows, with an empty start time and not marked live.
 */
package com.jalviren.tv.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalviren.entity.GuideTv;
import com.jalviren.tv.R;
import com.jalviren.tv.ui.CardView.BaseViewHolder;
import com.jalviren.tv.ui.adapter.viewholder.GuidetvListViewholder;
import com.jalviren.utils.DateUtil;

import java.util.List;

public class GuidetvListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public List<GuideTv> guides;

    public GuidetvListAdapter(List<GuideTv> items) {
        guides = items;
    }
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.guidetv_row, parent, false);
        return new GuidetvListViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        GuideTv guide = guides.get(position);
        // A null entry returns early and leaves the recycled row unchanged.
        if (guide==null) return;
        GuidetvListViewholder viewHolder=(GuidetvListViewholder) holder;
        boolean live=false;
        String timeStart="";
        try
        {
            //Compare dateStop With currentTime
            boolean isStopLess = DateUtil.CompareDateWhitCurrentTime(guide.getStop());
            // An entry that has ended shows a blank row, so a recycled row drops the text of the
            // entry it showed before.
            if (isStopLess) {
                viewHolder.setData("", false);
                return;
            }
            //Compare dateStart With dateStop  with currentTime
            live = DateUtil.CompareTwoDateWhitCurrentTime(guide.getStart(),guide.getStop());
            timeStart=DateUtil.TimeStringFormat(DateUtil.convertStringToDateTime(guide.getStart()));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Example: a start formatted as "20:00" and the title "News" give "20:00 - News". If
        // parsing fails, the text is " - News".
        viewHolder.setData(String.format("%s - %s",timeStart,guide.getTitle()),live);
    }

    @Override
    public int getItemCount() {
        return guides.size();
    }
}
