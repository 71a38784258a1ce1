package com.zalvolio.tv.ui.activity;

import android.os.Bundle;

import com.zalvolio.tv.R;

public class SearchTextActivity extends BaseActivity {
    /**
     * Intent extra key for the search text.
     */
    public static final String SEARCH_TEXT = "searchtext";

    /**
     * Called when the activity is first created.  This is where you should do all of your normal static
     * set up: create views, bind data to lists, and so on.  This method is passed a Bundle
     * object containing the activity's previous state, if that state was captured. Always followed by
     * onStart().
     *
     * @param savedInstanceState Bundle containing the activity's previous state, if that state was captured.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_text);
    }

    @Override
    public boolean onSearchRequested() {
        // Consumes the search request without starting the system search UI, so the search key
        // does nothing here.
        return true;
    }

}
