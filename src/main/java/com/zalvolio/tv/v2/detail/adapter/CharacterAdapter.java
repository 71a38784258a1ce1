/*
 * Shows a list of character name strings as focusable cards, one inflated card layout per row, and
 * hands each bound holder its name and a click callback. RecyclerView calls onCreateViewHolder and
 * then onBindViewHolder, and binding goes through bindCharacter, which casts to
 * CharacterViewHolder, so a holder made by any other adapter would fail the cast.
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

public class CharacterAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * The list is used as given: its size drives getItemCount, and positions index straight into
     * it.
     */
    public final List<String> characters;
    @NonNull
    public final OnClickListener clickListener;

    public CharacterAdapter(List<String> characters, @NonNull OnClickListener clickListener) {
        this.characters = characters;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.fragment_character_card, parent, false);

        return new CharacterViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.characters.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindCharacter(holder, position);
    }

    public final void bindCharacter(@NonNull BaseViewHolder holder, int position) {
        final CharacterViewHolder characterViewHolder = (CharacterViewHolder) holder;
        final String item = characters.get(position);
        characterViewHolder.setInfo(item);
        // The lambda captures this row's string, so a click reports the name that was bound, not a
        // position that may have moved since.
        characterViewHolder.setOnClickListener(view -> clickListener.onClicked(item));
    }

    public interface OnClickListener {
        void onClicked(@NonNull String item);
    }

}
