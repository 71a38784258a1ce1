/*
 * Operations a detail screen exposes beyond BaseView: its Activity and incoming Intent, UI and
 * listener setup, and a loading indicator. It covers favourite and viewed state, building action
 * buttons and the cover image for a DetailsOverviewRow, and starting activities for a result. It
 * also gives access to its row adapter and overview row, and takes episode and season adapters.
 */
package com.zalvolio.tv.ui.view;

import android.app.Activity;
import android.content.Intent;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.DetailsOverviewRow;

import com.zalvolio.tv.ui.adapter.EpisodeListAdapter;
import com.zalvolio.tv.ui.adapter.ShowSeasonAdapter;

import unnamed.BaseView;

public interface DetailView extends BaseView {
    Activity getActivity();
    
    void setupUi();
    
    void setupEventListeners();
    
    void setLoadingProgressView(boolean show);
    
    void favoriteChanged(boolean isFavorite);
    
    void viewedChanged(boolean viewed);
    
    void nextToActivityForResult(Intent intent, int RequestCode);
    
    ArrayObjectAdapter crateActionButtons();
    
    void setConverImage(DetailsOverviewRow row);
    
    Intent getDataIntent();
    
    ArrayObjectAdapter getArrayObjectAdapter();
    
    DetailsOverviewRow getOverviewRow();
    
    void setEpisodeAdapter(EpisodeListAdapter adapter);
    
    /**
     * The season adapter is passed together with a position that the implementation is given along
     * with it.
     */
    void setSeasonAdapter(ShowSeasonAdapter adapter, int currentPosition);
}
