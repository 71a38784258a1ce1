/*
 * Feeds a RecyclerView from a list of ChannelCategory, inflating each row into a
 * ChannelCategoryViewHolder. A click runs selectCategory, which clears every selected flag and
 * then sets it on each category with the clicked name, notifying every changed row. Only after
 * that does it pass the name to the listener. Focus changes on each row's card are forwarded as a
 * boolean. The adapter holds the caller's list reference, so outside edits to it need a notify
 * call.
 */
package com.zalvolio.tv.v2.channels.presentation;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolio.tv.R;
import com.zalvolio.tv.ui.CardView.BaseViewHolder;
import com.zalvolio.tv.v2.channels.data.entity.ChannelCategory;

import java.util.List;

public class ChannelCategoryAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public final List<ChannelCategory> categories;
    public final OnChannelCategoryListener listener;

    public ChannelCategoryAdapter(List<ChannelCategory> categories, OnChannelCategoryListener listener) {
        this.categories = categories;
        this.listener = listener;
    }

    /**
     * Casts the holder, so it works only with holders made by onCreateViewHolder below.
     */
    public final void bindCategory(final BaseViewHolder holder, int position) {
        ChannelCategoryViewHolder categoryHolder = ((ChannelCategoryViewHolder) holder);

        final ChannelCategory category = categories.get(position);

        categoryHolder.setTitle(category.getName());
        categoryHolder.setSelection(category.isSelected());

        // The lambda captures the category object, not the position, so a later click still acts
        // on the item bound at this time.
        categoryHolder.setOnClickListener(v -> {
            selectCategory(category);
            // Runs after selectCategory, so the highlight is already queued when the listener
            // reacts.
            listener.onSelectCategory(category.getName());
        });

        categoryHolder.getRootView().setOnFocusChangeListener((view, hasFocus) ->
            listener.setOnFocusChangeListener(hasFocus));
    }

    public final void clearSelection() {
        // Only rows that were selected are notified, which keeps redraws to the rows that changed.
        for (ChannelCategory channelCategory : categories) {
            if (channelCategory.isSelected()) {
                setCategorySelected(channelCategory, false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindCategory(holder, position);
    }

    @Override
    public @NonNull BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        return new ChannelCategoryViewHolder(layoutInflater.inflate(R.layout.content_channel_category_item, viewGroup, false));
    }

    public final void selectCategory(ChannelCategory category) {
        clearSelection();
        for (ChannelCategory channelCategory : categories) {
            // Matches by name, so duplicate names all end up selected. Example: two entries named
            // "News" are both marked.
            if (channelCategory.getName().equals(category.getName())) {
                setCategorySelected(channelCategory, true);
            }
        }
    }

    public final void setCategorySelected(ChannelCategory channelCategory, boolean selected) {
        channelCategory.setSelected(selected);
        // Searches by identity, because ChannelCategory does not override equals. The argument
        // must be an element of categories.
        int index = categories.indexOf(channelCategory);
        notifyItemChanged(index);
    }

    public interface OnChannelCategoryListener {
        void onSelectCategory(String category);
        void setOnFocusChangeListener(boolean hasFocus);
    }
}
