/*
 * Minimal player callbacks: show or hide the player, react to start and stop, and supply an
 * Activity for context.
 */
package com.zalvolio.tv.ui.view;

import android.app.Activity;

public interface PlayerViewAction {
    
    void showPlayer(boolean show);
    
    void onPlayerStart();
    
    void onPlayerStop();
    
    Activity onGetActivityContext();
    
}
