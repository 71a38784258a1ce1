/*
 * Operations a channel player screen exposes on top of BaseView: showing channel title and info,
 * toggling progress, error and option views, and switching player mode. It also opens category and
 * channel menus, scrolls and focuses lists, sets the playing channel, and ends the Activity. It
 * takes separate adapters for the main list, categories, guide and channel list.
 */
package com.zalvolio.tv.ui.view;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvolio.entity.Channel;

import unnamed.BaseView;

public interface ChannelPlayerView extends BaseView {
    void showChannelTitle(Channel channel);
    
    void setMediaPlayerManualInfo();
    
    void setProgressVisibility(boolean show);
    
    void changePlayerViewMode();
    
    /**
     * The adapter setters take raw RecyclerView.Adapter, so the compiler does not check the
     * adapter's item type.
     */
    void setAdapter(RecyclerView.Adapter adapter);
    
    void setErrorView(String message);
    
    void setErrorVisibility(boolean show);
    
    void showCategoryMenu();
    
    /**
     * setFocus decides whether focus moves to the row as well as scrolling to it.
     */
    void scrollListToPosition(int position, boolean setFocus);
    
    void showChannelListMenu();
    
    void setPlayChannel(Channel channel);
    
    void showChannelInfo();
    
    void setCategoriesAdapter(RecyclerView.Adapter adapter);
    
    void setGuideAdapter(RecyclerView.Adapter adapter);
    
    void setChannelListAdapter(RecyclerView.Adapter adapter);
    
    void callThread();
    
    void resetChannelIntent();
    
    void searchViewFocus(String currentCategoryName);
    
    void showChannelListOptionView(boolean show);
    
    void finishActivity();
    
    Activity getActivity();
    
    void showErrorDialog(String error);
}
