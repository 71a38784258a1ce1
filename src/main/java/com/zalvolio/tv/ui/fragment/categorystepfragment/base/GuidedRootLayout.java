/*
 * Column container that turns Back presses and horizontal focus moves into OnKeyPress callbacks
 * and can keep focus inside itself. dispatchKeyEvent consumes the down event of Back and picks the
 * callback by the subcategoryFocus flag. focusSearch reports every leftward search, then keeps
 * focus when the next view lies outside and leaving on that side is not allowed by focusOutStart
 * or focusOutEnd. onKeyPress must be set before any Back press or leftward search reaches the
 * layout.
 */
package com.zalvolio.tv.ui.fragment.categorystepfragment.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.leanback.widget.Util;

public class GuidedRootLayout extends LinearLayout {
    public boolean focusOutStart = false;
    public boolean focusOutEnd = false;
    public boolean subcategoryFocus = false;
    public OnKeyPress onKeyPress;

    public GuidedRootLayout(Context context) {
        super(context);
    }

    public GuidedRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuidedRootLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        int action = event.getAction();
        int keyCode = event.getKeyCode();
        // ACTION_UP and ACTION_MULTIPLE compare greater than ACTION_DOWN, so only down events
        // reach the switch; the Back up event gets the default handling.
        if (action >= KeyEvent.ACTION_UP) {
            return super.dispatchKeyEvent(event);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (!subcategoryFocus)
                    onKeyPress.onKeyPressLeft();
                else
                    onKeyPress.onKeyPressBack(isFocused());
                // startTracking lets the framework follow this press for long-press and up-event
                // handling; returning true keeps the down event from the children and the
                // superclass.
                event.startTracking();
                return true;
            }
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // Runs before the search, so the listener hears of every leftward attempt, including ones
        // that end up keeping focus.
        if (direction == FOCUS_LEFT){
            onKeyPress.onKeyPressLeft();
        }
        View next = super.focusSearch(focused, direction);

        if (direction == FOCUS_LEFT || direction == FOCUS_RIGHT) {

            // A target inside this layout is always accepted, whatever the focus-out flags say.
            if (Util.isDescendant(this, next)) return next;

            // The start side depends on layout direction: left in LTR, right in RTL. Returning the
            // current view cancels the move, e.g. FOCUS_RIGHT in RTL with focusOutStart false
            // keeps focus where it is.
            if ((getLayoutDirection() == LAYOUT_DIRECTION_LTR && direction == FOCUS_LEFT) ||
                    (getLayoutDirection() == LAYOUT_DIRECTION_RTL && direction == FOCUS_RIGHT)) {
                if (!focusOutStart) return focused;
            } else {
                if (!focusOutEnd) return focused;
            }
        }

        // Up and down searches, and allowed exits, return the framework's choice unchanged.
        return next;
    }

    /**
     * @param focusOutEnd Whether one can navigate out towards the end of the column.
     */
    public void setFocusOutEnd(boolean focusOutEnd) {
        this.focusOutEnd = focusOutEnd;
    }

    /**
     * @param focusOutStart Whether one can navigate out towards the start of the column.
     */
    public void setFocusOutStart(boolean focusOutStart) {
        this.focusOutStart = focusOutStart;
    }

    public void setOnKeyPress(OnKeyPress keyPress) {
        this.onKeyPress = keyPress;
    }

    public void setOnSubcategoryfocus(boolean status) {
        this.subcategoryFocus = status;
    }
}
