/*
 * Operations a radio player screen exposes beyond BaseView: progress and error display, the list
 * adapter, a category menu and title, scrolling and focus for lists, admin option and search
 * fields, setting the playing radio, and closing the Activity.
 */
package com.zalvolio.tv.ui.view;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvolio.entity.Radio;

import unnamed.BaseView;

public interface RadioPlayerView extends BaseView {
    void callThread();
    
    void setProgressVisibility(boolean show);
    
    void setAdapter(RecyclerView.Adapter adapter);
    
    void setErrorView(String message);
    
    void setErrorVisibility(boolean show);
    
    void showCategoryMenu();
    
    void scrollListToPosition(int position, boolean setFocus);
    
    void setPlayRadio(Radio radio);
    
    void setMediaPlayerManualInfo();
    
    void setCategoryTitle(String categoryName);
    
    /**
     * setFocus decides whether focus is moved to the admin option.
     */
    void adminOptionFocus(boolean setFocus);
    
    void searchViewFocus();
    
    void finishActivity();
    
    Activity getActivity();
    
    void showErrorDialog(String error);
}
