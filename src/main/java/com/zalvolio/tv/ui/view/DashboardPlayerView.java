/*
 * Player view that extends PlayerViewAction with closing the app and opening a browser activity
 * for an option type and URL.
 */
package com.zalvolio.tv.ui.view;

import com.zalvolio.tv.data.model.enumeration.OptionId;

public interface DashboardPlayerView extends PlayerViewAction {
    void finishApp();
    
    void callBrowserActivity(OptionId browserType, String url);
}
