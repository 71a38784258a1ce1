/*
 * Binds a list of Channel objects into ChannelViewHolder rows. A click only reports the channel to
 * the listener and leaves the highlight alone. The caller moves the highlight with
 * setChannelSelection, which matches channels by id. A long click reports a favorite change.
 * setChannelFavorite only redraws the rows with that id, so the Channel's favorite flag must
 * already be updated. Focus changes on each card are forwarded as a boolean.
 */
package com.zalvolio.tv.v2.channels.presentation;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolio.entity.Channel;
import com.zalvolio.tv.R;
import com.zalvolio.tv.ui.CardView.BaseViewHolder;

import java.util.List;

public class ChannelsAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public final List<Channel> channels;
    public final OnChannelListListener listener;

    public ChannelsAdapter(List<Channel> channels, OnChannelListListener listener) {
        this.channels = channels;
        this.listener = listener;
    }

    public final void bindChannel(final BaseViewHolder holder, int position) {
        ChannelViewHolder channelHolder = ((ChannelViewHolder) holder);

        final Channel channel = channels.get(position);

        // A null entry is skipped, so the recycled holder keeps whatever it showed before.
        if (channel == null) {
            return;
        }

        channelHolder.setTitle(channel.getTitle());
        channelHolder.setNumber(String.valueOf(channel.getNumber()));
        channelHolder.setIcon(channel.getImage());

        channelHolder.setFavoriteVisible(channel.isFavorite());

        channelHolder.setSelection(channel.isSelected());

        // No selection change here, unlike the category adapter. The highlight moves only when the
        // caller calls setChannelSelection.
        channelHolder.setOnClickListener(v -> listener.onSelectChannel(channel));

        channelHolder.setOnLongClickListener(v -> {
            listener.onFavoriteChange(channel);
            // Returning true consumes the long press, so no click follows it.
            return true;
        });

        channelHolder.getRootView().setOnFocusChangeListener((view, hasFocus) ->
            listener.setOnFocusChangeListener(hasFocus));
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    /**
     * Only triggers a redraw, and the row then reads isFavorite from the Channel itself.
     */
    public void setChannelFavorite(String channelId) {
        for (Channel channel: channels) {
            if (channel.getId().equals(channelId)) {
                notifyChannelChanged(channel);
            }
        }
    }

    public void setChannelSelection(Channel channel) {
        // Clears first so only the requested id stays selected. Example: A is selected and B is
        // requested, so A is unmarked and notified, then B is marked and notified.
        clearSelection();
        for (Channel listChannel: channels) {
            if (listChannel.getId().equals(channel.getId())) {
                setChannelSelected(listChannel, true);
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

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindChannel(holder, position);
    }


    @Override
    public @NonNull BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        return new ChannelViewHolder(layoutInflater.inflate(R.layout.content_channel_item, viewGroup, false));
    }

    public final void setChannelSelected(Channel channel, boolean isSelected) {
        channel.setSelected(isSelected);
        // The position is found with Channel's equals, and that row is redrawn.
        int index = channels.indexOf(channel);
        notifyItemChanged(index);
    }

    public final void notifyChannelChanged(Channel channel) {
        int index = channels.indexOf(channel);
        notifyItemChanged(index);
    }

    public interface OnChannelListListener {
        void onSelectChannel(Channel channel);
        void onFavoriteChange(Channel channel);
        void setOnFocusChangeListener(boolean hasFocus);
    }
}
