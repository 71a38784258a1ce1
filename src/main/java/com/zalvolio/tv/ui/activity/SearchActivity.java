/*
 * Search screen that hosts a SearchFragment taken from its layout and routes the platform search
 * request to it.
 */
package com.zalvolio.tv.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zalvolio.tv.R;
import com.zalvolio.tv.ui.fragment.SearchFragment;

public class SearchActivity extends BaseActivity {
    public SearchFragment mSearchFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        mSearchFragment = (SearchFragment)
                getFragmentManager().findFragmentById(R.id.search_fragment);
    }

    @Override
    public boolean onSearchRequested() {
        // When results are shown, a fresh SearchActivity is started; otherwise voice recognition
        // starts in the current fragment.
        if (mSearchFragment.hasResults()) {
            startActivity(new Intent(this, SearchActivity.class));
        } else {
            mSearchFragment.startRecognition();
        }
        // Returning true marks the search request as handled.
        return true;
    }
}
