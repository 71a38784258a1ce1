/*
 * ListView that can report the full height of all its rows instead of scrolling inside a limited
 * box. When expanded is set, onMeasure measures with an effectively unbounded AT_MOST height and
 * copies the result into the layout params. A parent that scrolls can then show the whole list.
 * Otherwise it measures like a normal ListView.
 */
package com.zalvolio.tv.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class ExpandableHeightListView extends ListView {
    
    /**
     * Changing this does not request a new layout itself; the effect appears at the next measure
     * pass.
     */
    public boolean expanded = false;
    
    public ExpandableHeightListView(final Context context) {
        super(context);
    }
    
    public ExpandableHeightListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
    
    public ExpandableHeightListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public boolean isExpanded() {
        return expanded;
    }
    
    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (isExpanded()) {
            // Calculate entire height by providing a very large height hint.
            final int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
            // With AT_MOST and that huge bound, ListView measures every row and reports their
            // total height.
            super.onMeasure(widthMeasureSpec, expandSpec);
            
            final ViewGroup.LayoutParams params = getLayoutParams();
            // Writing the measured height into the layout params makes the parent keep the full
            // height on later passes; this needs layout params to be set, i.e. the view added to a
            // parent.
            params.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
    
    public void setExpanded(final boolean expanded) {
        this.expanded = expanded;
    }
}
