/*
 * Callback that GuidedRootLayout calls on Back presses and leftward focus searches.
 */
package com.zalvolio.tv.ui.fragment.categorystepfragment.base;

public interface OnKeyPress {

    void onKeyPressLeft();
    void onKeyPressBack(boolean on);
}
