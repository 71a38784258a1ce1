/*
 * Lists TV guide entries in guidetv_row rows. Each row shows the entry's start time and title,
 * flagged when DateUtil reports it as airing now. Parsing and time comparisons are left to
 * DateUtil.
 */
package com.zalvolio.tv.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolio.entity.GuideTv;
import com.zalvolio.tv.R;
import com.zalvolio.tv.ui.CardView.BaseViewHolder;
import com.zalvolio.tv.ui.adapter.viewholder.GuidetvListViewholder;
import com.zalvolio.utils.DateUtil;

import java.util.List;

public class GuidetvListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public List<GuideTv> guides;

    public GuidetvListAdapter(List<GuideTv> mChannels) {
        guides = mChannels;
    }

    @Override
    public int getItemCount() {
        return guides.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // A null entry leaves the recycled row unchanged.
        GuideTv guidetv = guides.get(position);
        if (guidetv == null) return;

        GuidetvListViewholder viewholder = (GuidetvListViewholder) holder;
        boolean isPlayingNow = false;
        String startTime;
        try {
            // When this check on the stop time is true, the row is cleared and shows no
            // guide text.
            if(DateUtil.CompareDateWhitCurrentTime(guidetv.getStop())) {
                viewholder.setData("", false);
                return;
            }
            // isPlayingNow comes from DateUtil comparing the entry's start and stop with the
            // current time.
            isPlayingNow = DateUtil.CompareTwoDateWhitCurrentTime(guidetv.getStart(), guidetv.getStop());
            startTime = DateUtil.TimeStringFormat(DateUtil.convertStringToDateTime(guidetv.getStart()));
        }
        catch (Exception ex){
            // If parsing throws, startTime becomes empty and isPlayingNow keeps any value set
            // before the throw, so a title of News shows as " - News".
            ex.printStackTrace();
            startTime = "";
        }
        viewholder.setData(String.format("%s - %s",startTime, guidetv.getTitle()),isPlayingNow);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.guidetv_row, parent, false);
        return new GuidetvListViewholder(rootView);
    }
}
