package com.zalvolio.tv.v2.core.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pushes only the first item down by a share of the spare horizontal space.
 */
public class OffsetItemDecoration extends RecyclerView.ItemDecoration {
    public final int computeOffset(RecyclerView parent, View child) {

        // Horizontal orientation helper for the RecyclerView's layout manager
        OrientationHelper manager = OrientationHelper.createHorizontalHelper(parent.getLayoutManager());

        int parentSize = manager.getTotalSpace();

        // Get the width for a child view, manually
        int childSize = child.getLayoutParams().width;
        // Uses the declared width from the layout params, not a measured width; e.g. 1000 space
        // minus 600 width gives 50.
        return (parentSize - childSize) / 8;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        // Items being removed have no adapter position and get no offset.
        if (itemPosition == RecyclerView.NO_POSITION) return;

        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != null) {
            if (itemPosition == 0) {
                // Set an offset for the first item only

                // Offset the top item
                outRect.set(0, computeOffset(parent, view), 0, 0);
            } else outRect.set(0,0,0,0);
        }
    }
}
