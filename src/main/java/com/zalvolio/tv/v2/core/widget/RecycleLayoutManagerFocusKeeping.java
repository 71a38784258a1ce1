/*
 * Grid layout manager that keeps D-pad focus from leaving the list at either end: moving up from
 * the first item or down from the last returns the focused view itself. The same check runs before
 * the normal focus search and again when that search fails.
 */
package com.zalvolio.tv.v2.core.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleLayoutManagerFocusKeeping extends GridLayoutManager {

    public final RecyclerView recyclerView;

    public RecycleLayoutManagerFocusKeeping(Context context, int spanCount, RecyclerView recyclerView) {
        super(context, spanCount);
        this.recyclerView = recyclerView;
    }

    /**
     * Uses the view's own params when they are grid params, otherwise its parent's; a wrong type
     * or a missing parent throws, which is caught and gives null, so callers fall back to the
     * default behaviour.
     */
    public final LayoutParams getGridParams(@NonNull View focused){
        try {
            if (focused.getLayoutParams() instanceof LayoutParams) {
                return (LayoutParams) focused.getLayoutParams();
            }
            View parent = (View) focused.getParent();
            return (LayoutParams) parent.getLayoutParams();
        }catch (Exception ignored){}
        return null;
    }

    @Override
    public View onFocusSearchFailed(View focused, int focusDirection, RecyclerView.Recycler recycler, RecyclerView.State state) {
        LayoutParams LP = getGridParams(focused);
        if(LP == null)
            return super.onFocusSearchFailed(focused, focusDirection, recycler, state);

        int pos = LP.getViewLayoutPosition();
        // With no adapter, last is 0; with 10 items it is 9, so FOCUS_DOWN on position 9 keeps
        // focus.
        int last = recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount() - 1;
        if (focusDirection == View.FOCUS_UP && pos == 0) {
            return focused;
        } else if (focusDirection == View.FOCUS_DOWN && pos == last) {
            return focused;
        }
        return super.onFocusSearchFailed(focused, focusDirection, recycler, state);
    }

    @Nullable
    @Override
    public View onInterceptFocusSearch(@NonNull View focused, int focusDirection) {
        LayoutParams LP = getGridParams(focused);
        if(LP == null)
            return super.onInterceptFocusSearch(focused, focusDirection);

        int pos = LP.getViewLayoutPosition();
        int last = recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount() - 1;

        // Only position 0 blocks upward moves; other first-row items in a multi-span grid go
        // through the default search.
        if (focusDirection == View.FOCUS_UP && pos == 0) {
            return focused;
        } else if (focusDirection == View.FOCUS_DOWN && pos == last) {
            return focused;
        }
        return super.onInterceptFocusSearch(focused, focusDirection);
    }
}
