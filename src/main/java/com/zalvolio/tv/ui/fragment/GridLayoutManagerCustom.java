/*
 * Adds a D-pad fallback to a RecyclerView grid. When the default focus search fails but still
 * returns a view, the adapter position one step in the pressed direction is computed from the span
 * count and orientation, and that view is focused instead; at a grid edge the position stays put.
 * Every intercepted focus search is also reported to a listener held in a static field shared by
 * all instances.
 */
package com.zalvolio.tv.ui.fragment;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Picks the next focused view itself when the GridLayoutManager fails to find one.
 */
public class GridLayoutManagerCustom extends GridLayoutManager {

    public static FocusListener focusListener;

    public GridLayoutManagerCustom(final Context context, final int spanCount) {
        super(context, spanCount);
    }

    /**
     * In a vertical grid, left and right move one item, and up and down move a whole row of span
     * items; a horizontal grid swaps these. Any other direction gives 0, so the position stays the
     * same.
     */
    public final int getSpanOffset(final int direction) {
        final int span = getSpanCount();
        final int orientation = getOrientation();
        if (orientation == RecyclerView.VERTICAL) {
            if (direction == View.FOCUS_RIGHT) {
                return 1;
            }
            if (direction == View.FOCUS_LEFT) {
                return -1;
            }
            if (direction == View.FOCUS_UP) {
                return -span;
            }
            if (direction == View.FOCUS_DOWN) {
                return span;
            }
        } else if (orientation == RecyclerView.HORIZONTAL) {
            if (direction == View.FOCUS_RIGHT) {
                return span;
            }
            if (direction == View.FOCUS_LEFT) {
                return -span;
            }
            if (direction == View.FOCUS_UP) {
                return -1;
            }
            if (direction == View.FOCUS_DOWN) {
                return 1;
            }
        }
        return 0;
    }

    public final int getNextPosition(final int position, final int direction) {
        final int offset = getSpanOffset(direction);
        return isAtEdge(position, offset) ? position : position + offset;
    }

    public final boolean isAtEdge(final int position, final int offset) {
        final int span = getSpanCount();
        if (Math.abs(offset) == 1) {
            final int column = position % span;
            // Single steps are checked against the row. For example, position 7 with span 4 is
            // column 3, and 3 + 1 = 4 reaches the span, so moving right is blocked.
            return (column + offset < 0) || (column + offset >= span);
        } else {
            // Row-sized steps are checked only against the item bounds.
            return (position + offset < 0) || (position + offset >= getItemCount());
        }
    }

    @Override
    public View onFocusSearchFailed(final View focused, final int direction, final RecyclerView.Recycler recycler, final RecyclerView.State state) {
        final View view = super.onFocusSearchFailed(focused, direction, recycler, state);
        // When the default search returns null, null is passed through and the fallback is
        // skipped.
        if (view == null) {
            return null;
        }

        try {
            // findViewByPosition returns null when the target item is not laid out.
            return findViewByPosition(getNextPosition(getPosition(focused), direction));
        } catch (final Exception e) {
            Log.e(GridLayoutManagerCustom.class.getName(), e.getMessage(), e);
            // On error, focus stays on the current view.
            return focused;
        }

    }

    @Override
    public View onInterceptFocusSearch(final View focused, final int direction) {
        if (focusListener != null) {
            focusListener.onInterceptFocus(direction);
        }
        return super.onInterceptFocusSearch(focused, direction);
    }

    public void setOnFocusListner(final FocusListener focusListener) {
        GridLayoutManagerCustom.focusListener = focusListener;
    }

    public interface FocusListener {
        void onInterceptFocus(final int direction);
    }
}
