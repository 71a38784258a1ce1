/*
 * Adds a fixed gap on one horizontal side of every item: the left side by default, the right side
 * when reversed.
 */
package com.zalvolio.tv.v2.core.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    public final int space;
    public final boolean reversed;


    public HorizontalSpaceItemDecoration(int space) {
        this.space = space;
        reversed = false;
    }

    public HorizontalSpaceItemDecoration(int space, boolean reversed) {
        this.space = space;
        this.reversed = reversed;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (reversed) {
            // set overwrites all four sides, so anything the superclass call wrote is replaced and
            // top and bottom stay zero.
            outRect.set(0, 0, space, 0);
        } else {
            outRect.set(space, 0, 0, 0);
        }
    }
}
