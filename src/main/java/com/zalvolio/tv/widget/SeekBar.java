/*
 * A seek bar that remembers the thumb drawable it is given, so callers can read it back through
 * getThumbDrawable.
 */
package com.zalvolio.tv.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public class SeekBar extends androidx.appcompat.widget.AppCompatSeekBar {

    public Drawable thumbDrawable;

    public SeekBar(Context context) {
        super(context);
    }

    public SeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SeekBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public Drawable getThumbDrawable() {
        return thumbDrawable;
    }

    @Override
    public void setThumb(Drawable drawable) {
        super.setThumb(drawable);
        // Stored after the superclass call; the field stays null until setThumb runs.
        this.thumbDrawable = drawable;
    }

}
