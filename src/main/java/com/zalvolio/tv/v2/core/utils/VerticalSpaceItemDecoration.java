/*
 * Puts a gap below every item, with the space value converted through UnitUtil.pixelDp using the
 * view's context; the other sides are left as they are.
 */
package com.zalvolio.tv.v2.core.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    public final int space;


    public VerticalSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.bottom = UnitUtil.pixelDp(view.getContext(), space);
    }
}
