/*
 * Lists genre names as text rows, with the constructor flag choosing between two row layouts for
 * every row of the adapter. Each name is trimmed at bind time; the list itself is not changed.
 */
package com.zalvolio.tv.v2.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolio.tv.R;
import com.zalvolio.tv.ui.CardView.BaseViewHolder;

import java.util.List;

public class GenresAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public final List<String> genres;
    /**
     * True uses content_detail_genres, false the secondary layout; one value applies to all rows,
     * since viewType is not consulted.
     */
    public final boolean primaryLayout;

    public GenresAdapter(List<String> genres, boolean primaryLayout) {
        this.genres = genres;
        this.primaryLayout = primaryLayout;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(primaryLayout ? R.layout.content_detail_genres : R.layout.content_detail_genres_secondary,
                        parent, false);

        return new GenresViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindGenre(holder, position);
    }

    /**
     * The cast holds because onCreateViewHolder returns GenresViewHolder for every row; trimming
     * keeps stray spaces around a name off screen.
     */
    public final void bindGenre(@NonNull BaseViewHolder holder, int position) {
        ((GenresViewHolder) holder).setInfo(genres.get(position).trim());
    }

    @Override
    public int getItemCount() {
        return genres.size();
    }

}
