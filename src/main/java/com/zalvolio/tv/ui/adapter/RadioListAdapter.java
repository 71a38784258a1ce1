/*
 * Shows Radio objects with the same cardview_tvchannel layout and ChannelListViewholder as the
 * channel list, with the holder's big-image mode on. Click, long press and focus are forwarded to
 * an OnRadioListListener. Selection and favorite state live on the Radio objects:
 * setChannelSelection clears every selected radio, then marks those whose ID matches, notifying
 * each changed row. The adapter holds the caller's list reference.
 */
package com.zalvolio.tv.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolio.entity.Radio;
import com.zalvolio.tv.R;
import com.zalvolio.tv.ui.CardView.BaseViewHolder;
import com.zalvolio.tv.ui.adapter.viewholder.ChannelListViewholder;

import java.util.List;

public class RadioListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public OnRadioListListener listener;
    public List<Radio> radios;

    public RadioListAdapter(List<Radio> radios, OnRadioListListener listener) {
        this.radios = radios;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return radios.size();
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindRadio(holder, position);
    }

    public final void bindRadio(BaseViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only ChannelListViewholder.
        ChannelListViewholder viewholder = (ChannelListViewholder) holder;
        Radio radio = radios.get(position);
        // A null entry returns early, leaving the recycled holder showing its previous content.
        if (radio == null) return;

        // Each bind turns on big-image mode, which sets radio rows apart from channel rows that
        // use the same holder.
        viewholder.setBigImage(true);
        viewholder.setTitle(radio.getTitle());
        viewholder.setNumber(String.valueOf(radio.getNumber()));
        viewholder.setIcon(radio.getImage());
        viewholder.setFavoriteVisible(radio.isFavorite());
        viewholder.setSelection(radio.isSelected());
        viewholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelectRadio(radio);
            }
        });
        viewholder.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                // Returning true consumes the long press, so the click listener does not fire as
                // well.
                listener.onFavoriteChange(radio);
                return true;
            }
        });
        viewholder.getRootView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Reports only whether the row gained or lost focus, not which radio.
                listener.setOnFocusChangeListener(hasFocus);
            }
        });
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_tvchannel, parent, false);
        return new ChannelListViewholder(rootView);
    }

    /**
     * Rebinds each radio row whose ID matches radioID; the favorite flag must already be set on
     * the Radio, since bindRadio reads it from there.
     */
    public void setChannelFavorite(String radioID) {
        for (Radio radio: radios) {
            if (radio.getId().equals(radioID)) {
                refreshRadio(radio);
            }
        }
    }

    public final void refreshRadio(Radio radio) {
        // indexOf finds the position through equals, so the first equal radio's row is refreshed.
        notifyItemChanged(radios.indexOf(radio));
    }

    public void setChannelSelection(Radio r) {
        // Clearing first leaves only radios with r's ID selected afterwards; if none match,
        // nothing is selected.
        clearSelection();
        for (Radio radio: radios) {
            if (radio.getId().equals(r.getId())) {
                setRadioSelected(radio, true);
            }
        }
    }

    public final void clearSelection() {
        for (Radio radio: radios) {
            if (radio.isSelected()) {
                setRadioSelected(radio, false);
            }
        }
    }

    /**
     * Changes the flag on the Radio object itself, then rebinds its row so setSelection shows the
     * new state.
     */
    public final void setRadioSelected(Radio r, boolean selected) {
        r.setSelected(selected);
        notifyItemChanged(radios.indexOf(r));
    }


    public interface OnRadioListListener {

        void onSelectRadio(Radio channel);

        void onFavoriteChange(Radio channel);

        void setOnFocusChangeListener(boolean hasFocus);
    }
}
