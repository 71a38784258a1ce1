/*
 * Shows season labels in content_show_season rows and highlights the one at seasonPosition.
 * Clicking a season reports its index and label to the OnSeasonListener, then moves the highlight.
 * Moving it rebinds every row so that only the row at seasonPosition shows as selected.
 */
package com.zalvolio.tv.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolio.tv.R;
import com.zalvolio.tv.ui.CardView.BaseViewHolder;
import com.zalvolio.tv.ui.adapter.viewholder.ShowSeasonViewHolder;

import java.util.List;

public class ShowSeasonAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public final List<String> seasons;
    /**
     * Index of the highlighted season; it starts at 0, so the first season is highlighted until it
     * is changed.
     */
    public int seasonPosition;
    public final OnSeasonListener listener;

    public ShowSeasonAdapter(List<String> sections, OnSeasonListener listener) {
        this.seasons = sections;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return seasons.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindSeason(holder, position);
    }

    public final void bindSeason(BaseViewHolder holder, int position) {
        final ShowSeasonViewHolder viewholder = (ShowSeasonViewHolder) holder;
        final String section = this.seasons.get(position);
        viewholder.setNumber(section);
        viewholder.setOnClickListener(v-> {
            // position is the index captured at bind time; the listener is told before the
            // highlight moves.
            this.listener.onSeasonSelect(position,section);
            setSeasonPosition(position);
        });
        // Set on each bind, so a recycled holder drops a stale highlight.
        viewholder.setSelection(position == this.seasonPosition);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.content_show_season, parent, false);
        return new ShowSeasonViewHolder(rootView);
    }

    public interface OnSeasonListener {
        void onSeasonSelect(int position, String seson);
    }

    public void setSeasonPosition(int position){
        this.seasonPosition = position;
        // Every row is notified, not only the old and new ones; e.g. with 4 seasons, moving from 0
        // to 2 rebinds rows 0 to 3.
        for (int index = 0; index < this.seasons.size();index ++){
            notifyItemChanged(index);
        }
    }
}
