/*
 * Gives RecyclerView items equal gaps in horizontal lists, vertical lists or grids, adding the
 * trailing gap only on the last item, row or column so that gaps never double. The layout type is
 * either given or detected once from the layout manager, then kept in the field.
 */
package com.zalvolio.tv.v2.core.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EqualSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;
    public int layoutType;

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int GRID = 2;

    public EqualSpacingItemDecoration(int spacing) {
        // -1 means no type was given; the first applyOffsets call replaces it with the detected
        // type.
        this(spacing, -1);
    }

    public EqualSpacingItemDecoration(int spacing, int layoutType) {
        this.spacing = spacing;
        this.layoutType = layoutType;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildViewHolder(view).getAdapterPosition();
        int itemCount = state.getItemCount();

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        applyOffsets(outRect, layoutManager, position, itemCount);
    }

    public final void applyOffsets(Rect outRect, RecyclerView.LayoutManager layoutManager,
                              int position, int itemCount) {
        // Detection runs only once; later calls reuse the stored type even if the layout manager
        // changes.
        if (layoutType == -1) {
            layoutType = detectLayoutType(layoutManager);
        }

        switch (layoutType) {
            case HORIZONTAL:
                outRect.left = spacing;
                // Every item has a left gap, so only the last item needs a right one; with 4
                // items, position 3 gets both.
                outRect.right = (position == itemCount - 1) ? spacing : 0;
                outRect.top = outRect.bottom = spacing;
                break;

            case VERTICAL:
                outRect.left = outRect.right = outRect.top = spacing;
                outRect.bottom = (position == itemCount - 1) ? spacing : 0;
                break;

            case GRID:
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    int spanCount = gridLayoutManager.getSpanCount();
                    // Rounds up so a partial last row counts: 7 items in 3 spans give 3 rows.
                    int totalRows = (int) Math.ceil((double) itemCount / spanCount);

                    outRect.left = spacing;
                    // Right gap only in the last column, bottom gap only in the last row; with 3
                    // spans and 7 items, position 5 gets a right gap and position 6 a bottom gap.
                    outRect.right = (position % spanCount == spanCount - 1) ? spacing : 0;
                    outRect.top = spacing;
                    outRect.bottom = (position / spanCount == totalRows - 1) ? spacing : 0;
                }
                break;
        }
    }

    public final int detectLayoutType(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            return GRID;
        } else if (layoutManager.canScrollHorizontally()) {
            return HORIZONTAL;
        } else {
            return VERTICAL;
        }
    }
}
