/*
 * Shows a list of Channel objects in cardview_tvchannel rows and forwards clicks, long presses and
 * focus changes to an OnChannelListListener. Selection and favorite state live on the Channel
 * objects: setChannelSelection clears every selected channel, marks those whose ID matches, and
 * notifies each changed row so bindChannel redraws it. The adapter holds the caller's list
 * reference, so other changes to that list show up in getItemCount and binding.
 */
package com.zalvolio.tv.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolio.entity.Channel;
import com.zalvolio.tv.R;
import com.zalvolio.tv.ui.CardView.BaseViewHolder;
import com.zalvolio.tv.ui.adapter.viewholder.ChannelListViewholder;

import java.util.List;

public class ChannelListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public OnChannelListListener listener;
    public List<Channel> channels;

    public ChannelListAdapter(List<Channel> channels, OnChannelListListener listener) {
        this.channels = channels;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindChannel(holder, position);
    }

    public final void bindChannel(BaseViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only ChannelListViewholder.
        ChannelListViewholder viewholder = (ChannelListViewholder) holder;
        Channel channel = channels.get(position);
        // A null entry returns early, leaving the recycled holder showing its previous content.
        if (channel == null) return;

        viewholder.setTitle(channel.getTitle());
        viewholder.setNumber(String.valueOf(channel.getNumber()));
        viewholder.setIcon(channel.getImage());
        viewholder.setFavoriteVisible(channel.isFavorite());
        viewholder.setSelection(channel.isSelected());
        viewholder.setOnClickListener(v -> listener.onSelectChannel(channel));
        // Returning true consumes the long press, so the click listener does not fire as well.
        viewholder.setOnLongClickListener(v -> {
            listener.onFavoriteChange(channel);
            return true;
        });
        // The listener is set on the root view and reports only whether the row gained or lost
        // focus, not which channel.
        viewholder.getRootView().setOnFocusChangeListener((v, hasFocus) -> listener.setOnFocusChangeListener(hasFocus));
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_tvchannel, parent, false);
        return new ChannelListViewholder(rootView);
    }

    /**
     * Only rebinds rows whose ID matches; the favorite flag must already be set on the Channel,
     * since bindChannel reads it from there.
     */
    public void setChannelFavorite(String channelID) {
        for (Channel channel: channels) {
            if (channel.getId().equals(channelID)) {
                refreshChannel(channel);
            }
        }
    }

    public final void refreshChannel(Channel channel) {
        // indexOf finds the position through equals, so the first equal channel's row is
        // refreshed.
        notifyItemChanged(channels.indexOf(channel));
    }

    public void setChannelSelection(Channel c) {
        // Clearing first leaves only channels with c's ID selected afterwards; if none match,
        // nothing is selected.
        clearSelection();
        for (Channel channel: channels) {
            if (channel.getId().equals(c.getId())) {
                setChannelSelected(channel, true);
            }
        }
    }

    public final void clearSelection() {
        for (Channel channel: channels) {
            if (channel.isSelected()) {
                setChannelSelected(channel, false);
            }
        }
    }

    /**
     * Changes the flag on the Channel object itself, then rebinds its row so setSelection shows
     * the new state.
     */
    public final void setChannelSelected(Channel c, boolean selected) {
        c.setSelected(selected);
        notifyItemChanged(channels.indexOf(c));
    }

    public interface OnChannelListListener {

        void onSelectChannel(Channel channel);

        void onFavoriteChange(Channel channel);

        void setOnFocusChangeListener(boolean hasFocus);
    }
}
