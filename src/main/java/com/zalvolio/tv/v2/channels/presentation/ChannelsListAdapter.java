/*
 * Binds ChannelList entries into button rows built by ChannelListViewHolder. A click makes that
 * list the only selected one, matched by id, and then reports it to the listener. Selection works
 * as in the category adapter, but it compares ids instead of names. The adapter holds the caller's
 * list directly.
 */
package com.zalvolio.tv.v2.channels.presentation;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolio.entity.ChannelList;
import com.zalvolio.tv.R;
import com.zalvolio.tv.ui.CardView.BaseViewHolder;

import java.util.List;

public class ChannelsListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public final List<ChannelList> lists;
    public final OnChannelListListener listener;

    public ChannelsListAdapter(List<ChannelList> channelLists, OnChannelListListener listener) {
        this.lists = channelLists;
        this.listener = listener;
    }

    public final void bindList(final BaseViewHolder holder, int position) {
        ChannelListViewHolder listHolder = ((ChannelListViewHolder) holder);

        final ChannelList list = lists.get(position);

        // A null entry leaves the row as it was and attaches no click listener.
        if (list == null) {
            return;
        }

        listHolder.setTitle(list.getTitle());
        listHolder.setSelection(list.isSelected());
        listHolder.setOnClickListener(v -> {
            // The selection is updated before the listener hears of it, so the highlight is queued
            // first.
            setChannelSelection(list);
            listener.onChannelListSelect(list);
        });
    }

    public final void clearSelection() {
        for (ChannelList list: lists) {
            if (list.isSelected()) {
                setListSelected(list, false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * Clears every selected list, then marks each entry whose id equals the given one and notifies
     * its row.
     */
    public void setChannelSelection(ChannelList channelList) {
        clearSelection();
        for (ChannelList list: lists) {
            if (list.getId().equals(channelList.getId())) {
                setListSelected(list, true);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindList(holder, position);
    }


    @Override
    public @NonNull BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        return new ChannelListViewHolder(layoutInflater.inflate(R.layout.content_channel_list, viewGroup, false));
    }

    public final void setListSelected(ChannelList list, boolean selected) {
        list.setSelected(selected);
        // indexOf finds the position with ChannelList's equals, and that row is redrawn.
        int index = lists.indexOf(list);
        notifyItemChanged(index);
    }

    public interface OnChannelListListener {
        void onChannelListSelect(ChannelList channelList);
    }
}
